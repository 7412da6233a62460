/*
 * Forwards full-screen video load and cache events to the caller, replacing each non-null ad with
 * a FullScreenVideoAdWrapper that carries the stored codeId and adPosition. Only the load callback
 * calls t0_2.d; the two cached callbacks just forward.
 */
package app.ad.listener;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.vivo.mobilead.util.t0_2;

import ad.wrapper.bidding.FullScreenVideoAdWrapper;

/**
 * DESC : 对类似视频广告的接口类封装广告位的上报
 */
public class FullScreenVideoAdListener extends BaseAdListener<TTAdNative.FullScreenVideoAdListener> implements TTAdNative.FullScreenVideoAdListener {
    public FullScreenVideoAdListener(TTAdNative.FullScreenVideoAdListener fullScreenVideoAdListener, String codeId, int adPosition) {
        super(fullScreenVideoAdListener, codeId, adPosition);
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd fullScreenVideoAd) {
        // This runs before either null check, so t0_2.d is called even for a null ad or with no
        // caller listener.
        t0_2.d(codeId, adPosition);
        if (listener != null) {
            listener.onFullScreenVideoAdLoad(fullScreenVideoAd == null ? null : new FullScreenVideoAdWrapper(fullScreenVideoAd, codeId, adPosition));
        }
    }

    @Override
    public void onFullScreenVideoCached() {
        if (listener != null) {
            listener.onFullScreenVideoCached();
        }
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd fullScreenVideoAd) {
        if (listener != null) {
            // Each call builds a new wrapper, so the object handed over here is a different
            // instance from the one given in onFullScreenVideoAdLoad, even for the same underlying
            // ad.
            listener.onFullScreenVideoCached(fullScreenVideoAd == null ? null : new FullScreenVideoAdWrapper(fullScreenVideoAd, codeId, adPosition));
        }
    }
}
