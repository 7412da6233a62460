// Stand-in for the JD (JADYun) ad SDK (com.jd.ad.sdk): the init configuration.
package com.jd.ad.sdk.bl.initsdk;

public class JADYunSdkConfig {
    String appId;
    boolean enableLog;
    JADPrivateController privateController;
    boolean supportMultiProcess;

    public static class Builder {
        private final JADYunSdkConfig config = new JADYunSdkConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setEnableLog(boolean enable) {
            config.enableLog = enable;
            return this;
        }

        public Builder setPrivateController(JADPrivateController controller) {
            config.privateController = controller;
            return this;
        }

        public Builder setSupportMultiProcess(boolean support) {
            config.supportMultiProcess = support;
            return this;
        }

        public JADYunSdkConfig build() {
            return config;
        }
    }
}
