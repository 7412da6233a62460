/*
 * Intercepts feed load results, calls t0_2.d with the stored codeId and adPosition, and passes the
 * caller a new list of FeedAdWrapper objects in place of the SDK's ads.
 */
package app.ad.listener;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.vivo.mobilead.util.t0_2;

import java.util.ArrayList;
import java.util.List;

import ad.wrapper.bidding.FeedAdWrapper;

public class FeedAdListener extends BaseAdListener<TTAdNative.FeedAdListener> implements TTAdNative.FeedAdListener {
    public FeedAdListener(TTAdNative.FeedAdListener feedAdListener, String codeId, int adPosition) {
        super(feedAdListener, codeId, adPosition);
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> list) {
        // This call runs before wrapping and even when no caller listener is set.
        t0_2.d(codeId, adPosition);
        // A null input becomes an empty list for the caller, and null elements are kept as null so
        // positions match the input.
        ArrayList<TTFeedAd> ttFeedAds = new ArrayList<> ();
        if (list != null) {
            for (TTFeedAd feedAd : list) {
                ttFeedAds.add(feedAd == null ? null : new FeedAdWrapper(feedAd, codeId, adPosition));
            }
        }
        if (listener != null) {
            listener.onFeedAdLoad(ttFeedAds);
        }
    }
}
