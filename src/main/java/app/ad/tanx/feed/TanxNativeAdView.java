/*
 * A NativeAd2 that can bind itself to a TanxAdView; TanxNativeController casts ads to it.
 */
package app.ad.tanx.feed;

import com.alimm.tanx.core.ad.view.TanxAdView;

import app.ad.sdk.core.model.nativead.NativeAd2;

public interface TanxNativeAdView extends NativeAd2 {
    void bindAdView(TanxAdView tanxAdView);
}
