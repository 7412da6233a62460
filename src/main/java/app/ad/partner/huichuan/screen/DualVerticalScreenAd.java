/*
 * Binds an SDK native ad into the dual vertical screen template. Here the media slot is videoView
 * rather than mediaView. After the base binding, the native ad is attached to that view. For a
 * non-zero video duration, the shake group, its tip text and the shake view are revealed and made
 * clickable. The mediaShown flag recorded during binding later decides whether onResume and
 * onPause call ActivityHook to release the reading-screen hold.
 */
package app.ad.partner.huichuan.screen;

import android.content.Context;
import android.view.View;

import com.noah.api.MediaView;
import com.evveza.ad.R;

import app.ad.nativead.NativeAdListener2;
import reader.ad.hook.ActivityHook;
import ad.live.DualVerticalScreenAdView;
import ad.huichuan.nativeapi.NativeAdApi;

public class DualVerticalScreenAd extends DualVerticalScreenAdView<NativeAdApi> {

    /**
     * True only after onBindView finds a non-zero video duration; it plays the same role
     * videoShown plays in the sibling ad classes.
     */
    public boolean mediaShown;

    public DualVerticalScreenAd(Context context, NativeAdApi ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_screen_dual_vertical;
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_hc_video_height_wrap_layout;
    }

    @Override
    public void onBindView() {
        // The base binding must come first because it creates videoView, the shake views and
        // clickViews used below.
        super.onBindView();

        // Skips the attach when videoView is null or not the SDK's MediaView.
        if (videoView instanceof MediaView) {
            ((MediaView) videoView).setNativeAd(nativeAd.getNativeAd());
        }
        // Video ads reveal their overlay views and make them clickable
        if (nativeAd.getAdContent().getVideoDuration() == 0) return;
        mediaShown = true;
        shakeGroup.setVisibility(View.VISIBLE);
        shakeTipText.setVisibility(View.VISIBLE);
        shakeView.setVisibility(View.VISIBLE);
        // All three shake views are added to clickViews alongside whatever the base class already
        // put there, so tapping any of them counts as an ad click.
        clickViews.add(shakeGroup);
        clickViews.add(shakeTipText);
        clickViews.add(shakeView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requires both a video and the base shown flag; a paused-then-resumed video ad that was
        // never displayed makes no call.
        if (mediaShown && shown) {
            ActivityHook.setHoldInReadActivity(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mediaShown) {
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
