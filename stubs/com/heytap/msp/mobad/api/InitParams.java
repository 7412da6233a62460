// Stand-in for the OPPO (HeyTap) ad SDK (com.heytap.msp.mobad.api): init options.
package com.heytap.msp.mobad.api;

public class InitParams {
    private MobCustomController mobCustomController;
    private boolean debug;

    public static class Builder {
        private final InitParams params = new InitParams();

        public Builder setMobCustomController(MobCustomController controller) {
            params.mobCustomController = controller;
            return this;
        }

        public Builder setDebug(boolean debug) {
            params.debug = debug;
            return this;
        }

        public InitParams build() {
            return params;
        }
    }
}
