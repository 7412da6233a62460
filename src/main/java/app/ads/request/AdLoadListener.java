/*
 * Declares seven abstract callbacks, so an implementer must supply all of them. Each passes the
 * Context, the AdRequest and one listener object of a specific ad kind, and onDataReady also
 * passes an int ad type. Three of the callbacks take the same NativeAdLoadListener type.
 */
package app.ads.request;

import android.content.Context;

import tm.tc.t0.ta_2;

import app.ad.banner3.BannerAdLoadListener;
import sdk.ad.api.core.bid.draw.DrawAdListener;
import app.ad.insert.InsertAdLoadListener;
import app.ad.nativead.NativeAdLoadListener;
import app.ad.reward4.RewardAdLoadListener;

public interface AdLoadListener {

    void onSuccess2(Context context, AdRequest request, @ta_2 BannerAdLoadListener listener);

    void onFailure(Context context, AdRequest request, @ta_2 InsertAdLoadListener listener);

    void onExposure(Context context, AdRequest request, @ta_2 NativeAdLoadListener listener);

    void onClose(Context context, AdRequest request, @ta_2 NativeAdLoadListener listener);

    void onClick(Context context, AdRequest request, @ta_2 NativeAdLoadListener listener);

    void onDataReady(Context context, AdRequest request, int adType, @ta_2 DrawAdListener listener);

    void onFeedLoaded(Context context, AdRequest request, @ta_2 RewardAdLoadListener listener);
}
