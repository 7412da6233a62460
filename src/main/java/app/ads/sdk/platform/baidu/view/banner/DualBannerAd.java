/*
 * Shows a Baidu native ad in the dual banner style and supplies its logo, icon and layouts to the
 * base class. After the base binding, onBindView may add a 26dp shake view that is centered and
 * fills dualAdContainer, and then records that container in shakeViews.
 */
package app.ads.sdk.platform.baidu.view.banner;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.evveza.ad.R;
import com.evveza.common.YYUtils;

import app.ad.nativead.NativeAdListener2;
import app.ads.sdk.platform.baidu.view.screen.ShakeNativeAd;
import app.ad.core.platform.template.style.banner.BaseDualBannerAd;

public class DualBannerAd extends BaseDualBannerAd<ShakeNativeAd> {

    public DualBannerAd(Context context, ShakeNativeAd nativeAd, NativeAdListener2 adListener) {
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
        return R.layout.ad_mix_banner_dual;
    }

    @Override
    public void onBindView() {
        super.onBindView();
        // No shake view is added when the response's shake type is 0 or when its extra forbids
        // shaking.
        if (nativeAd.getAdResponse().getShakeType() == 0) return;

        if (nativeAd.getAdResponse().getExtra().forbidShake) {
            return;
        }

        int ylWidth = YYUtils.dp2px(26.0F);
        // The shake listener is empty, so shake events trigger nothing in this class.
        View shakeView = nativeAd.renderShakeView(ylWidth, ylWidth, () -> {
        });

        // When rendering gives no view, the container is neither made visible nor recorded in
        // shakeViews.
        if (shakeView == null) return;

        dualAdContainer.setVisibility(View.VISIBLE);
        dualAdContainer.addView(shakeView);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        shakeView.setLayoutParams(params);
        shakeViews.add(dualAdContainer);
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_baidu;
    }
}
