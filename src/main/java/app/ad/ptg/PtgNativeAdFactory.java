package app.ad.ptg;

import android.content.Context;

import app.ad.sdk.core.view.express.ExpressAdListener;
import ads.view.factory.AdDispatcher;
import tc.t2.t0.ta.tj.nativeview.NativeAdLoadListener;
import app.ad.core.base.render.nativead.NativeAdListener;
import app.ad.core.base.response.express.ExpressAd;
import app.ad.core.model.data.live.AdInfoData;
import app.ad.sdk.core.model.material.AdMaterial;
import app.ad.core.base.response.nativead.NativeAd;
import app.ad.template.banner.BannerDualTemplate;
import app.ad.template.banner.BannerNormalTemplate;
import app.ad.core.platform.ptg.template.bookshelf.BookShelfCoverTemplate;
import app.ad.core.platform.ptg.template.bookshelf.BookShelfListTemplate;
import app.ad.template.feed2.FeedTemplate;
import app.ad.template.screen.ScreenDualAcrossTemplate;
import app.ad.template.screen.ScreenDualVerticalTemplate;
import app.ad.template.screen.ScreenHighLightTemplate;
import app.ad.template.screen.ScreenMixtureAcrossTemplate;
import app.ad.core.platform.ptg.template.signin.SignInTemplate;

/**
 * Ptg 各样式广告视图的创建
 */
public class PtgNativeAdFactory
        extends AdDispatcher {

    /**
     * Each create method builds a template and keeps no reference to it, so whatever the view does
     * has to start in its constructor.
     */
    @Override
    public void createSplashView(Context context, NativeAd data, NativeAdListener callback) {
        // Splash requests are served with the bookshelf cover template from the ptg package, not
        // the generic one.
        new BookShelfCoverTemplate(context, data, callback);
    }

    @Override
    public void createTextView(Context context, ExpressAd view, ExpressAdListener callback) {
        // Text requests get the express FeedTemplate, the only path here that takes an ExpressAd
        // instead of a NativeAd.
        new FeedTemplate(context, view, callback);
    }

    @Override
    public void createFeedView(Context context, NativeAd data, NativeAdListener callback) {
        // Feed requests use the ptg package's bookshelf list template.
        new BookShelfListTemplate(context, data, callback);
    }

    @Override
    public void createEmptyView(Context context, NativeAd data, NativeAdListener callback) {

    }

    @Override
    public void createDrawView(Context context, AdMaterial data, NativeAdLoadListener callback) {

    }

    @Override
    public void createVideoView(Context context, NativeAd data, NativeAdListener callback) {
        // Video requests use BannerNormalTemplate, while image requests below use the dual banner.
        new BannerNormalTemplate(context, data, callback);
    }

    @Override
    public void createImageView(Context context, NativeAd data, NativeAdListener callback) {
        new BannerDualTemplate(context, data, callback);
    }

    @Override
    public void createBannerView(Context context, NativeAd data, NativeAdListener callback) {
        // Banner requests use the sign-in template from the ptg package.
        new SignInTemplate(context, data, callback);
    }

    @Override
    public void createGridView(Context context, NativeAd data, NativeAdListener callback) {
        // Grid, list, cover and carousel map in turn to dual across, high light, mixture across
        // and dual vertical.
        new ScreenDualAcrossTemplate(context, data, callback);
    }

    @Override
    public void createListView(Context context, NativeAd data, NativeAdListener callback) {
        new ScreenHighLightTemplate(context, data, callback);
    }

    @Override
    public void createCoverView(Context context, NativeAd data, NativeAdListener callback) {
        new ScreenMixtureAcrossTemplate(context, data, callback);
    }

    @Override
    public void createCarouselView(Context context, NativeAd data, NativeAdListener callback) {
        new ScreenDualVerticalTemplate(context, data, callback);
    }

    @Override
    public void createSlotView(Context context, AdInfoData data, NativeAdListener callback) {

    }

    @Override
    public void createPopupView(Context context, AdInfoData data, NativeAdListener callback) {

    }
}
