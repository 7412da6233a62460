/*
 * Screen-sized dual vertical ad view over an ImageNativeAd; it supplies its resources to
 * DualVerticalScreenAdView. After base inflation it binds the base's image view to the ad. For
 * interactive ads it shows the shake group, shake view and tip text, adds all three to clickViews
 * and sets videoShown, which onResume and onPause check before releasing the read-activity hold.
 */
package renbezo.ad.core.platform.channel.view.screen;

import android.content.Context;
import android.view.View;

import com.evveza.ad.R;

import app.ad.nativead.NativeAdListener2;
import reader.ad.hook.ActivityHook;
import ad.live.DualVerticalScreenAdView;
import ad.ydsdk.adapter.ImageNativeAd;

public class DualVerticalScreenAd extends DualVerticalScreenAdView<ImageNativeAd> {

    /**
     * Marks an interactive ad; it is set only in onInflate and never reset here.
     */
    public boolean videoShown;

    public DualVerticalScreenAd(Context context, ImageNativeAd imageNativeAd, NativeAdListener2 nativeAdListener2) {
        super(context, imageNativeAd, nativeAdListener2);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_screen_dual_vertical;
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

        // Uses the image view from the base class instead of adding a picture view. It is bound
        // before the interaction check, so every ad gets it.
        nativeAd.setImageView(image);
        // Ads without an interaction type keep the extra views hidden
        if (nativeAd.getAdInfo().getExtra().interactionType == 0) {
            return;
        }
        videoShown = true;
        shakeGroup.setVisibility(View.VISIBLE);
        shakeView.setVisibility(View.VISIBLE);
        shakeTipText.setVisibility(View.VISIBLE);
        clickViews.add(shakeGroup);
        clickViews.add(shakeView);
        clickViews.add(shakeTipText);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The resume path also requires shown; the pause path requires only videoShown.
        if (videoShown && shown) ActivityHook.setHoldInReadActivity(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoShown) ActivityHook.setHoldInReadActivity(false);
    }
}
