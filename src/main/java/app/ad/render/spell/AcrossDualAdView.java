/*
 * Two-slot MultiAdView that stacks ads top and bottom. Its remove cover view is looked up during
 * initCover and returned from that field afterwards.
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

public class AcrossDualAdView extends MultiAdView {
    /**
     * Null until initCover runs, so getRemoveCoverView returns null if it is called earlier.
     */
    public AdRemoveCoverView removeCoverView;

    public AcrossDualAdView(Context context, List<NativeAd2> nativeAds, AdRenderListener adRenderListener) {
        super(context, nativeAds, adRenderListener);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.yyad_rpc_across_dual;
    }

    @Override
    public void initCover() {
        removeCoverView = (AdRemoveCoverView) findChild(R.id.yyad_screen_across_dual_remove_cover);
    }

    @Override
    public AdRemoveCoverView getRemoveCoverView() {
        return removeCoverView;
    }

    @Override
    public ViewGroup getChildContainer(int index) {
        // Index 0 gets the top container, and index 1 or any other value falls through to the
        // bottom one.
        if (index == 0) {
            return (ViewGroup) findChild(R.id.yyad_screen_across_dual_top);
        } else {
            return (ViewGroup) findChild(R.id.yyad_screen_across_dual_bottom);
        }
    }

    @Override
    public int getLayout() {
        // Layout code 404 identifies this top-and-bottom arrangement.
        return 404;
    }

    @Override
    public void release() {

    }

}
