// Stand-in for the Yd / Ruhai ad SDK (com.fl.saas): the video of a native ad the app plays itself; the app reports playback through it.
package com.fl.saas.api.mixNative;

public class NativeCustomizeVideo {
    private final String videoUrl;
    Long startDuration;
    Long pausedAt;
    Long continuedAt;
    int quarterReports;
    boolean midpointReported;
    boolean thirdReported;

    public NativeCustomizeVideo(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void reportVideoStart(long duration) {
        startDuration = duration;
    }

    public void reportVideoPause(long position) {
        pausedAt = position;
    }

    public void reportVideoContinue(long position) {
        continuedAt = position;
    }

    public void reportVideoFinish() {
        quarterReports++;
    }

    public void reportVideomMidpoint() {
        midpointReported = true;
    }

    public void reportVideoThird() {
        thirdReported = true;
    }
}
