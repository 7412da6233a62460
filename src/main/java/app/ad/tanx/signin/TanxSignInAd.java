/*
 * Sign-in ad for a Tanx native ad. It supplies the sign-in layout and default logo and icon
 * resources to SignInAdView. Once the base binding has run, it restyles the logo and binds the
 * root view to the Tanx ad.
 */
package app.ad.tanx.signin;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alimm.tanx.core.ad.view.TanxAdView;
import com.evveza.ad.R;
import com.evveza.common.YYUtils;
import com.evveza.common.glide.YYImageUtil;

import ad.signin.SignInAdView;
import app.ad.tanx.feed.TanxNativeAdView;
import app.ad.nativead.NativeAdListener2;

public class TanxSignInAd extends SignInAdView<TanxNativeAdView> {

    public TanxSignInAd(Context context, TanxNativeAdView nativeAd, NativeAdListener2 listener) {
        super(context, nativeAd, listener);
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_default;
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_tanx_sign_in;
    }

    @Override
    public void onBindView() {
        super.onBindView();

        // The ad's logo URL is fetched only if non-empty.
        if (!TextUtils.isEmpty(nativeAd.getLogoUrl())) {
            YYImageUtil.loadImage(getContext(), nativeAd.getLogoUrl(), logoImage);
        }
        // The logo is pinned to the bottom-end corner with an 11dp height, wrap width and no end
        // margin. adjustViewBounds keeps its aspect ratio. These params assume a FrameLayout
        // parent.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, YYUtils.dp2px(11f));
        layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
        layoutParams.setMarginEnd(0);
        logoImage.setLayoutParams(layoutParams);
        logoImage.setAdjustViewBounds(true);

        // The ad_tanx_sign_in layout's root must be a TanxAdView, or this cast throws
        // ClassCastException.
        nativeAd.bindAdView((TanxAdView) rootView);
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_default;
    }
}
