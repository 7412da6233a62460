// Stand-in for the OPPO (HeyTap) ad SDK (com.heytap.msp.mobad.api): splash request options.
package com.heytap.msp.mobad.api.params;

/**
 * In this stub no code reads these options, so setting a fetch timeout or title changes nothing,
 * whereas the SDK passes them to its splash request.
 */
public class SplashAdParams {
    private int fetchTimeout;
    private boolean showPreLoadPage;
    private String title;
    private String desc;

    public static class Builder {
        private final SplashAdParams params = new SplashAdParams();

        public Builder setFetchTimeout(int timeout) {
            params.fetchTimeout = timeout;
            return this;
        }

        public Builder setShowPreLoadPage(boolean show) {
            params.showPreLoadPage = show;
            return this;
        }

        public Builder setTitle(String title) {
            params.title = title;
            return this;
        }

        public Builder setDesc(String desc) {
            params.desc = desc;
            return this;
        }

        public SplashAdParams build() {
            return params;
        }
    }
}
