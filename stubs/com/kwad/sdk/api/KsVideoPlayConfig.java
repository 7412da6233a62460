// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): playback options of full-screen and interstitial ads.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    boolean videoSoundEnable = true;

    public static class Builder {
        private final KsVideoPlayConfig config = new KsVideoPlayConfig();

        public Builder videoSoundEnable(boolean enable) {
            config.videoSoundEnable = enable;
            return this;
        }

        public KsVideoPlayConfig build() {
            return config;
        }
    }
}
