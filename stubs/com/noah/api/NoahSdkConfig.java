// Stand-in for the Noah / Huichuan ad SDK (com.noah.api): the init configuration and the device answers the app supplies.
package com.noah.api;

import android.telephony.TelephonyManager;

public class NoahSdkConfig {
    private String appKey;
    private NoahOuterSettings outerSettings;

    public String getAppKey() {
        return appKey;
    }

    public interface NoahOuterSettings {
        String getOAID();

        String getOAID2();

        String getDeviceId(TelephonyManager telephonyManager);

        String getSubscriberId(TelephonyManager telephonyManager);
    }

    public static class Builder {
        private final NoahSdkConfig config = new NoahSdkConfig();

        public Builder setAppKey(String appKey) {
            config.appKey = appKey;
            return this;
        }

        public Builder setOuterSettings(NoahOuterSettings settings) {
            config.outerSettings = settings;
            return this;
        }

        public NoahSdkConfig build() {
            return config;
        }
    }
}
