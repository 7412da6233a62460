/*
 * Calls t0_2.d, then wraps each loaded splash ad in a TTSplashAdWrapper tagged with the stored
 * codeId and adPosition before passing it to the caller. Timeouts are forwarded as is.
 */
package app.ad.listener;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.bytedance.sdk.openadsdk.common.CommonListener;
import com.vivo.mobilead.util.t0_2;

import adsdk.mediation.thirdparty.csj.bridge.report.wrapper.TTSplashAdWrapper;

/**
 * DESC : 开屏广告
 */
public class SplashAdListener extends BaseAdListener<TTAdNative.SplashAdListener> implements TTAdNative.SplashAdListener {
    public SplashAdListener(TTAdNative.SplashAdListener splashAdListener, String codeId, int adPosition) {
        super(splashAdListener, codeId, adPosition);
    }

    public void onSplashAdLoad(TTSplashAd ttSplashAd) {
        t0_2.d(codeId, adPosition);
        // The public field is read once into a local, so the null check and the call use the same
        // reference. The local is typed as CommonListener, which is why the cast back to
        // SplashAdListener is needed.
        CommonListener current = listener;
        if (current != null) {
            ((TTAdNative.SplashAdListener) current).onSplashAdLoad(ttSplashAd == null ? null : new TTSplashAdWrapper(ttSplashAd, codeId, adPosition));
        }
    }

    public void onTimeout() {
        CommonListener current = listener;
        if (current != null) {
            ((TTAdNative.SplashAdListener) current).onTimeout();
        }
    }
}
