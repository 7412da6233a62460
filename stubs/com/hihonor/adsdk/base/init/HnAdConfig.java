// Stand-in for the Honor ad SDK (com.hihonor.adsdk): the init configuration.
package com.hihonor.adsdk.base.init;

public class HnAdConfig {
    /**
     * Only the app id is ever read back in this stub; the key, multi-process flag, WeChat id and
     * privacy controller are stored but unused, unlike the SDK's init.
     */
    private String appId;
    private String appKey;
    private boolean supportMultiProcess;
    private String wxOpenAppId;
    private HnCustomController customController;

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private final HnAdConfig config = new HnAdConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            config.appKey = appKey;
            return this;
        }

        public Builder setSupportMultiProcess(boolean support) {
            config.supportMultiProcess = support;
            return this;
        }

        public Builder setWxOpenAppId(String wxOpenAppId) {
            config.wxOpenAppId = wxOpenAppId;
            return this;
        }

        public Builder setCustomController(HnCustomController controller) {
            config.customController = controller;
            return this;
        }

        public HnAdConfig build() {
            return config;
        }
    }
}
