/*
 * Test stand-in for the Android part of EventBus (the org.greenrobot:eventbus AAR, which the pom
 * does not take; only eventbus-java is on the classpath). Without it EventBus refuses register()
 * on the Robolectric host. Logs to System.out; no main-thread poster, so MAIN subscribers are
 * called on the posting thread. Drop this file once the pom takes org.greenrobot:eventbus.
 */
package org.greenrobot.eventbus.android;

import org.greenrobot.eventbus.Logger;

public class AndroidComponentsImpl extends AndroidComponents {

    public AndroidComponentsImpl() {
        super(new Logger.SystemOutLogger(), null);
    }
}
