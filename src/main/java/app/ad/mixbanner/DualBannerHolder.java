/*
 * Binds a video feed ad into the two-line banner layout, passing the ad's own width and height as
 * the video size and using the wrap-height video layout. After the base binding, onBindView loads
 * the logo when the ad has a logo URL and pins the logo view to the bottom-end corner at 11dp
 * high. For video ads whose extra info does not set hideLogo, it also shows the extra view and
 * adds it to the click views.
 */
package app.ad.mixbanner;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.evveza.ad.R;
import com.evveza.common.YYUtils;
import com.evveza.common.glide.YYImageUtil;

import app.ad.core.platform.template.style.banner.BaseDualBannerAd;
import ad.feed.api.VideoFeedAd;
import app.ad.nativead.NativeAdListener2;

/**
 * Banner类型双行 自适应视频高度
 */
public class DualBannerHolder extends BaseDualBannerAd<VideoFeedAd> {

    public DualBannerHolder(Context context, VideoFeedAd nativeAd, NativeAdListener2 adListener) {
        super(context, nativeAd, adListener);
    }

    @Override
    public int getVideoWidth() {
        // Passed through unchanged from the ad, with no fallback when it is zero.
        return nativeAd.getWidth();
    }

    @Override
    public int getVideoHeight() {
        return nativeAd.getHeight();
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_banner_dual;
    }

    @Override
    public void onBindView() {
        super.onBindView();
        // TextUtils.isEmpty is true for null and for a zero-length string, so the loader is
        // skipped in both cases.
        if (!TextUtils.isEmpty(nativeAd.getLogoUrl())) {
            YYImageUtil.loadImage(getContext(), nativeAd.getLogoUrl(), imageView);
        }

        // The 11dp height is fixed and the width wraps; with setAdjustViewBounds the width follows
        // the image's aspect ratio, so a 3:1 logo ends about 33dp wide. These params are applied
        // whether or not a logo was loaded.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                YYUtils.dp2px(11.0f));
        lp.gravity = Gravity.BOTTOM | Gravity.END;
        lp.setMarginEnd(0);
        imageView.setLayoutParams(lp);
        imageView.setAdjustViewBounds(true);

        // 视频广告且未隐藏Logo时，显示广告标识并加入额外视图
        if (nativeAd.isVideoAd() && !nativeAd.getAdInfo().getExtra().hideLogo) {
            extraView.setVisibility(View.VISIBLE);
            clickViews.add(extraView);
        }
    }

}
