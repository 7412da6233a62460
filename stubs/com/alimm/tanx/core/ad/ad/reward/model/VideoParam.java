// Stand-in for the Tanx (Alimama) ad SDK (com.alimm.tanx): video playback options of a request.
package com.alimm.tanx.core.ad.ad.reward.model;

public class VideoParam {
    private final boolean mute;
    private final boolean loop;

    public VideoParam(boolean mute, boolean loop) {
        this.mute = mute;
        this.loop = loop;
    }
}
