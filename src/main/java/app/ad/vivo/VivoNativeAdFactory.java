/*
 * Maps each layout slot of AdDispatcher to a vivo view class. Native ads go to native, bookshelf,
 * banner and screen views, and express ads go to VivoExpressAdView. Each filled method only
 * constructs the view with the context, ad and listener; the object is neither stored nor returned
 * here. bindLayout900, bindMaterial, bindLayout407 and bindStyle64 have empty bodies, so those
 * requests produce no view from this factory.
 */
package app.ad.vivo;

import android.content.Context;

import app.ad.core.base.response.express.ExpressAd;
import app.ad.core.model.data.live.AdInfoData;
import app.ad.sdk.core.model.material.AdMaterial;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.sdk.core.view.express.ExpressAdListener;
import ads.view.factory.AdDispatcher;
import app.ad.nativead.NativeAdListener2;
import tc.t2.t0.ta.tj.nativeview.NativeAdLoadListener;
import app.vivo.banner.VivoBannerDualAd;
import app.vivo.banner.VivoBannerNormalAd;
import app.vivo.bookshelf.VivoBookShelfCoverAd;
import app.vivo.bookshelf.VivoBookShelfListAd;
import ad.vivo.expressview.VivoExpressAdView;
import ad.vivo.nativeview.VivoNativeAdView;
import app.vivo.screen.VivoScreenDualAcrossAd;
import app.vivo.screen.VivoScreenDualVerticalAd;
import app.vivo.screen.VivoScreenHighLightAd;
import app.vivo.screen.VivoScreenMixtureAcrossAd;

public class VivoNativeAdFactory extends AdDispatcher {
    @Override
    public void bindLayout700(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        new VivoNativeAdView(context, ad, listener);
    }

    /**
     * No view is created for this slot, and the ad and listener are left untouched.
     */
    @Override
    public void bindLayout900(Context context, NativeAd2 ad, NativeAdListener2 listener) {

    }

    @Override
    public void bindLayout202(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        new VivoBookShelfListAd(context, ad, listener);
    }

    @Override
    public void bindLayout230(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        new VivoBannerNormalAd(context, ad, listener);
    }

    @Override
    public void bindLayout302(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        new VivoBannerDualAd(context, ad, listener);
    }

    @Override
    public void bindLayout402(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        new VivoScreenDualAcrossAd(context, ad, listener);
    }

    /**
     * The normal slot uses the highlight screen view.
     */
    @Override
    public void bindNormal(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        new VivoScreenHighLightAd(context, ad, listener);
    }

    @Override
    public void bindLayout404(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        new VivoScreenMixtureAcrossAd(context, ad, listener);
    }

    /**
     * The feed slot uses the dual vertical screen view.
     */
    @Override
    public void bindFeed(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        new VivoScreenDualVerticalAd(context, ad, listener);
    }

    @Override
    public void bindLayout200(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        new VivoBookShelfCoverAd(context, ad, listener);
    }

    /**
     * The only binding here that takes an ExpressAd with an ExpressAdListener.
     */
    @Override
    public void bindExpress(Context context, ExpressAd ad2, ExpressAdListener listener) {
        new VivoExpressAdView(context, ad2, listener);
    }

    /**
     * Material requests, like the two AdInfoData slots below, create nothing here.
     */
    @Override
    public void bindMaterial(Context context, AdMaterial material, NativeAdLoadListener listener) {

    }

    @Override
    public void bindLayout407(Context context, AdInfoData ad2, NativeAdListener2 listener) {

    }

    @Override
    public void bindStyle64(Context context, AdInfoData ad2, NativeAdListener2 listener) {

    }
}
