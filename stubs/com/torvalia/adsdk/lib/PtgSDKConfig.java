// Stand-in for the PTG ad SDK (com.torvalia.adsdk.lib): the init configuration.
package com.torvalia.adsdk.lib;

import com.torvalia.adsdk.lib.interf.PtgCustomController;

public class PtgSDKConfig {
    String appName;
    String mediaId;
    String mediaSecret;
    boolean debug;
    PtgCustomController customController;
    boolean personalRecommend;

    public static class Builder {
        private final PtgSDKConfig config = new PtgSDKConfig();

        public Builder setAppName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder setMediaId(String mediaId) {
            config.mediaId = mediaId;
            return this;
        }

        public Builder setMediaSecret(String mediaSecret) {
            config.mediaSecret = mediaSecret;
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder setPtgCustomController(PtgCustomController controller) {
            config.customController = controller;
            return this;
        }

        public Builder setPersonalRecommend(boolean on) {
            config.personalRecommend = on;
            return this;
        }

        public PtgSDKConfig build() {
            return config;
        }
    }
}
