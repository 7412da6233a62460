/*
 * Intercepts express ad load results, calls t0_2.d with the stored codeId and adPosition, and
 * forwards a new list in which each ad is an ExpressAdWrapper carrying those values.
 */
package app.ad.listener;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vivo.mobilead.util.t0_2;

import java.util.ArrayList;
import java.util.List;

import ad.wrapper.bidding.ExpressAdWrapper;

/**
 * DESC : 对模版广告的接口类封装广告位的上报
 */
public class NativeExpressAdListener extends BaseAdListener<TTAdNative.NativeExpressAdListener> implements TTAdNative.NativeExpressAdListener {

    public NativeExpressAdListener(TTAdNative.NativeExpressAdListener nativeExpressAdListener, String codeId, int adPosition) {
        super(nativeExpressAdListener, codeId, adPosition);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // Called first, whether or not the list is null or a caller listener exists.
        t0_2.d(codeId, adPosition);
        // Built even for null input, so the caller gets an empty list rather than null. For
        // example, [x, null] becomes [wrap(x), null].
        ArrayList<TTNativeExpressAd> expressAds = new ArrayList<> ();
        if (ads != null) {
            for (TTNativeExpressAd ad : ads) {
                expressAds.add(ad == null ? null : new ExpressAdWrapper(ad, codeId, adPosition));
            }
        }
        if (listener != null) {
            listener.onNativeExpressAdLoad(expressAds);
        }
    }
}
