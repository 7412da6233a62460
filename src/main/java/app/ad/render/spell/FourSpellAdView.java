/*
 * Four-slot MultiAdView that lays ads out as a two-by-two grid. Indexes 0 to 3 run top-left,
 * top-right, bottom-left and bottom-right. It has no remove cover, and release does nothing.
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

public class FourSpellAdView extends MultiAdView {
    public FourSpellAdView(Context context, List<NativeAd2> nativeAds, AdRenderListener adRenderListener) {
        super(context, nativeAds, adRenderListener);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.yyad_rpc_four_spell;
    }

    @Override
    public void initCover() {

    }

    @Override
    public ViewGroup getChildContainer(int index) {
        // Indexes are tested in order, and only 0, 1 and 2 are matched explicitly, so 3, any
        // higher index and any negative index land on bottom-right.
        if (index == 0) {
            return (ViewGroup) findChild(R.id.yyad_rpc_four_spell_top_left);
        } else if (index == 1) {
            return (ViewGroup) findChild(R.id.yyad_rpc_four_spell_top_right);
        } else if (index == 2) {
            return (ViewGroup) findChild(R.id.yyad_rpc_four_spell_bottom_left);
        } else {
            return (ViewGroup) findChild(R.id.yyad_rpc_four_spell_bottom_right);
        }
    }

    @Override
    public int getLayout() {
        // Layout code 416, one below the 417 that SixSpellAdView reports.
        return 416;
    }

    @Override
    public void release() {

    }

    @Override
    public AdRemoveCoverView getRemoveCoverView() {
        // This layout has no cover, so callers always get null.
        return null;
    }
}
