/*
 * Renders a mixed-video ad in the sign-in style: the base view takes its layouts from here and its
 * video size from the ad, and binding then adds the ad's logo pinned to the bottom-end corner.
 */
package app.ad.mixvideo;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evveza.ad.R;
import com.evveza.common.YYUtils;
import com.evveza.common.glide.YYImageUtil;

import ad.feed.api.VideoFeedAd;
import ad.signin.SignInAdView;
import app.ad.nativead.NativeAdListener2;

public class MixVideoNativeAdView extends SignInAdView<VideoFeedAd> {

    public MixVideoNativeAdView(Context context, VideoFeedAd nativeAd, NativeAdListener2 adListener) {
        super(context, nativeAd, adListener);
    }

    @Override
    public int getVideoWidth() {
        return nativeAd.getWidth();
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_sign_in;
    }

    @Override
    public void onBindView() {
        super.onBindView();
        // The logo image is loaded only when the ad supplies a URL; the layout settings below are
        // applied either way.
        if (!TextUtils.isEmpty(nativeAd.getLogoUrl())) {
            YYImageUtil.loadImage(getContext(), nativeAd.getLogoUrl(), logoImage);
        }
        // These params are set after super.onBindView(), so they replace any set earlier on
        // logoImage. The height is fixed at 11dp, and with adjustViewBounds the width follows the
        // image's aspect ratio.
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, YYUtils.dp2px(11.0F));
        param.gravity = Gravity.END | Gravity.BOTTOM;
        param.setMarginEnd(0);
        logoImage.setLayoutParams(param);
        logoImage.setAdjustViewBounds(true);

    }

    @Override
    public int getVideoHeight() {
        return nativeAd.getHeight();
    }
}
