/*
 * Six-slot MultiAdView arranged as three rows of two cells. Ads fill row by row, left then right,
 * from index 0 at top-left to index 5 at bottom-right. It has no remove cover, and release does
 * nothing.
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

public class SixSpellAdView extends MultiAdView {
    public SixSpellAdView(Context context, List<NativeAd2> baseNativeAds, AdRenderListener adRenderListener) {
        super(context, baseNativeAds, adRenderListener);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.yyad_rpc_six_spell;
    }

    @Override
    public void initCover() {

    }

    @Override
    public ViewGroup getChildContainer(int index) {
        // Only 0 to 4 are tested, so 5, any higher index and any negative index return
        // bottom-right. For example, index 3 is in row 3/2 = 1 (the middle row) and column 3%2 = 1
        // (the right column), which is middle-right.
        if (index == 0) {
            return (ViewGroup) findChild(R.id.yyad_rpc_six_spell_top_left);
        } else if (index == 1) {
            return (ViewGroup) findChild(R.id.yyad_rpc_six_spell_top_right);
        } else if (index == 2) {
            return (ViewGroup) findChild(R.id.yyad_rpc_six_spell_middle_left);
        } else if (index == 3) {
            return (ViewGroup) findChild(R.id.yyad_rpc_six_spell_middle_right);
        } else if (index == 4) {
            return (ViewGroup) findChild(R.id.yyad_rpc_six_spell_bottom_left);
        } else {
            return (ViewGroup) findChild(R.id.yyad_rpc_six_spell_bottom_right);
        }
    }

    @Override
    public int getLayout() {
        // Layout code 417, the highest among the grid views.
        return 417;
    }

    @Override
    public void release() {

    }

    @Override
    public AdRemoveCoverView getRemoveCoverView() {
        // Always null, because this layout has no cover.
        return null;
    }
}
