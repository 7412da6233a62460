/*
 * Supplies the dispatcher that SigmobAdapter.createAdapter returns. Every bind override here, for
 * normal, feed, material, express and the numbered layouts and style, has an empty body. Binding
 * any ad through this dispatcher therefore draws no view and never calls the listener passed in.
 */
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

public class SigmobNativeAdapter extends AdDispatcher  {
    @Override
    public void bindNormal(Context activity, NativeAd2 nativeAd, NativeAdListener2 nativeListener2) {

    }

    @Override
    public void bindFeed(Context activity, NativeAd2 nativeAd, NativeAdListener2 nativeListener2) {

    }

    /**
     * Unlike the NativeAd2 overloads, this takes raw material data and a load listener, which is
     * never notified here.
     */
    @Override
    public void bindMaterial(Context activity, AdMaterial popupAdInfoBean, NativeAdLoadListener nativeAdLoadListener) {

    }

    @Override
    public void bindLayout404(Context activity, NativeAd2 nativeAd, NativeAdListener2 nativeListener2) {
    }

    @Override
    public void bindLayout700(Context activity, NativeAd2 nativeAd, NativeAdListener2 nativeListener2) {


    }

    @Override
    public void bindLayout900(Context activity, NativeAd2 nativeAd, NativeAdListener2 nativeListener2) {
    }

    /**
     * The express variant takes an ExpressAd and an ExpressAdListener; neither is touched.
     */
    @Override
    public void bindExpress(Context activity, ExpressAd expressAd, ExpressAdListener adEventListener) {
    }

    /**
     * This and bindStyle64 take AdInfoData instead of NativeAd2; both ignore all their arguments.
     */
    @Override
    public void bindLayout407(Context activity, AdInfoData itemBoot, NativeAdListener2 viewListener) {

    }

    @Override
    public void bindLayout402(Context activity, NativeAd2 nativeAd, NativeAdListener2 nativeListener2) {
    }

    @Override
    public void bindStyle64(Context activity, AdInfoData itemBoot, NativeAdListener2 viewListener) {

    }

    @Override
    public void bindLayout200(Context activity, NativeAd2 nativeAd, NativeAdListener2 nativeListener2) {
    }

    @Override
    public void bindLayout230(Context activity, NativeAd2 nativeAd, NativeAdListener2 nativeListener2) {
    }

    @Override
    public void bindLayout302(Context activity, NativeAd2 nativeAd, NativeAdListener2 nativeListener2) {
    }

    @Override
    public void bindLayout202(Context activity, NativeAd2 nativeAd, NativeAdListener2 nativeListener2) {
    }
}
