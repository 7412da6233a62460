/*
 * Intercepts native ad load results and calls t0_2.d with the stored codeId and adPosition. It
 * then gives the caller a new list in which each ad is wrapped in a NativeAdWrapper.
 */
package app.ad.listener;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.vivo.mobilead.util.t0_2;

import java.util.ArrayList;
import java.util.List;

import ad.wrapper.bidding.NativeAdWrapper;

public class NativeAdListener extends BaseAdListener<TTAdNative.NativeAdListener> implements TTAdNative.NativeAdListener {
    public NativeAdListener(TTAdNative.NativeAdListener nativeAdListener, String codeId, int adPosition) {
        super(nativeAdListener, codeId, adPosition);
    }

    @Override
    public void onNativeAdLoad(List<TTNativeAd> list) {
        t0_2.d(codeId, adPosition);
        // A null input reaches the caller as an empty list, and null entries stay null at the same
        // index.
        ArrayList<TTNativeAd> nativeAds = new ArrayList<> ();
        if (list != null) {
            for (TTNativeAd nativeAd : list) {
                nativeAds.add(nativeAd == null ? null : new NativeAdWrapper(nativeAd, codeId, adPosition));
            }
        }
        if (listener != null) {
            listener.onNativeAdLoad(nativeAds);
        }
    }
}
