/*
 * Typed app-info source: initialized with a Context and an info object, then queried for ids,
 * versions and enabled state.
 */
package ads.sdk;

import android.content.Context;

public interface AppInfoProvider<T> {
    void initialize(Context context, T info);

    String getAppId();

    String getPackageName();

    String getVersionCode();

    String getVersionName();

    boolean isEnabled();
}
