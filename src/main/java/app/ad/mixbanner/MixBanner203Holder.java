/*
 * Binds a video feed ad into the 203 mix banner layout. After the base binding, it loads the logo
 * into logoView when a URL is present, then sizes that view 11dp high in the bottom-end corner,
 * with its width kept to the image's aspect ratio. The ad's own size is not used: it reports 0 for
 * both video width and height.
 */
package app.ad.mixbanner;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.evveza.ad.R;
import com.evveza.common.YYUtils;
import com.evveza.common.glide.YYImageUtil;

import ad.base.mix.banner.BaseMixBannerAd;
import ad.feed.api.VideoFeedAd;
import app.ad.nativead.NativeAdListener2;

public class MixBanner203Holder extends BaseMixBannerAd<VideoFeedAd> {

    public MixBanner203Holder(Context context, VideoFeedAd nativeAd, NativeAdListener2 adListener) {
        super(context, nativeAd, adListener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_banner_203;
    }

    @Override
    public void onBindViews() {
        super.onBindViews();
        if (!TextUtils.isEmpty(nativeAd.getLogoUrl())) {
            // Runs only for a non-null, non-empty logo URL; the layout params below are set either
            // way.
            YYImageUtil.loadImage(getContext(), nativeAd.getLogoUrl(), logoView);
        }

        // WRAP_CONTENT width plus setAdjustViewBounds lets an 11dp-high logo keep its proportions,
        // for example 33dp wide for a 3:1 image.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                YYUtils.dp2px(11.0f));
        lp.gravity = Gravity.BOTTOM | Gravity.END;
        lp.setMarginEnd(0);
        logoView.setLayoutParams(lp);
        logoView.setAdjustViewBounds(true);
    }

    @Override
    public int getVideoWidth() {
        // Zero in every case, unlike the other banner holders, which return the ad's size.
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }
}
