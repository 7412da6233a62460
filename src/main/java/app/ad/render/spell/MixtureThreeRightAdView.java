/*
 * Mirrors the left-weighted three-slot view with the large cell on the right. Index 0 goes
 * top-left, 1 to the large right cell, and 2 or any other value to bottom-left. The remove cover
 * is looked up in initCover.
 */
package app.ad.render.spell;

import android.content.Context;
import android.view.ViewGroup;

import com.evveza.ad.R;
import com.evveza.ad.reader.view.cover.AdRemoveCoverView;

import java.util.List;

import app.ad.sdk.core.model.nativead.NativeAd2;
import ads.core.engine.base.view.group.AdRenderListener;
import ads.core.engine.base.view.group.MultiAdView;

public class MixtureThreeRightAdView extends MultiAdView {
    /**
     * Null until initCover runs, so getRemoveCoverView returns null before that call.
     */
    public AdRemoveCoverView removeCoverView;

    public MixtureThreeRightAdView(Context context, List<NativeAd2> nativeAds, AdRenderListener adRenderListener) {
        super(context, nativeAds, adRenderListener);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.yyad_rpc_mixture_three_right;
    }

    @Override
    public void initCover() {
        removeCoverView = (AdRemoveCoverView) findChild(R.id.yyad_screen_mixture_three_remove_cover);
    }

    @Override
    public AdRemoveCoverView getRemoveCoverView() {
        return removeCoverView;
    }

    @Override
    public ViewGroup getChildContainer(int index) {
        // Unlike the left variant, index 1 rather than index 0 gets the large cell, so the second
        // ad is the one shown biggest.
        if (index == 0) {
            return (ViewGroup) findChild(R.id.yyad_screen_mixture_three_left_top);
        } else if (index == 1) {
            return (ViewGroup) findChild(R.id.yyad_screen_mixture_three_right);
        } else {
            return (ViewGroup) findChild(R.id.yyad_screen_mixture_three_left_bottom);
        }
    }

    @Override
    public int getLayout() {
        // Returns the same code 406 as MixtureThreeLeftAdView.
        return 406;
    }

    @Override
    public void release() {

    }

}
