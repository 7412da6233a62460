/*
 * Reuses the material ad view and swaps only the root layout for the book-shelf cover. The ad
 * still attaches its own rendered view into it on inflate.
 */
package app.ads.sdk.template.layout.view.single;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.sdk.core.model.material.AdMaterial;
import app.ads.sdk.template.layout.view.material.MaterialAdView;
import tc.t2.t0.ta.tj.nativeview.NativeAdLoadListener;

/**
 * Layout 201: a material ad as a book-shelf cover.
 */
public class Layout201AdView extends MaterialAdView {

    public Layout201AdView(Context context, AdMaterial ad, NativeAdLoadListener listener) {
        super(context, ad, listener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_book_shelf_cover;
    }
}
