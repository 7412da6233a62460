/*
 * Routes each native or express ad layout to the view class that renders it for this ad source.
 * Every bind method takes a context, the ad data and a listener, and constructs one view object
 * from them. The new instance is neither stored nor returned, so the router keeps no state and
 * each call stands alone. bindLayout900 and bindMaterial have empty bodies and build nothing.
 */
package app.ad.csj;

import android.content.Context;

import app.ad.core.base.response.express.ExpressAd;
import app.ad.core.model.data.live.AdInfoData;
import app.ad.sdk.core.model.material.AdMaterial;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.sdk.core.view.express.ExpressAdListener;
import ads.view.factory.AdDispatcher;
import app.ad.nativead.NativeAdListener2;
import tc.t2.t0.ta.tj.nativeview.NativeAdLoadListener;
import app.ad.core.view.source.toutiao.banner.DualBannerAd;
import app.ad.core.view.source.toutiao.banner.NormalBannerAd;
import app.ad.core.view.source.toutiao.shelf.BookShelfCoverAd;
import app.ad.core.view.source.toutiao.shelf.BookShelfListAd;
import app.ad.toutiao.feed.ToutiaoFeedNativeAd;
import app.ad.core.view.source.toutiao.floating.FloatingIconAd;
import app.ad.toutiao.interaction.ToutiaoInteractionNativeAd;
import app.ad.toutiao.video.DualAcrossAd;
import app.ad.toutiao.video.DualVerticalAd;
import app.ad.toutiao.video.HighLightAd;
import app.ad.toutiao.video.LiveScreenAd;
import app.ad.toutiao.video.MixtureAcrossAd;
import app.ad.toutiao.video.ToutiaoVideoNativeAd;

/**
 * Ad dispatcher implementation.
 */
public class NativeAdLoaderRouter extends AdDispatcher {

    /**
     * Empty body: a layout-900 call builds no view and triggers no listener callback from this
     * router.
     */
    @Override
    public void bindLayout900(Context context, NativeAd2 ad, NativeAdListener2 adListener) {
    }

    /**
     * Empty body, so a material passed here never reaches nativeAdLoadListener through this class.
     */
    @Override
    public void bindMaterial(Context context, AdMaterial adMaterial, NativeAdLoadListener nativeAdLoadListener) {
    }

    @Override
    public void bindLayout230(Context context, NativeAd2 ad, NativeAdListener2 adListener) {
        // Layout 230 maps to the single banner view; bindLayout302 uses the dual banner view
        // instead.
        new NormalBannerAd(context, ad, adListener);
    }

    @Override
    public void bindLayout404(Context context, NativeAd2 ad, NativeAdListener2 adListener) {
        // Layout 404 uses the mixed across-style video view.
        new MixtureAcrossAd(context, ad, adListener);
    }

    @Override
    public void bindLayout407(Context context, AdInfoData ad, NativeAdListener2 adListener) {
        // This binder takes AdInfoData rather than NativeAd2, as bindStyle64 does; ToutiaoNativeAd
        // implements AdInfoData, so its instances can be passed here.
        new ToutiaoVideoNativeAd(context, ad, adListener);
    }

    @Override
    public void bindLayout200(Context context, NativeAd2 ad, NativeAdListener2 adListener) {
        // Layouts 200 and 202 both go to bookshelf views, cover here and list in bindLayout202.
        new BookShelfCoverAd(context, ad, adListener);
    }

    @Override
    public void bindNormal(Context context, NativeAd2 ad, NativeAdListener2 adListener) {
        // The generic normal binding uses the highlight view, not a banner.
        new HighLightAd(context, ad, adListener);
    }

    @Override
    public void bindLayout202(Context context, NativeAd2 ad, NativeAdListener2 adListener) {
        new BookShelfListAd(context, ad, adListener);
    }

    @Override
    public void bindFeed(Context context, NativeAd2 ad, NativeAdListener2 adListener) {
        // Feed binding uses the dual vertical view; the toutiao feed view is reached through
        // bindLayout700 instead.
        new DualVerticalAd(context, ad, adListener);
    }

    @Override
    public void bindLayout301(Context context, NativeAd2 nativeAd, NativeAdListener2 adListener) {
        new FloatingIconAd(context, nativeAd, adListener);
    }

    @Override
    public void bindStyle64(Context context, AdInfoData nativeAd, NativeAdListener2 adListener) {
        new LiveScreenAd(context, nativeAd, adListener);
    }

    @Override
    public void bindExpress(Context context, ExpressAd expressAd, ExpressAdListener expressAdListener) {
        // Express ads bring their own ad and listener types and go to the interaction view, the
        // only binder here not built on NativeAdListener2.
        new ToutiaoInteractionNativeAd(context, expressAd, expressAdListener);
    }

    @Override
    public void bindLayout302(Context context, NativeAd2 ad, NativeAdListener2 nativeAdListener) {
        new DualBannerAd(context, ad, nativeAdListener);
    }

    @Override
    public void bindLayout402(Context context, NativeAd2 ad, NativeAdListener2 nativeAdListener) {
        new DualAcrossAd(context, ad, nativeAdListener);
    }

    @Override
    public void bindLayout700(Context context, NativeAd2 ad, NativeAdListener2 nativeAdListener) {
        new ToutiaoFeedNativeAd(context, ad, nativeAdListener);
    }

}
