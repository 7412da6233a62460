/*
 * Places an SDK native ad into the across-screen template, which has three overlay views. The base
 * class binds the common views; onBindView then attaches the native ad to the media view. For ads
 * whose video duration is non-zero, it shows all three overlays and registers each for clicks. The
 * videoShown flag set there gates the ActivityHook calls in onResume and onPause.
 */
package app.ad.partner.huichuan.screen;

import android.content.Context;
import android.view.View;

import com.noah.api.MediaView;
import com.evveza.ad.R;

import app.ad.nativead.NativeAdListener2;
import reader.ad.hook.ActivityHook;
import ad.live.BaseAcrossAd;
import ad.huichuan.nativeapi.NativeAdApi;

public class AcrossScreenAd extends BaseAcrossAd<NativeAdApi> {

    /**
     * Becomes true only when binding gets past the zero-duration return; image ads leave it false.
     */
    public boolean videoShown;

    public AcrossScreenAd(Context context, NativeAdApi ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_screen_dual_across;
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_hc_video_height_wrap_layout;
    }

    @Override
    public void onBindView() {
        // Called first so the base class has prepared mediaView, the three extra views and
        // clickViews.
        super.onBindView();

        if (mediaView instanceof MediaView) {
            ((MediaView) mediaView).setNativeAd(nativeAd.getNativeAd());
        }
        // Video ads reveal their overlay views and make them clickable
        if (nativeAd.getAdContent().getVideoDuration() == 0) return;
        videoShown = true;
        // Each overlay is made visible and also added to clickViews, so all three accept clicks
        // once the base class registers the list.
        extraView1.setVisibility(View.VISIBLE);
        extraView2.setVisibility(View.VISIBLE);
        extraView3.setVisibility(View.VISIBLE);
        clickViews.add(extraView1);
        clickViews.add(extraView2);
        clickViews.add(extraView3);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A video ad that has not yet been shown does not change the hold setting on resume.
        if (videoShown && shown) {
            ActivityHook.setHoldInReadActivity(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoShown) {
            ActivityHook.setHoldInReadActivity(false);
        }
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_hc;
    }
}
