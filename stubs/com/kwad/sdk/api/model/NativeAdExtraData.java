// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): display options of native ads (live status/style, shake).
package com.kwad.sdk.api.model;

public class NativeAdExtraData {
    private int showLiveStatus;
    private int showLiveStyle;
    private boolean enableShake;

    public void setShowLiveStatus(int showLiveStatus) {
        this.showLiveStatus = showLiveStatus;
    }

    public void setShowLiveStyle(int showLiveStyle) {
        this.showLiveStyle = showLiveStyle;
    }

    public void setEnableShake(boolean enableShake) {
        this.enableShake = enableShake;
    }
}
