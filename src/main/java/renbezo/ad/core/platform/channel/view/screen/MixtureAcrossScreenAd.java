/*
 * Screen-sized mixture across ad view over an ImageNativeAd; it supplies its resources to
 * ScreenMixtureBase. After base inflation it adds a picture view as mainImage and binds it to the
 * ad. Interactive ads also show three extra views, add them to clickViews and set videoShown,
 * which onResume and onPause check before releasing the read-activity hold.
 */
package renbezo.ad.core.platform.channel.view.screen;

import android.content.Context;
import android.view.View;

import com.evveza.ad.R;

import app.ad.nativead.NativeAdListener2;
import reader.ad.hook.ActivityHook;
import ad.live.ScreenMixtureBase;
import ad.ydsdk.adapter.ImageNativeAd;

public class MixtureAcrossScreenAd extends ScreenMixtureBase<ImageNativeAd> {

    /**
     * True only after onInflate has seen a non-zero interactionType; it is never reset in this
     * class.
     */
    public boolean videoShown;

    public MixtureAcrossScreenAd(Context context, ImageNativeAd imageNativeAd, NativeAdListener2 nativeAdListener2) {
        super(context, imageNativeAd, nativeAdListener2);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_screen_mixture_across;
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

        // The picture view is added and bound before the interaction check, so non-interactive ads
        // still display their image.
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
        clickViews.add(extraView1);
        clickViews.add(extraView2);
        clickViews.add(extraView3);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The resume path also requires shown; onPause releases the hold for any interactive ad.
        if (videoShown && shown) ActivityHook.setHoldInReadActivity(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoShown) ActivityHook.setHoldInReadActivity(false);
    }
}
