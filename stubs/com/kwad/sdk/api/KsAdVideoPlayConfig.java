// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): playback options of a native ad's video view.
package com.kwad.sdk.api;

public class KsAdVideoPlayConfig {
    boolean videoSoundEnable = true;
    int videoAutoPlayType;
    boolean dataFlowAutoStart;

    public static class Builder {
        private final KsAdVideoPlayConfig config = new KsAdVideoPlayConfig();

        public Builder videoSoundEnable(boolean enable) {
            config.videoSoundEnable = enable;
            return this;
        }

        public Builder videoAutoPlayType(int type) {
            config.videoAutoPlayType = type;
            return this;
        }

        public Builder dataFlowAutoStart(boolean start) {
            config.dataFlowAutoStart = start;
            return this;
        }

        public KsAdVideoPlayConfig build() {
            return config;
        }
    }
}
