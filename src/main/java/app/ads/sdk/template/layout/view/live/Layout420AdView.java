/*
 * Reuses the material ad view and changes only the root layout. The ad still attaches its own
 * rendered view on inflate, now into the high-light screen frame.
 */
package app.ads.sdk.template.layout.view.live;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.sdk.core.model.material.AdMaterial;
import app.ads.sdk.template.layout.view.material.MaterialAdView;
import tc.t2.t0.ta.tj.nativeview.NativeAdLoadListener;

/**
 * Layout 420: a material ad between pages, in the high-light screen frame.
 */
public class Layout420AdView extends MaterialAdView {

    public Layout420AdView(Context context, AdMaterial ad, NativeAdLoadListener listener) {
        super(context, ad, listener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_screen_high_light;
    }
}
