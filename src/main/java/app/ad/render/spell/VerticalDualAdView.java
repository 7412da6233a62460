/*
 * Two-slot MultiAdView that places ads side by side, with index 0 on the left and any other index
 * on the right. Its remove cover view is looked up in initCover.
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

public class VerticalDualAdView extends MultiAdView {
    /**
     * Null until initCover runs, and getRemoveCoverView returns this field unchanged.
     */
    public AdRemoveCoverView removeCoverView;

    public VerticalDualAdView(Context context, List<NativeAd2> nativeAds, AdRenderListener adRenderListener) {
        super(context, nativeAds, adRenderListener);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.yyad_rpc_vertical_dual;
    }

    @Override
    public void initCover() {
        removeCoverView = (AdRemoveCoverView) findChild(R.id.yyad_screen_vertical_dual_remove_cover);
    }

    @Override
    public AdRemoveCoverView getRemoveCoverView() {
        return removeCoverView;
    }

    @Override
    public ViewGroup getChildContainer(int index) {
        // Indexes 1 and up, as well as negatives, all resolve to the right container.
        if (index == 0) {
            return (ViewGroup) findChild(R.id.yyad_screen_vertical_dual_left);
        } else {
            return (ViewGroup) findChild(R.id.yyad_screen_vertical_dual_right);
        }
    }

    @Override
    public int getLayout() {
        // Layout code 405, which sits between AcrossDualAdView's 404 and the 406 shared by the
        // mixture views.
        return 405;
    }

    @Override
    public void release() {

    }
}
