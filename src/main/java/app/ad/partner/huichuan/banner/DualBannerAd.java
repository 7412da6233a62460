/*
 * Binds a native ad from the SDK into a two-item banner template. The base class binds the shared
 * views first; then onBindView attaches the native ad to the media view. For an ad with a positive
 * video duration it also reveals the overlay view and adds it to the clickable views. The
 * videoShown flag set during binding is what lets onResume and onPause call ActivityHook, so
 * binding has to happen before those calls do anything.
 */
package app.ad.partner.huichuan.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.noah.api.MediaView;
import com.evveza.ad.R;

import app.ad.nativead.NativeAdListener2;
import reader.ad.hook.ActivityHook;
import app.ad.core.platform.template.style.banner.BaseDualBannerAd;
import ad.huichuan.nativeapi.NativeAdApi;

public class DualBannerAd extends BaseDualBannerAd<NativeAdApi> {

    /**
     * Set only in onBindView when the video duration is above zero, and never cleared. For image
     * ads it stays false, so the lifecycle overrides skip ActivityHook.
     */
    public boolean videoShown;

    public DualBannerAd(Context context, NativeAdApi ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_banner_dual;
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_hc_video_height_wrap_layout;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindView() {
        // Must run first: mediaView, extraView and clickViews are filled by the base binding
        // before they are read below.
        super.onBindView();

        // A null mediaView or a view of another type fails instanceof, so the attach is skipped
        // rather than throwing.
        if (mediaView instanceof MediaView) {
            ((MediaView) mediaView).setNativeAd(nativeAd.getNativeAd());
        }
        // Video ads reveal their overlay view and make it clickable
        if (nativeAd.getAdContent().getVideoDuration() > 0) {
            videoShown = true;
            extraView.setVisibility(View.VISIBLE);
            clickViews.add(extraView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Needs both a video ad and the base class's shown flag, so resuming a video banner that
        // was never shown leaves the hold setting alone.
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
