/*
 * Supplies the normal-banner base template with its layout, icon, logo and video layout resources
 * for an ImageNativeAd. After inflation it hands the inflated image view to the native ad. When
 * the ad material reports a positive video duration, it also reveals the media view, registers it
 * as clickable and flags the ad as video. For a flagged ad, showing it, or resuming it after it
 * has been shown, calls ActivityHook.setHoldInReadActivity(false).
 */
package ad.mix;

import android.content.Context;
import android.view.View;

import com.evveza.ad.R;

import app.ad.nativead.NativeAdListener2;
import reader.ad.hook.ActivityHook;
import app.ad.core.platform.template.style.banner.BaseBannerAd;
import ad.ydsdk.adapter.ImageNativeAd;

public class NormalMixAd extends BaseBannerAd<ImageNativeAd> {
    
    public boolean hasVideoCover;

    public NormalMixAd(Context context, ImageNativeAd nativeAd, NativeAdListener2 adListener) {
        super(context, nativeAd, adListener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_banner_normal;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_ruhai;
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }

    @Override
    public void onInflate() {
        super.onInflate();
        nativeAd.setImageView(imageView);
        // Only a duration above zero counts as video; zero or a negative value keeps hasVideoCover
        // false and the media view as inflated.
        if (nativeAd.getMaterial().getVideoDuration() > 0) {
            hasVideoCover = true;
            mediaView.setVisibility(View.VISIBLE);
            // Adding the media view to clickViews lets taps on the video area count as ad clicks.
            clickViews.add(mediaView);
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        if (hasVideoCover) {
            ActivityHook.setHoldInReadActivity(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shown check skips resumes that happen before the first show, so the hook call stays
        // tied to a displayed video ad.
        if (hasVideoCover && shown) {
            ActivityHook.setHoldInReadActivity(false);
        }
    }
}
