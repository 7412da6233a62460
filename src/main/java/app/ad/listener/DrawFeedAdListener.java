/*
 * Intercepts draw-feed load results and calls t0_2.d with the stored codeId and adPosition. It
 * then hands the caller a new list in which each ad is wrapped in a DrawFeedAdWrapper.
 */
package app.ad.listener;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.vivo.mobilead.util.t0_2;

import java.util.ArrayList;
import java.util.List;

import ad.wrapper.bidding.DrawFeedAdWrapper;

public class DrawFeedAdListener extends BaseAdListener<TTAdNative.DrawFeedAdListener> implements TTAdNative.DrawFeedAdListener {
    public DrawFeedAdListener(TTAdNative.DrawFeedAdListener drawFeedAdListener, String codeId, int adPosition) {
        super(drawFeedAdListener, codeId, adPosition);
    }

    @Override
    public void onDrawFeedAdLoad(List<TTDrawFeedAd> drawFeedAdList) {
        t0_2.d(codeId, adPosition);
        // A fresh list is always built, so a null input reaches the caller as an empty list. Null
        // entries stay null at their index, so [a, null, b] becomes [wrap(a), null, wrap(b)].
        ArrayList<TTDrawFeedAd> drawFeedAds = new ArrayList<>();
        if (drawFeedAdList != null) {
            for (TTDrawFeedAd drawFeedAd : drawFeedAdList) {
                drawFeedAds.add(drawFeedAd == null ? null : new DrawFeedAdWrapper(drawFeedAd, codeId, adPosition));
            }
        }
        if (listener != null) {
            listener.onDrawFeedAdLoad(drawFeedAds);
        }
    }
}
