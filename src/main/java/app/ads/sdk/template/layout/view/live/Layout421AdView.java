package app.ads.sdk.template.layout.view.live;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.sdk.core.model.material.AdMaterial;
import app.ads.sdk.template.layout.view.material.MaterialAdView;
import tc.t2.t0.ta.tj.nativeview.NativeAdLoadListener;

/**
 * Layout 421: a material ad between pages in full-touch mode (mode one), in the across frame.
 */
public class Layout421AdView extends MaterialAdView {

    public Layout421AdView(Context context, AdMaterial ad, NativeAdLoadListener listener) {
        super(context, ad, listener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_screen_mixture_across;
    }
}
