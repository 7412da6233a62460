// Stand-in for the OPPO (HeyTap) ad SDK (com.heytap.msp.mobad.api): rewarded video request options.
package com.heytap.msp.mobad.api.params;

public class RewardVideoAdParams {
    private int fetchTimeout;

    public static class Builder {
        private final RewardVideoAdParams params = new RewardVideoAdParams();

        public Builder setFetchTimeout(int timeout) {
            params.fetchTimeout = timeout;
            return this;
        }

        public RewardVideoAdParams build() {
            return params;
        }
    }
}
