// Stand-in for the JD (JADYun) ad SDK (com.jd.ad.sdk): where the app reports the playback of a native video; the reports are recorded.
package com.jd.ad.sdk.nativead;

public class JADVideoReporter {
    boolean willStart;
    Float startedAt;
    Float pausedAt;
    Float resumedAt;
    Float completedAt;

    public void reportVideoWillStart() {
        willStart = true;
    }

    public void reportVideoStart(float seconds) {
        startedAt = seconds;
    }

    public void reportVideoPause(float seconds) {
        pausedAt = seconds;
    }

    public void reportVideoResume(float seconds) {
        resumedAt = seconds;
    }

    public void reportVideoCompleted(float seconds) {
        completedAt = seconds;
    }
}
