/*
 * Renders native and express ads by mapping each layout hook of AdDispatcher to one Mix* view
 * class. Each hook just constructs that view with the context, ad data and listener and keeps no
 * reference to it, so any binding the view does must happen in its constructor. bindLayout900,
 * bindMaterial, bindLayout407 and bindStyle64 have empty bodies here, so requests routed to them
 * produce no view and no listener call from this class. Two of the hooks, bindNormal and bindFeed,
 * reuse screen-style views instead of having a class of their own.
 */
package ad.beizi.adapter;

import android.content.Context;

import app.ad.core.base.response.express.ExpressAd;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.core.model.data.live.AdInfoData;
import app.ad.sdk.core.model.material.AdMaterial;
import app.ad.sdk.core.view.express.ExpressAdListener;
import ads.view.factory.AdDispatcher;
import app.ad.nativead.NativeAdListener2;
import tc.t2.t0.ta.tj.nativeview.NativeAdLoadListener;
import app.ad.mix.banner.MixBannerDualAd;
import app.ad.mix.banner.MixBannerNormalAd;
import app.ad.mix.bookshelf.MixBookShelfCoverAd;
import app.ad.mix.bookshelf.MixBookShelfListAd;
import app.ad.mix.intent.MixNativeIntent;
import app.ad.mix.screen.MixScreenDualAcrossAd;
import app.ad.mix.screen.MixScreenDualVerticalAd;
import app.ad.mix.screen.MixScreenHighLightAd;
import app.ad.mix.screen.MixScreenMixtureAd;
import app.ad.mix.style.MixNativeStyle;

public class NativeAdCreator extends AdDispatcher {

    @Override
    public void bindLayout200(Context context, NativeAd2 nativeAd2, NativeAdListener2 listener) {
        new MixBookShelfCoverAd(context, nativeAd2, listener);
    }

    @Override
    public void bindLayout700(Context context, NativeAd2 nativeAd2, NativeAdListener2 listener) {
        new MixNativeStyle(context, nativeAd2, listener);
    }

    /**
     * Layout 900 has no view in this adapter; the call returns without touching the ad or the
     * listener.
     */
    @Override
    public void bindLayout900(Context context, NativeAd2 nativeAd2, NativeAdListener2 listener) {

    }

    @Override
    public void bindLayout202(Context context, NativeAd2 nativeAd2, NativeAdListener2 listener) {
        new MixBookShelfListAd(context, nativeAd2, listener);
    }

    /**
     * The material and adListener are ignored, so a caller waiting on NativeAdLoadListener gets no
     * callback from here.
     */
    @Override
    public void bindMaterial(Context context, AdMaterial adMaterial, NativeAdLoadListener adListener) {

    }

    @Override
    public void bindLayout230(Context context, NativeAd2 nativeAd2, NativeAdListener2 listener) {
        new MixBannerNormalAd(context, nativeAd2, listener);
    }

    @Override
    public void bindLayout302(Context context, NativeAd2 nativeAd2, NativeAdListener2 listener) {
        new MixBannerDualAd(context, nativeAd2, listener);
    }

    @Override
    public void bindLayout402(Context context, NativeAd2 nativeAd2, NativeAdListener2 listener) {
        new MixScreenDualAcrossAd(context, nativeAd2, listener);
    }

    /**
     * The normal style is drawn with the highlight screen view.
     */
    @Override
    public void bindNormal(Context context, NativeAd2 nativeAd2, NativeAdListener2 listener) {
        new MixScreenHighLightAd(context, nativeAd2, listener);
    }

    @Override
    public void bindLayout404(Context context, NativeAd2 nativeAd2, NativeAdListener2 listener) {
        new MixScreenMixtureAd(context, nativeAd2, listener);
    }

    /**
     * The feed style is drawn with the dual-vertical screen view rather than a feed-specific
     * class.
     */
    @Override
    public void bindFeed(Context context, NativeAd2 nativeAd2, NativeAdListener2 listener) {
        new MixScreenDualVerticalAd(context, nativeAd2, listener);
    }

    @Override
    public void bindLayout407(Context context, AdInfoData adMaterial, NativeAdListener2 adListener) {

    }

    @Override
    public void bindStyle64(Context context, AdInfoData adInfoData, NativeAdListener2 adListener) {
    }

    /**
     * This is the only hook that takes an ExpressAd and an ExpressAdListener rather than
     * NativeAd2; MixNativeIntent renders it.
     */
    @Override
    public void bindExpress(Context context, ExpressAd expressAd, ExpressAdListener listener) {
        new MixNativeIntent(context, expressAd, listener);
    }
}
