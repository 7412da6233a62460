/*
 * Singleton lifecycle callback that RewardTipManager passes to the reward ad preload. On start it
 * dispatches an event carrying this instance, and on stop it calls RewardTipManager.init.
 */
package app.ad.fullscreen;

import app.ad.event.AdCallbackUtils;
import app.ad.event.AdLifecycleCallback;

public final class RewardPreloadCallback implements AdLifecycleCallback {

    public static final RewardPreloadCallback INSTANCE = new RewardPreloadCallback();

    @Override
    public void onAdStart() {
        AdCallbackUtils.dispatchEvent(this);
    }

    @Override
    public final void onAdStop() {
        RewardTipManager.init();
    }
}
