/*
 * Stand-in for the android-startup library (com.rousetime.android_startup): hands StartupManager its settings.
 */
package com.rousetime.android_startup.provider;

import com.rousetime.android_startup.model.StartupConfig;

public interface ConfigProvider {

    StartupConfig getConfig();
}
