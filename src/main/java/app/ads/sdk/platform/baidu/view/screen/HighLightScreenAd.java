/*
 * Shows a Baidu native ad in the highlight screen style and, after the base binding, may add one
 * shake view at the bottom center of screenContainer. The public shakeAdded flag makes that
 * addition happen at most once per instance, however many times onBindView is called.
 */
package app.ads.sdk.platform.baidu.view.screen;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.evveza.ad.R;
import com.evveza.common.YYUtils;

import app.ad.nativead.NativeAdListener2;
import ad.live.BaseHighLightAd;

public class HighLightScreenAd extends BaseHighLightAd<ShakeNativeAd> {
    public boolean shakeAdded = false;
    public HighLightScreenAd(Context context, ShakeNativeAd nativeAd, NativeAdListener2 adListener) {
        super(context, nativeAd, adListener);
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_bd;
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_screen_high_light;
    }

    @Override
    public void onBindView() {
        super.onBindView();
        // Shake type 0 skips the shake view; unlike the banner styles, this style does not check
        // forbidShake.
        if (nativeAd.getAdResponse().getShakeType() == 0) return;

        // the shake view is only added once
        if (shakeAdded) return;

        // Set before rendering, so a null shake view is not retried on later binds.
        shakeAdded = true;

        // The view is rendered at 90dp square but laid out at 100dp square, with a 16dp margin
        // above the container's bottom edge.
        int ylWidth = YYUtils.dp2px(90.0F);
        int shakeMarginBottom = YYUtils.dp2px(16.0F);
        int shakeWidth = YYUtils.dp2px(100.0F);
        int shakeHeight = YYUtils.dp2px(100.0F);
        View shakeView = nativeAd.renderShakeView(ylWidth, ylWidth, () -> {
        });

        if (shakeView == null) return;

        screenContainer.setVisibility(View.VISIBLE);
        screenContainer.addView(shakeView);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(shakeWidth, shakeHeight);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER;
        params.setMargins(0, 0, 0, shakeMarginBottom);
        shakeView.setLayoutParams(params);
        shakeViews.add(screenContainer);
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_baidu;
    }
}
