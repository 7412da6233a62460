/*
 * Maps each layout slot of the shared AdDispatcher to a Tanx rendering class. Each implemented
 * bind method casts the ad to TanxNativeAdView and constructs the matching view with the context
 * and listener. The new object is not stored, so the rendering work lives in that view's
 * constructor. bindExpress passes its ExpressAd without a cast. bindLayout900, bindMaterial,
 * bindLayout407 and bindStyle64 are empty, so those slots render nothing for Tanx ads.
 */
package app.ad.tanx;

import android.content.Context;

import app.ad.core.base.response.express.ExpressAd;
import app.ad.core.model.data.live.AdInfoData;
import app.ad.sdk.core.model.material.AdMaterial;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.sdk.core.view.express.ExpressAdListener;
import ads.view.factory.AdDispatcher;
import tc.t2.t0.ta.tj.nativeview.NativeAdLoadListener;
import app.ad.nativead.NativeAdListener2;
import app.ad.tanx.feed.TanxNativeAdView;
import app.ad.sdk.partner.tanx.render.card.TanxBannerView;
import app.ad.sdk.partner.tanx.render.card.TanxCardView;
import app.ad.sdk.partner.tanx.render.screen.TanxFullscreenView;
import app.ad.sdk.partner.tanx.render.screen.TanxInterstitialView;
import app.ad.sdk.partner.tanx.render.screen.TanxPopupView;
import app.ad.sdk.partner.tanx.render.screen.TanxSplashView;
import app.ad.tanx.shelf.TanxShelfCoverAd;
import app.ad.tanx.shelf.TanxShelfListAd;
import app.ad.tanx.signin.TanxSignInAd;
import app.ad.tanx.standard.TanxStandardAd;

public class TanxNativeController extends AdDispatcher {
    /**
     * Empty, so layout 900 shows nothing for Tanx.
     */
    @Override
    public void bindLayout900(Context context, NativeAd2 nativeAd, NativeAdListener2 listener) {

    }

    /**
     * Empty, so AdMaterial input is ignored here.
     */
    @Override
    public void bindMaterial(Context context, AdMaterial nativeAd, NativeAdLoadListener listener) {

    }

    @Override
    public void bindLayout230(Context context, NativeAd2 nativeAd, NativeAdListener2 listener) {
        // The cast requires the ad to implement TanxNativeAdView. Any other NativeAd2 throws
        // ClassCastException here and in every other casting method below.
        new TanxCardView(context, (TanxNativeAdView) nativeAd, listener);
    }

    @Override
    public void bindLayout302(Context context, NativeAd2 nativeAd, NativeAdListener2 listener) {
        // Layout 302 renders as a splash screen.
        new TanxSplashView(context, (TanxNativeAdView) nativeAd, listener);
    }

    @Override
    public void bindLayout402(Context context, NativeAd2 nativeAd, NativeAdListener2 listener) {
        // Layout 402 renders as an interstitial.
        new TanxInterstitialView(context, (TanxNativeAdView) nativeAd, listener);
    }

    @Override
    public void bindNormal(Context context, NativeAd2 nativeAd, NativeAdListener2 listener) {
        // The normal slot uses the popup view, not a card.
        new TanxPopupView(context, (TanxNativeAdView) nativeAd, listener);
    }

    @Override
    public void bindLayout404(Context context, NativeAd2 nativeAd, NativeAdListener2 listener) {
        // Layout 404 renders full screen.
        new TanxFullscreenView(context, (TanxNativeAdView) nativeAd, listener);
    }

    /**
     * Empty, so AdInfoData ads are not rendered.
     */
    @Override
    public void bindLayout407(Context context, AdInfoData nativeAd, NativeAdListener2 listener) {

    }

    @Override
    public void bindFeed(Context context, NativeAd2 nativeAd, NativeAdListener2 listener) {

        // The feed slot is drawn with the banner view.
        new TanxBannerView(context, (TanxNativeAdView) nativeAd, listener);
    }

    @Override
    public void bindLayout202(Context context, NativeAd2 nativeAd, NativeAdListener2 listener) {
        // Layout 202 uses the shelf-list view.
        new TanxShelfListAd(context, (TanxNativeAdView) nativeAd, listener);
    }

    /**
     * Empty, like bindLayout407.
     */
    @Override
    public void bindStyle64(Context context, AdInfoData nativeAd, NativeAdListener2 listener) {

    }

    @Override
    public void bindLayout200(Context context, NativeAd2 nativeAd, NativeAdListener2 listener) {
        // Layout 200 uses the shelf-cover view.
        new TanxShelfCoverAd(context, (TanxNativeAdView) nativeAd, listener);
    }

    @Override
    public void bindLayout700(Context context, NativeAd2 nativeAd, NativeAdListener2 listener) {
        // Layout 700 uses the sign-in view.
        new TanxSignInAd(context, (TanxNativeAdView) nativeAd, listener);
    }

    @Override
    public void bindExpress(Context context, ExpressAd nativeAd, ExpressAdListener listener) {
        // The only binding that takes the ad as given, with no cast.
        new TanxStandardAd(context, nativeAd, listener);
    }
}
