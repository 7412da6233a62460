package app.ad.partner.huichuan.screen;

import android.content.Context;
import android.view.View;

import com.noah.api.MediaView;
import com.evveza.ad.R;

import app.ad.nativead.NativeAdListener2;
import reader.ad.hook.ActivityHook;
import ad.live.BaseHighLightAd;
import ad.huichuan.nativeapi.NativeAdApi;

/**
 * Highlight screen layout for a native ad. Video creatives reveal the highlight cover, icon and
 * label as click targets.
 */
public class HighLightScreenAd extends BaseHighLightAd<NativeAdApi> {

    public boolean videoShown;

    public HighLightScreenAd(Context context, NativeAdApi ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_screen_high_light;
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_hc_video_height_wrap_layout;
    }

    @Override
    public void renderAd() {
        super.renderAd();

        // The ad is bound only when the video view is a MediaView.
        if (videoView instanceof MediaView) {
            ((MediaView) videoView).setNativeAd(nativeAdApi.getNativeAd());
        }
        // Video ads reveal their overlay views and make them clickable
        if (nativeAdApi.getAdContent().getVideoDuration() == 0) return;
        // Only a duration of exactly 0 stops here, so a negative duration still counts as video.
        videoShown = true;
        highlightCoverView.setVisibility(View.VISIBLE);
        highlightIconView.setVisibility(View.VISIBLE);
        highlightLabelView.setVisibility(View.VISIBLE);
        clickViews.add(highlightCoverView);
        clickViews.add(highlightIconView);
        clickViews.add(highlightLabelView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume the hold is released only while the ad is showing.
        if (videoShown && isShowing) {
            ActivityHook.setHoldInReadActivity(false);
        }
    }

    @Override
    public void onLeave() {
        super.onLeave();
        // Leaving releases the hold for any video ad, whether or not it is showing.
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
