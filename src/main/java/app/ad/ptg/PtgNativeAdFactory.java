/*
 * Dispatches each layout hook to a template view for Ptg ads. Every bind method constructs one
 * template and discards the reference, so a template has to attach or report itself while it is
 * being constructed. The layout 900, material, layout 407 and style 64 hooks have empty bodies and
 * build nothing. The bookshelf, sign-in and screen templates come from the bookshelf2, signin2 and
 * screen packages, not from the generic bookshelf, generic sign-in or app.ad.template.feed classes
 * in this module.
 */
package app.ad.ptg;

import android.content.Context;

import app.ad.sdk.core.view.express.ExpressAdListener;
import ads.view.factory.AdDispatcher;
import tc.t2.t0.ta.tj.nativeview.NativeAdLoadListener;
import app.ad.nativead.NativeAdListener2;
import app.ad.core.base.response.express.ExpressAd;
import app.ad.core.model.data.live.AdInfoData;
import app.ad.sdk.core.model.material.AdMaterial;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.template.banner.BannerDualTemplate;
import app.ad.template.banner.BannerNormalTemplate;
import app.ad.template.bookshelf2.BookShelfCoverTemplate;
import app.ad.template.bookshelf2.BookShelfListTemplate;
import app.ad.template.feed2.FeedTemplate;
import app.ad.template.screen.ScreenDualAcrossTemplate;
import app.ad.template.screen.ScreenDualVerticalTemplate;
import app.ad.template.screen.ScreenHighLightTemplate;
import app.ad.template.screen.ScreenMixtureAcrossTemplate;
import app.ad.template.signin2.SignInTemplate;

/**
 * Ptg 各样式广告视图的创建
 */
public class PtgNativeAdFactory
        extends AdDispatcher {

    @Override
    public void bindLayout200(Context context, NativeAd2 data, NativeAdListener2 callback) {
        // Splash requests are served with the bookshelf cover template of app.ad.template.bookshelf2, not
        // the generic one.
        new BookShelfCoverTemplate(context, data, callback);
    }

    /**
     * This is the one hook that takes an ExpressAd and an ExpressAdListener instead of NativeAd2.
     * Both are handed to the feed2 FeedTemplate.
     */
    @Override
    public void bindExpress(Context context, ExpressAd view, ExpressAdListener callback) {
        new FeedTemplate(context, view, callback);
    }

    @Override
    public void bindLayout202(Context context, NativeAd2 data, NativeAdListener2 callback) {
        // Feed requests use the bookshelf2 list template.
        new BookShelfListTemplate(context, data, callback);
    }

    /**
     * No view is built for layout 900, and the callback is never called from here.
     */
    @Override
    public void bindLayout900(Context context, NativeAd2 data, NativeAdListener2 callback) {

    }

    /**
     * AdMaterial data is ignored, and the NativeAdLoadListener receives no call from this method.
     */
    @Override
    public void bindMaterial(Context context, AdMaterial data, NativeAdLoadListener callback) {

    }

    @Override
    public void bindLayout230(Context context, NativeAd2 data, NativeAdListener2 callback) {
        new BannerNormalTemplate(context, data, callback);
    }

    @Override
    public void bindLayout302(Context context, NativeAd2 data, NativeAdListener2 callback) {
        new BannerDualTemplate(context, data, callback);
    }

    @Override
    public void bindLayout700(Context context, NativeAd2 data, NativeAdListener2 callback) {
        new SignInTemplate(context, data, callback);
    }

    @Override
    public void bindLayout402(Context context, NativeAd2 data, NativeAdListener2 callback) {
        new ScreenDualAcrossTemplate(context, data, callback);
    }

    /**
     * The generic bindNormal hook also resolves to a screen template, the highlight one, just as
     * bindFeed below resolves to the dual vertical screen template.
     */
    @Override
    public void bindNormal(Context context, NativeAd2 data, NativeAdListener2 callback) {
        new ScreenHighLightTemplate(context, data, callback);
    }

    @Override
    public void bindLayout404(Context context, NativeAd2 data, NativeAdListener2 callback) {
        new ScreenMixtureAcrossTemplate(context, data, callback);
    }

    @Override
    public void bindFeed(Context context, NativeAd2 data, NativeAdListener2 callback) {
        new ScreenDualVerticalTemplate(context, data, callback);
    }

    /**
     * Both AdInfoData hooks, this one and bindStyle64, do nothing, so those requests get no Ptg
     * view from this factory.
     */
    @Override
    public void bindLayout407(Context context, AdInfoData data, NativeAdListener2 callback) {

    }

    @Override
    public void bindStyle64(Context context, AdInfoData data, NativeAdListener2 callback) {

    }
}
