/*
 * Implements the render dispatcher by mapping each layout or style hook to a view or holder class.
 * Each hook constructs that view with the context, the ad and the listener, and does not store or
 * return the object it creates. Most hooks cast the ad to VideoFeedAd, and that cast throws
 * ClassCastException for any other ad class. bindFeed, bindLayout301 and bindExpress pass the ad
 * on without the cast. MediationAdapter.createAdapter returns an instance of this class.
 */
package app.ads.bridge;

import android.content.Context;

import ad.feed.api.VideoFeedAd;
import app.ad.mixbanner.DualBannerHolder;
import app.ad.mixbanner.MixBanner203Holder;
import app.ad.mixbanner.NormalBannerHolder;
import app.ads.core.adapter.bridge.view.feed.AppDownloadNativeAdView;
import app.ads.core.adapter.bridge.view.feed.CardNativeAdView;
import app.ads.core.adapter.bridge.view.feed.FeedGenericNativeAdView;
import app.ads.core.adapter.bridge.view.feed.FeedLargeNativeAdView;
import app.ads.core.adapter.bridge.view.feed.FeedSmallNativeAdView;
import app.ads.core.adapter.bridge.view.feed.OverlayNativeAdView;
import app.ads.core.adapter.bridge.view.feed.RecommendNativeAdView;
import app.ads.core.adapter.bridge.view.interstitial.InterstitialNativeAdView;
import app.ad.mixvideo.MixVideoNativeAdView;
import app.ad.plain.PlainNativeAdView;
import app.ads.core.adapter.bridge.view.splash.SplashStyleNativeAdView;
import app.ad.core.base.response.express.ExpressAd;
import app.ad.core.model.data.live.AdInfoData;
import app.ad.sdk.core.model.material.AdMaterial;
import app.ad.sdk.core.model.nativead.NativeAd2;
import ads.view.factory.AdDispatcher;
import app.ad.sdk.core.view.express.ExpressAdListener;
import app.ad.nativead.NativeAdListener2;
import tc.t2.t0.ta.tj.nativeview.NativeAdLoadListener;

/**
 * 广告创建工厂
 *
 */
public class NativeAdFactory extends AdDispatcher {
    @Override
    public void bindLayout200(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        // Layout 200 is drawn with the splash-style view, not one of the feed views.
        new SplashStyleNativeAdView(context, (VideoFeedAd) ad, listener);
    }

    @Override
    public void bindLayout900(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        // 文本+大标题
        new FeedGenericNativeAdView<VideoFeedAd>(context, (VideoFeedAd) ad, listener);
    }

    @Override
    public void bindLayout202(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        // 标题+大图
        new FeedLargeNativeAdView<VideoFeedAd>(context, (VideoFeedAd) ad, listener);
    }

    @Override
    public void bindLayout402(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        // 标题+小图
        new FeedSmallNativeAdView<VideoFeedAd>(context, (VideoFeedAd) ad, listener);
    }

    /**
     * Layouts 230, 5004 and 302 use the holders from the mixbanner package rather than the feed
     * view package.
     */
    @Override
    public void bindLayout230(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        // 混合小图（左图右文）
        new NormalBannerHolder(context, (VideoFeedAd) ad, listener);
    }

    @Override
    public void bindLayout5004(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        // 轮播图
        new MixBanner203Holder(context, (VideoFeedAd) ad, listener);
    }

    @Override
    public void bindLayout302(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        // 混合标题小图
        new DualBannerHolder(context, (VideoFeedAd) ad, listener);
    }

    @Override
    public void bindNormal(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        // 全面屏image
        new OverlayNativeAdView(context, (VideoFeedAd) ad, listener);
    }

    @Override
    public void bindLayout404(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        // 卡片样式
        new CardNativeAdView(context, (VideoFeedAd) ad, listener);
    }

    /**
     * The interstitial view takes the plain NativeAd2 with no VideoFeedAd cast, so it accepts any
     * NativeAd2.
     */
    @Override
    public void bindFeed(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        // 中插
        new InterstitialNativeAdView(context, ad, listener);
    }

    @Override
    public void bindLayout301(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        // 悬浮icon: the ad's icon (the default icon while it has none), as CSJ's FloatingIconAd
        new app.ad.core.view.base.template.floating.BaseFloatingAd<NativeAd2>(context, ad, listener) {
            // The anonymous subclass supplies only the layout and the default icon resource, and
            // inherits the rest of its behavior from BaseFloatingAd.
            @Override
            public int getLayoutRes() {
                // Every ad rendered through layout 301 inflates this layout.
                return com.evveza.ad.R.layout.ad_mix_main_floating_icon_view;
            }

            @Override
            public int getIconRes() {
                // getIconRes returns this default icon drawable.
                return com.evveza.ad.R.mipmap.yyad_icon_default;
            }
        };
    }

    @Override
    public void bindMaterial(Context context, AdMaterial ad, NativeAdLoadListener listener) {
    }

    @Override
    public void bindLayout407(Context context, AdInfoData ad, NativeAdListener2 listener) {
    }

    @Override
    public void bindLayout901(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        // 推荐位样式
        new RecommendNativeAdView(context, (VideoFeedAd) ad, listener);
    }

    @Override
    public void bindLayout5001(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        // 应用样式
        new AppDownloadNativeAdView(context, (VideoFeedAd) ad, listener);
    }

    /**
     * Style 64 builds the same app-download view as layout 5001; it receives AdInfoData but is
     * still cast to VideoFeedAd, so it works only when that object is a VideoFeedAd.
     */
    @Override
    public void bindStyle64(Context context, AdInfoData ad, NativeAdListener2 listener) {
        // 应用样式
        new AppDownloadNativeAdView(context, (VideoFeedAd) ad, listener);
    }

    // 混合Video样式
    @Override
    public void bindLayout700(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        // The mixed video view gets the same VideoFeedAd cast as the feed layouts.
        new MixVideoNativeAdView(context, (VideoFeedAd) ad, listener);
    }

    /**
     * Express ads come with an ExpressAdListener rather than a NativeAdListener2 and are passed to
     * the plain view without a cast.
     */
    @Override
    public void bindExpress(Context context, ExpressAd ad, ExpressAdListener listener) {
        // 图文（渲染由我们出）
        new PlainNativeAdView(context, ad, listener);
    }

    @Override
    public void bindLayout5002(Context context, NativeAd2 ad, NativeAdListener2 listener) {

    }

    @Override
    public void bindLayout5003(Context context, NativeAd2 ad, NativeAdListener2 listener) {

    }
}
