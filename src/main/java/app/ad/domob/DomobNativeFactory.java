/*
 * Routes each native or express layout request from AdDispatcher to a concrete Domob view class. A
 * handled layout builds its view by passing the context, ad and listener straight to the view's
 * constructor and keeps no reference to it, so the view object owns everything after that.
 * Requests for layouts whose overrides have empty bodies return without creating anything.
 */
package app.ad.domob;

import android.content.Context;

import app.ad.core.base.response.express.ExpressAd;
import app.ad.core.model.data.live.AdInfoData;
import app.ad.sdk.core.model.material.AdMaterial;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.nativead.NativeAdListener2;
import ads.view.factory.AdDispatcher;
import tc.t2.t0.ta.tj.nativeview.NativeAdLoadListener;
import app.ad.sdk.core.view.express.ExpressAdListener;
import app.ad.mix.across.MixAcrossAd;
import ad.domob.banner.BannerAd;
import ad.domob.banner.DualBannerAd;
import app.ad.mix.screen2.DualAcrossAd;
import app.ad.mix.screen2.DualVerticalAd;
import app.ad.mix.screen2.HighLightAd;
import app.ad.mix.screen2.MixtureAcrossAd;

public class DomobNativeFactory extends AdDispatcher {
    @Override
    public void bindLayout200(Context context, NativeAd2 ad, NativeAdListener2 listener) {

    }

    @Override
    public void bindLayout402(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        new DualAcrossAd(context, ad, listener);
    }

    /**
     * Express ads, unlike the native layouts, go to MixAcrossAd with an ExpressAdListener instead
     * of a NativeAdListener2.
     */
    @Override
    public void bindExpress(Context context, ExpressAd ad, ExpressAdListener listener) {
        new MixAcrossAd(context, ad, listener);
    }

    @Override
    public void bindLayout404(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        new MixtureAcrossAd(context, ad, listener);
    }

    @Override
    public void bindLayout407(Context context, AdInfoData ad, NativeAdListener2 listener) {

    }

    @Override
    public void bindStyle64(Context context, AdInfoData ad, NativeAdListener2 listener) {

    }

    @Override
    public void bindLayout700(Context context, NativeAd2 ad, NativeAdListener2 listener) {

    }

    @Override
    public void bindLayout900(Context context, NativeAd2 ad, NativeAdListener2 listener) {

    }

    @Override
    public void bindLayout202(Context context, NativeAd2 ad, NativeAdListener2 listener) {

    }

    /**
     * The generic feed layout is drawn as DualVerticalAd, while layouts 402 and 404 use the
     * across-style classes.
     */
    @Override
    public void bindFeed(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        new DualVerticalAd(context, ad, listener);
    }

    /**
     * Layout 230 gets the single BannerAd and 302 gets DualBannerAd; the bindNormal path uses
     * HighLightAd.
     */
    @Override
    public void bindLayout230(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        new BannerAd(context, ad, listener);
    }

    @Override
    public void bindLayout302(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        new DualBannerAd(context, ad, listener);
    }

    @Override
    public void bindNormal(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        new HighLightAd(context, ad, listener);
    }

    @Override
    public void bindMaterial(Context context, AdMaterial ad, NativeAdLoadListener listener) {

    }
}
