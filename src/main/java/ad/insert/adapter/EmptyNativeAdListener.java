package ad.insert.adapter;

import android.content.Context;

import app.ad.core.base.response.express.ExpressAd;
import app.ad.core.model.data.live.AdInfoData;
import app.ad.sdk.core.model.material.AdMaterial;
import app.ad.sdk.core.model.nativead.NativeAd2;
import ads.view.factory.AdDispatcher;
import app.ad.sdk.core.view.express.ExpressAdListener;
import app.ad.nativead.NativeAdListener2;
import tc.t2.t0.ta.tj.nativeview.NativeAdLoadListener;

/**
 * Dispatcher whose callbacks are all empty, so a NativeInsertAd built by
 * InsertAdapter.wrapNativeAd ignores prepare, render, playback, touch and report events. Filling
 * in any method here changes behaviour for every such wrapper.
 */
public class EmptyNativeAdListener extends AdDispatcher {
    @Override
    public void onNativeAdPrepared(Context activity, NativeAd2 ad, NativeAdListener2 listener) {

    }

    @Override
    public void onNativeAdReady(Context activity, NativeAd2 ad, NativeAdListener2 listener) {

    }

    @Override
    public void onNativeAdRender(Context activity, NativeAd2 ad, NativeAdListener2 listener) {

    }

    @Override
    public void onNativeAdBind(Context activity, NativeAd2 ad, NativeAdListener2 listener) {

    }

    /**
     * Unlike the other callbacks, this one receives an AdMaterial and a NativeAdLoadListener
     * rather than a NativeAd2 and NativeAdListener2.
     */
    @Override
    public void onNativeAdVideo(Context activity, AdMaterial ad, NativeAdLoadListener listener) {

    }

    @Override
    public void onNativeAdDownload(Context activity, NativeAd2 ad, NativeAdListener2 listener) {

    }

    @Override
    public void onNativeAdStart(Context activity, NativeAd2 ad, NativeAdListener2 listener) {

    }

    @Override
    public void onNativeAdStop(Context activity, NativeAd2 ad, NativeAdListener2 listener) {

    }

    @Override
    public void onNativeAdPause(Context activity, NativeAd2 ad, NativeAdListener2 listener) {

    }

    @Override
    public void onNativeAdResume(Context activity, NativeAd2 ad, NativeAdListener2 listener) {

    }

    @Override
    public void onNativeAdComplete(Context activity, NativeAd2 ad, NativeAdListener2 listener) {

    }

    @Override
    public void onNativeAdImage(Context activity, AdInfoData ad, NativeAdListener2 listener) {

    }

    @Override
    public void onNativeAdTouch(Context activity, AdInfoData ad, NativeAdListener2 listener) {

    }

    @Override
    public void onNativeAdReport(Context activity, ExpressAd ad, ExpressAdListener listener) {

    }
}
