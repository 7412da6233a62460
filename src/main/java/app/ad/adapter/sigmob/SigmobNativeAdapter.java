package app.ad.adapter.sigmob;

import android.content.Context;

import app.ad.core.base.response.express.ExpressAd;
import app.ad.core.model.data.live.AdInfoData;
import app.ad.sdk.core.model.material.AdMaterial;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.nativead.NativeAdListener2;
import app.ad.sdk.core.view.express.ExpressAdListener;
import ads.view.factory.AdDispatcher;
import tc.t2.t0.ta.tj.nativeview.NativeAdLoadListener;

/**
 * Every render method here is a no-op. It builds no view and calls none of the listeners it
 * receives, so callers get no callback from this adapter.
 */
public class SigmobNativeAdapter extends AdDispatcher  {
    @Override
    public void renderHighLight(Context activity, NativeAd2 nativeAd, NativeAdListener2 nativeListener2) {

    }

    @Override
    public void renderDualVertical(Context activity, NativeAd2 nativeAd, NativeAdListener2 nativeListener2) {

    }

    @Override
    public void renderPopup(Context activity, AdMaterial popupAdInfoBean, NativeAdLoadListener nativeAdLoadListener) {

    }

    @Override
    public void renderMixtureAcross(Context activity, NativeAd2 nativeAd, NativeAdListener2 nativeListener2) {
    }

    @Override
    public void renderSignIn(Context activity, NativeAd2 nativeAd, NativeAdListener2 nativeListener2) {


    }

    @Override
    public void renderChapterEnd(Context activity, NativeAd2 nativeAd, NativeAdListener2 nativeListener2) {
    }

    @Override
    public void renderExpress(Context activity, ExpressAd expressAd, ExpressAdListener adEventListener) {
    }

    @Override
    public void renderSplash(Context activity, AdInfoData itemBoot, NativeAdListener2 viewListener) {

    }

    @Override
    public void renderDualAcross(Context activity, NativeAd2 nativeAd, NativeAdListener2 nativeListener2) {
    }

    @Override
    public void renderIcon(Context activity, AdInfoData itemBoot, NativeAdListener2 viewListener) {

    }

    @Override
    public void renderBookShelfCover(Context activity, NativeAd2 nativeAd, NativeAdListener2 nativeListener2) {
    }

    @Override
    public void renderBanner(Context activity, NativeAd2 nativeAd, NativeAdListener2 nativeListener2) {
    }

    @Override
    public void renderScreen(Context activity, NativeAd2 nativeAd, NativeAdListener2 nativeListener2) {
    }

    @Override
    public void renderBookShelfList(Context activity, NativeAd2 nativeAd, NativeAdListener2 nativeListener2) {
    }
}
