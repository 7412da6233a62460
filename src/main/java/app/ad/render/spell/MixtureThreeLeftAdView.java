/*
 * Three-slot MultiAdView with one large left cell and two stacked right cells. Index 0 goes to the
 * left cell, 1 to top-right, and 2 or any other value to bottom-right. The remove cover is looked
 * up in initCover.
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

public class MixtureThreeLeftAdView extends MultiAdView {
    /**
     * Stays null until initCover assigns it, and getRemoveCoverView returns it as is.
     */
    public AdRemoveCoverView removeCoverView;

    public MixtureThreeLeftAdView(Context context, List<NativeAd2> nativeAds, AdRenderListener adRenderListener) {
        super(context, nativeAds, adRenderListener);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.yyad_rpc_mixture_three_left;
    }

    @Override
    public void initCover() {
        // Uses the same cover id as MixtureThreeRightAdView.
        removeCoverView = (AdRemoveCoverView) findChild(R.id.yyad_screen_mixture_three_remove_cover);
    }

    @Override
    public AdRemoveCoverView getRemoveCoverView() {
        return removeCoverView;
    }

    @Override
    public ViewGroup getChildContainer(int index) {
        // Index 0 fills the large left cell, so the first ad gets the biggest slot.
        if (index == 0) {
            return (ViewGroup) findChild(R.id.yyad_screen_mixture_three_left);
        } else if (index == 1) {
            return (ViewGroup) findChild(R.id.yyad_screen_mixture_three_right_top);
        } else {
            return (ViewGroup) findChild(R.id.yyad_screen_mixture_three_right_bottom);
        }
    }

    @Override
    public int getLayout() {
        // Reports 406, the same code MixtureThreeRightAdView returns, so getLayout alone cannot
        // tell these two mirrored views apart.
        return 406;
    }

    @Override
    public void release() {

    }
}
