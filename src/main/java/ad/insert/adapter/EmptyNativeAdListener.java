/*
 * An AdDispatcher whose binding hooks all have empty bodies. Any native, material, info-data or
 * express ad passed to it is left unbound, and its listener is never called from here.
 */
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
 * Every override below has an empty body, so this class only meets the AdDispatcher contract. A
 * caller gets a dispatcher that accepts each bind call and returns at once. That holds whether the
 * ad is a NativeAd2, an AdMaterial, an AdInfoData or an ExpressAd.
 */
public class EmptyNativeAdListener extends AdDispatcher {
    @Override
    public void bindLayout200(Context activity, NativeAd2 ad, NativeAdListener2 listener) {

    }

    @Override
    public void bindLayout700(Context activity, NativeAd2 ad, NativeAdListener2 listener) {

    }

    @Override
    public void bindLayout900(Context activity, NativeAd2 ad, NativeAdListener2 listener) {

    }

    @Override
    public void bindLayout202(Context activity, NativeAd2 ad, NativeAdListener2 listener) {

    }

    /**
     * The material hook takes a NativeAdLoadListener rather than a NativeAdListener2, but it is
     * ignored just like the others.
     */
    @Override
    public void bindMaterial(Context activity, AdMaterial ad, NativeAdLoadListener listener) {

    }

    @Override
    public void bindLayout230(Context activity, NativeAd2 ad, NativeAdListener2 listener) {

    }

    @Override
    public void bindLayout302(Context activity, NativeAd2 ad, NativeAdListener2 listener) {

    }

    @Override
    public void bindLayout402(Context activity, NativeAd2 ad, NativeAdListener2 listener) {

    }

    @Override
    public void bindNormal(Context activity, NativeAd2 ad, NativeAdListener2 listener) {

    }

    @Override
    public void bindLayout404(Context activity, NativeAd2 ad, NativeAdListener2 listener) {

    }

    @Override
    public void bindFeed(Context activity, NativeAd2 ad, NativeAdListener2 listener) {

    }

    @Override
    public void bindLayout407(Context activity, AdInfoData ad, NativeAdListener2 listener) {

    }

    @Override
    public void bindStyle64(Context activity, AdInfoData ad, NativeAdListener2 listener) {

    }

    @Override
    public void bindExpress(Context activity, ExpressAd ad, ExpressAdListener listener) {

    }
}
