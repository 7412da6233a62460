// Stand-in for the Xiaomi Mimo ad SDK (com.miui.zeus.mimo.sdk): which views of the app's layout play which part of a native ad.
package com.miui.zeus.mimo.sdk.ad.nativead;

import com.miui.zeus.mimo.sdk.ad.nativead.view.NativeVideoView;

public class NativeAdViewBinder {
    private NativeVideoView videoView;

    public NativeVideoView getVideoView() {
        return videoView;
    }

    public static class Builder {
        private final NativeAdViewBinder binder = new NativeAdViewBinder();

        public Builder setVideoView(NativeVideoView view) {
            binder.videoView = view;
            return this;
        }

        public NativeAdViewBinder build() {
            return binder;
        }
    }
}
