/*
 * Routes each AdDispatcher binding call for this vendor to a shared style class: bookshelf cover
 * and list, normal and dual banners, several screen styles, a feed layout and an express variant.
 * Every non-empty method only constructs the view with the given context, ad and listener and
 * keeps no reference. Any rendering or listener callback therefore has to happen inside those
 * constructors. Four bindings have empty bodies.
 */
package app.ad.qumeng;

import android.content.Context;

import app.ad.core.base.response.express.ExpressAd;
import app.ad.core.model.data.live.AdInfoData;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.sdk.core.model.material.AdMaterial;
import app.ad.nativead.NativeAdListener2;
import ads.view.factory.AdDispatcher;
import tc.t2.t0.ta.tj.nativeview.NativeAdLoadListener;
import app.ad.sdk.core.view.express.ExpressAdListener;
import ad.mix.banner2.BannerDualAd;
import ad.mix.banner2.BannerNormalAd;
import ad.mix.feed.style.NativeFeedLayoutAdapter;
import ad.mix.screen2.ScreenDualAcrossAd;
import ad.mix.screen2.ScreenDualVerticalAd;
import ad.mix.screen2.ScreenHighLightAd;
import ad.mix.screen2.ScreenMixtureAcrossAd;
import ad.mix.shelf.BookShelfCoverAd;
import ad.mix.shelf.BookShelfListAd;
import ad.mix.variant.style.NativeVariantLayoutAdapter;

public class QumengNativeFactory extends AdDispatcher {
    @Override
    public void bindLayout700(Context context, NativeAd2 nativeAd2, NativeAdListener2 nativeAdListener2) {
            // Layout 700 goes to NativeFeedLayoutAdapter; the created object is not stored.
            new NativeFeedLayoutAdapter(context, nativeAd2, nativeAdListener2);
    }

    /**
     * Empty body: a layout 900 call creates no view and notifies no listener from here.
     */
    @Override
    public void bindLayout900(Context context, NativeAd2 nativeAd2, NativeAdListener2 nativeAdListener2) {

    }

    /**
     * Empty body, so material binding produces nothing and nativeAdLoadListener is never called
     * here.
     */
    @Override
    public void bindMaterial(Context context, AdMaterial nativeAd, NativeAdLoadListener nativeAdLoadListener) {

    }

    /**
     * Empty body for layout 407, which receives AdInfoData rather than NativeAd2.
     */
    @Override
    public void bindLayout407(Context context, AdInfoData nativeAd, NativeAdListener2 nativeAdListener2) {

    }

    /**
     * Empty body for style 64, which also takes AdInfoData.
     */
    @Override
    public void bindStyle64(Context context, AdInfoData nativeAd, NativeAdListener2 nativeAdListener2) {

    }

    @Override
    public void bindLayout200(Context context, NativeAd2 adData, NativeAdListener2 listener) {
        new BookShelfCoverAd(context, adData, listener);
    }

    @Override
    public void bindLayout202(Context context, NativeAd2 adData, NativeAdListener2 listener) {
        new BookShelfListAd(context, adData, listener);
    }

    @Override
    public void bindLayout230(Context context, NativeAd2 nativeAd, NativeAdListener2 listener) {
        new BannerNormalAd(context, nativeAd, listener);
    }

    @Override
    public void bindLayout302(Context context, NativeAd2 nativeAd, NativeAdListener2 listener) {
        new BannerDualAd(context, nativeAd, listener);
    }

    @Override
    public void bindLayout402(Context context, NativeAd2 nativeAd, NativeAdListener2 listener) {
        new ScreenDualAcrossAd(context, nativeAd, listener);
    }

    @Override
    public void bindNormal(Context context, NativeAd2 nativeAd, NativeAdListener2 listener) {
        // bindNormal builds ScreenHighLightAd, so normal requests get the highlight screen view.
        new ScreenHighLightAd(context, nativeAd, listener);
    }

    @Override
    public void bindLayout404(Context context, NativeAd2 nativeAd, NativeAdListener2 listener) {
        new ScreenMixtureAcrossAd(context, nativeAd, listener);
    }

    @Override
    public void bindExpress(Context context, ExpressAd nativeAd, ExpressAdListener listener) {
        // Only this binding takes an ExpressAd and ExpressAdListener, and it sends them to
        // NativeVariantLayoutAdapter.
        new NativeVariantLayoutAdapter(context, nativeAd, listener);
    }

    @Override
    public void bindFeed(Context context, NativeAd2 nativeAd, NativeAdListener2 listener) {
        // bindFeed builds ScreenDualVerticalAd, whereas layout 700 above uses
        // NativeFeedLayoutAdapter.
        new ScreenDualVerticalAd(context, nativeAd, listener);
    }
}
