// Stand-in for the GDT / Tencent Youlianghui ad SDK (com.qq.e): data for the server-side reward check.
package com.qq.e.ads.rewardvideo;

public class ServerSideVerificationOptions {
    private String customData;
    private String userId;

    public static class Builder {
        private final ServerSideVerificationOptions options = new ServerSideVerificationOptions();

        public Builder setCustomData(String data) {
            options.customData = data;
            return this;
        }

        public Builder setUserId(String id) {
            options.userId = id;
            return this;
        }

        public ServerSideVerificationOptions build() {
            return options;
        }
    }
}
