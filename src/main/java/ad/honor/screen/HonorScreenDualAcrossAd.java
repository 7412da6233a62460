/*
 * Shows a NativeAd2 in the dual-across screen layout by giving BaseAcrossAd its logo, icon, video
 * and layout ids. After inflation it shows the download view in place of the normal one when the
 * ad's behavior is 12.
 */
package ad.honor.screen;

import android.content.Context;
import android.view.View;

import com.evveza.ad.R;

import app.ad.nativead.NativeAdListener2;
import app.ad.sdk.core.model.nativead.NativeAd2;
import ad.live.BaseAcrossAd;

public class HonorScreenDualAcrossAd extends BaseAcrossAd<NativeAd2> {
    public HonorScreenDualAcrossAd(Context context, NativeAd2 nativeAd2, NativeAdListener2 nativeAdLoadListener) {
        super(context, nativeAd2, nativeAdLoadListener);
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_honor;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_honor_screen_dual_across;
    }


    @Override
    public void onInflate() {
        super.onInflate();
        // The ids are looked up only after super.onInflate() has inflated the layout. Both fields
        // are inherited from BaseAcrossAd.
        normalView = findView(R.id.ad_honor_normal); downloadView = findView(R.id.ad_honor_download);
        // This runs after the base inflation. For behavior 12 the download view replaces the normal
        // view and also becomes clickable.
        if (nativeAd.getAdInfo().getBehavior()== 12) {
            normalView.setVisibility(View.GONE);
            downloadView.setVisibility(View.VISIBLE);
            clickViews.add(downloadView);
        }
    }
}
