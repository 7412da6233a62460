/*
 * Screen-sized across-style ad view over an ImageNativeAd; it supplies its layout, video layout,
 * logo and icon resources to BaseAcrossAd. After base inflation it adds a picture view and binds
 * it to the ad. Interactive ads also show three extra views, make them clickable and set
 * videoShown. onResume and onPause check videoShown before releasing the read-activity hold.
 */
package renbezo.ad.core.platform.channel.view.screen;

import android.content.Context;
import android.view.View;

import com.evveza.ad.R;

import app.ad.nativead.NativeAdListener2;
import reader.ad.hook.ActivityHook;
import ad.live.BaseAcrossAd;
import ad.ydsdk.adapter.ImageNativeAd;

public class DualAcrossScreenAd extends BaseAcrossAd<ImageNativeAd> {

    /**
     * Set true only by onInflate, for ads with a non-zero interactionType, and never cleared in
     * this class.
     */
    public boolean videoShown;

    public DualAcrossScreenAd(Context context, ImageNativeAd imageNativeAd, NativeAdListener2 nativeAdListener2) {
        super(context, imageNativeAd, nativeAdListener2);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_screen_dual_across;
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_ruhai;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public void onInflate() {
        super.onInflate();

        // The picture view is bound before the interaction check, so non-interactive ads still get
        // their image.
        mainImage = addPictureView();
        nativeAd.setImageView(mainImage);
        // Ads without an interaction type keep the extra views hidden
        if (nativeAd.getAdInfo().getExtra().interactionType == 0) {
            return;
        }
        videoShown = true;
        extraView1.setVisibility(View.VISIBLE);
        extraView2.setVisibility(View.VISIBLE);
        extraView3.setVisibility(View.VISIBLE);
        // The shake views join clickViews only after super.onInflate() has run and only for
        // interactive ads.
        clickViews.add(extraView1);
        clickViews.add(extraView2);
        clickViews.add(extraView3);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume, the hold is released only if the ad is also marked shown. onPause releases it
        // for any interactive ad, shown or not.
        if (videoShown && shown) ActivityHook.setHoldInReadActivity(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoShown) ActivityHook.setHoldInReadActivity(false);
    }
}
