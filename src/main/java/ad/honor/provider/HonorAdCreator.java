/*
 * Routes each layout callback of AdDispatcher to a view class that renders the given ad with the
 * given listener. The bindMaterial, bindLayout407, bindStyle64 and bindLayout900 callbacks create
 * nothing.
 */
package ad.honor.provider;

import android.content.Context;

import app.ad.core.base.response.express.ExpressAd;
import app.ad.core.model.data.live.AdInfoData;
import app.ad.sdk.core.model.material.AdMaterial;
import app.ad.sdk.core.model.nativead.NativeAd2;
import ads.view.factory.AdDispatcher;
import app.ad.nativead.NativeAdListener2;
import app.ad.sdk.core.view.express.ExpressAdListener;
import tc.t2.t0.ta.tj.nativeview.NativeAdLoadListener;

import evveza.ad.huawei.bookshelf.HuaweiBookShelfCoverAd;
import evveza.ad.huawei.bookshelf.HuaweiBookShelfListAd;
import evveza.ad.huawei.signin.HuaweiSignInAd;
import evveza.ad.huawei.banner.HuaweiNormalBannerAd;
import evveza.ad.huawei.banner.HuaweiDualBannerAd;
import evveza.ad.huawei.screen.HuaweiScreenDualAcrossAd;
import evveza.ad.huawei.screen.HuaweiScreenHighLightAd;
import evveza.ad.huawei.screen.HuaweiScreenMixtureAcrossAd;
import evveza.ad.huawei.screen.HuaweiScreenDualVerticalAd;
import evveza.ad.huawei.misc.HuaweiMiscAd;

/**
 * Each bind method builds a view object and keeps no reference to it. Any binding or listener
 * wiring therefore has to happen inside that class's constructor.
 */
public class HonorAdCreator extends AdDispatcher {
    @Override
    public void bindLayout200(Context context,NativeAd2 data, NativeAdListener2 listener) {
        // Layout 200 maps to the bookshelf cover view, and layout 202 below maps to the bookshelf
        // list view.
        new HuaweiBookShelfCoverAd(context, data, listener);
    }

    @Override
    public void bindLayout700(Context context,NativeAd2 data, NativeAdListener2 listener) {
        new HuaweiSignInAd(context, data, listener);
    }

    @Override
    public void bindLayout900(Context context, NativeAd2 data, NativeAdListener2 listener) {

    }

    @Override
    public void bindLayout202(Context context,NativeAd2 data, NativeAdListener2 listener) {
        new HuaweiBookShelfListAd(context, data, listener);
    }

    @Override
    public void bindMaterial(Context context, AdMaterial data, NativeAdLoadListener listener) {

    }

    @Override
    public void bindLayout230(Context context, NativeAd2 data, NativeAdListener2 listener) {
        // Layouts 230 and 302 map to the normal and dual banner views, and layouts 402 and 404 map
        // to the dual-across and mixture-across screen views.
        new HuaweiNormalBannerAd(context, data, listener);
    }

    @Override
    public void bindLayout302(Context context, NativeAd2 data, NativeAdListener2 listener) {
        new HuaweiDualBannerAd(context, data, listener);
    }

    @Override
    public void bindLayout402(Context context, NativeAd2 data, NativeAdListener2 listener) {
        new HuaweiScreenDualAcrossAd(context, data, listener);
    }

    /**
     * The generic bindNormal callback gets the high-light screen view, and bindFeed gets the
     * dual-vertical screen view.
     */
    @Override
    public void bindNormal(Context context, NativeAd2 data, NativeAdListener2 listener) {
        new HuaweiScreenHighLightAd(context, data, listener);
    }

    @Override
    public void bindLayout404(Context context, NativeAd2 data, NativeAdListener2 listener) {
        new HuaweiScreenMixtureAcrossAd(context, data, listener);
    }

    @Override
    public void bindFeed(Context context, NativeAd2 data, NativeAdListener2 listener) {
        new HuaweiScreenDualVerticalAd(context, data, listener);
    }

    @Override
    public void bindLayout407(Context context, AdInfoData data, NativeAdListener2 listener) {

    }

    @Override
    public void bindStyle64(Context context, AdInfoData data, NativeAdListener2 listener) {

    }

    @Override
    public void bindExpress(Context context, ExpressAd data, ExpressAdListener listener) {
        // This is the only callback that takes an ExpressAd and an ExpressAdListener instead of a
        // NativeAd2 and a NativeAdListener2.
        new HuaweiMiscAd(context, data, listener);

    }
}
