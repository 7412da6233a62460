/*
 * Maps each native ad layout code to the view class that renders it, as the AdDispatcher the JD
 * adapter returns from createAdapter. Layouts 900 and 301 become vertical and horizontal insert
 * views, 230 and 302 normal and dual banners, and 402 and 404 dual-across and mixture-across
 * screen ads. The normal path gives a high-light screen ad, the feed path a dual-vertical screen
 * ad, and express ads a DefaultNativeAdView. Layouts 200, 202, 700, 901 and 407, style 64 and
 * material binding have empty bodies, so calls for them create no view.
 */
package ad.sdk.jd;

import android.content.Context;

import app.ad.core.base.response.express.ExpressAd;
import app.ad.core.model.data.live.AdInfoData;
import app.ad.sdk.core.model.material.AdMaterial;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.sdk.core.view.express.ExpressAdListener;
import ads.view.factory.AdDispatcher;
import app.ad.nativead.NativeAdListener2;
import tc.t2.t0.ta.tj.nativeview.NativeAdLoadListener;
import ad.mix.banner.MixBannerDualAd;
import ad.mix.banner.MixBannerNormalAd;
import app.ad.core.sdk.mix.view.express.DefaultNativeAdView;
import app.ad.mix.insert.HorizontalInsertAdView;
import app.ad.mix.insert.VerticalInsertAdView;
import ad.mix.screen.MixScreenDualAcrossAd;
import ad.mix.screen.MixScreenDualVerticalAd;
import ad.mix.screen.MixScreenHighLightAd;
import ad.mix.screen.MixScreenMixtureAcrossAd;

public class AdTypeFactory extends AdDispatcher {

    /**
     * Empty override: a call with this layout code creates nothing and does not touch the
     * listener.
     */
    @Override
    public void bindLayout200(Context context, NativeAd2 bean, NativeAdListener2 listener) {
    }

    @Override
    public void bindLayout202(Context context, NativeAd2 bean, NativeAdListener2 listener) {
    }

    @Override
    public void bindLayout700(Context context, NativeAd2 nativeAd, NativeAdListener2 listener) {

    }

    @Override
    public void bindLayout901(Context context, NativeAd2 nativeAd, NativeAdListener2 listener) {

    }

    @Override
    public void bindLayout900(Context context, NativeAd2 bean, NativeAdListener2 listener) {
        // The new view is neither stored nor returned here, so anything it does with the ad and
        // listener has to happen inside its constructor.
        new VerticalInsertAdView(context, bean, listener);
    }

    @Override
    public void bindLayout301(Context context, NativeAd2 bean, NativeAdListener2 listener) {
        new HorizontalInsertAdView(context, bean, listener);
    }

    @Override
    public void bindMaterial(Context context, AdMaterial material, NativeAdLoadListener listener) {
    }

    @Override
    public void bindLayout230(Context context, NativeAd2 bean, NativeAdListener2 listener) {
        new MixBannerNormalAd(context, bean, listener);
    }

    @Override
    public void bindLayout302(Context context, NativeAd2 bean, NativeAdListener2 listener) {
        new MixBannerDualAd(context, bean, listener);
    }

    @Override
    public void bindLayout402(Context context, NativeAd2 bean, NativeAdListener2 listener) {
        new MixScreenDualAcrossAd(context, bean, listener);
    }

    @Override
    public void bindNormal(Context context, NativeAd2 bean, NativeAdListener2 listener) {
        new MixScreenHighLightAd(context, bean, listener);
    }

    @Override
    public void bindLayout404(Context context, NativeAd2 bean, NativeAdListener2 listener) {
        new MixScreenMixtureAcrossAd(context, bean, listener);
    }

    @Override
    public void bindFeed(Context context, NativeAd2 bean, NativeAdListener2 listener) {
        new MixScreenDualVerticalAd(context, bean, listener);
    }

    /**
     * This layout and style 64 take AdInfoData rather than NativeAd2, and both are left empty.
     */
    @Override
    public void bindLayout407(Context context, AdInfoData bean, NativeAdListener2 listener) {

    }

    @Override
    public void bindStyle64(Context context, AdInfoData bean, NativeAdListener2 listener) {

    }

    /**
     * Express ads use their own listener type, ExpressAdListener, rather than NativeAdListener2.
     */
    @Override
    public void bindExpress(Context context, ExpressAd bean, ExpressAdListener listener) {
        new DefaultNativeAdView(context, bean, listener);
    }
}
