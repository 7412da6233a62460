/*
 * Two-slot MultiAdView that inflates the dual banner layout. It places ad index 0 in the left
 * container and every other index in the right one. It has no remove cover, and its release step
 * does nothing.
 */
package app.ad.render.banner;

import android.content.Context;
import android.view.ViewGroup;

import com.evveza.ad.R;
import com.evveza.ad.reader.view.cover.AdRemoveCoverView;

import java.util.List;

import app.ad.sdk.core.model.nativead.NativeAd2;
import ads.core.engine.base.view.group.AdRenderListener;
import ads.core.engine.base.view.group.MultiAdView;

public class DualBannerAdView extends MultiAdView {
    public DualBannerAdView(Context context, List<NativeAd2> baseNativeAds, AdRenderListener adRenderListener) {
        super(context, baseNativeAds, adRenderListener);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.yyad_rpb_dual_banner;
    }

    @Override
    public void initCover() {

    }

    @Override
    public ViewGroup getChildContainer(int index) {
        // Only index 0 is tested, so indexes 1, 2 and up, as well as negative ones, all return the
        // right container.
        if (index == 0) {
            return (ViewGroup) findChild(R.id.yyad_rpb_dual_banner_left);
        } else {
            return (ViewGroup) findChild(R.id.yyad_rpb_dual_banner_right);
        }
    }

    @Override
    public int getLayout() {
        // Layout code 302 identifies this arrangement. It is distinct from the 4xx codes that the
        // grid views report.
        return 302;
    }

    @Override
    public void release() {

    }

    @Override
    public AdRemoveCoverView getRemoveCoverView() {
        return null;
    }

}
