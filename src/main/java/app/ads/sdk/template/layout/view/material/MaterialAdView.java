package app.ads.sdk.template.layout.view.material;

import android.content.Context;
import android.graphics.RectF;

import com.evveza.ad.R;

import app.ad.sdk.core.model.material.AdMaterial;
import tc.t2.t0.ta.tj.nativeview.NativeAdLoadListener;
import tc.t2.t0.ta.tj.nativeview.NativeAdView2;

/**
 * Layout 305: a material ad (a banner or picture the network renders) placed in the page as it
 * comes; the ad attaches its own view to this root, which the page then shows.
 */
public class MaterialAdView extends NativeAdView2<AdMaterial> {

    public MaterialAdView(Context context, AdMaterial ad, NativeAdLoadListener listener) {
        super(context, ad, listener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_banner_normal;
    }

    @Override
    public void onInflate() {
        if (nativeAd != null) {
            nativeAd.getAdInfo().setAdView(this);
            nativeAd.attachView(rootView);
        }
    }

    @Override
    public void onBindView() {
    }

    @Override
    public RectF getRect() {
        return getBounds();
    }

    @Override
    public void setState(int state) {
        setStatus(state);
    }
}
