// Stand-in for the Tanx (Alimama) ad SDK (com.alimm.tanx): an ad request (position id, count, playback options).
package com.alimm.tanx.core.request;

import com.alimm.tanx.core.ad.ad.reward.model.VideoParam;

public class TanxAdSlot {
    private int adCount = 1;
    private String pid;
    private boolean cacheUnderWifi;
    private boolean playUnderWifi;
    private boolean notAutoPlay;
    private boolean feedBackDialog;
    private VideoParam videoParam;

    public int getAdCount() {
        return adCount;
    }

    public String getPid() {
        return pid;
    }

    public static class Builder {
        private final TanxAdSlot slot = new TanxAdSlot();

        public Builder adCount(int count) {
            slot.adCount = count;
            return this;
        }

        public Builder pid(String pid) {
            slot.pid = pid;
            return this;
        }

        public Builder setCacheUnderWifi(boolean on) {
            slot.cacheUnderWifi = on;
            return this;
        }

        public Builder setPlayUnderWifi(boolean on) {
            slot.playUnderWifi = on;
            return this;
        }

        public Builder setNotAutoPlay(boolean on) {
            slot.notAutoPlay = on;
            return this;
        }

        public Builder setFeedBackDialog(boolean on) {
            slot.feedBackDialog = on;
            return this;
        }

        public Builder setVideoParam(VideoParam param) {
            slot.videoParam = param;
            return this;
        }

        public TanxAdSlot build() {
            return slot;
        }
    }
}
