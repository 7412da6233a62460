// Stand-in for the Vlion (Ruishi) ad SDK (cn.vlion.ad.inland): the init configuration.
package cn.vlion.ad.inland.base.util.init;

/**
 * Only the app id is read; key, log flag and privacy controller go unused, unlike the SDK.
 */
public class VlionSdkConfig {
    private String appId;
    private String appKey;
    private boolean enableLog;
    private VlionPrivateController privateController;

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private final VlionSdkConfig config = new VlionSdkConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            config.appKey = appKey;
            return this;
        }

        public Builder setEnableLog(boolean enableLog) {
            config.enableLog = enableLog;
            return this;
        }

        public Builder setPrivateController(VlionPrivateController controller) {
            config.privateController = controller;
            return this;
        }

        public VlionSdkConfig build() {
            return config;
        }
    }
}
