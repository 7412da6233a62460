/*
 * Bookshelf list-style ad for a Tanx native ad. It supplies resources to BaseBookShelfListAd.
 * After the base binding it restyles the logo and hands the root view to the Tanx ad for binding.
 */
package app.ad.tanx.shelf;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alimm.tanx.core.ad.view.TanxAdView;
import com.evveza.ad.R;
import com.evveza.common.YYUtils;
import com.evveza.common.glide.YYImageUtil;

import app.ad.core.platform.template.style.bookshelf.BaseBookShelfListAd;
import app.ad.tanx.feed.TanxNativeAdView;
import app.ad.nativead.NativeAdListener2;

public class TanxShelfListAd extends BaseBookShelfListAd<TanxNativeAdView> {

    public TanxShelfListAd(Context context, TanxNativeAdView nativeAd, NativeAdListener2 listener) {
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
        return R.layout.ad_tanx_book_shelf_list_style;
    }

    @Override
    public void onBindView() {
        super.onBindView();

        // The remote logo is loaded only when its URL is non-empty; otherwise no image request is
        // made.
        if (!TextUtils.isEmpty(nativeAd.getLogoUrl())) {
            YYImageUtil.loadImage(getContext(), nativeAd.getLogoUrl(), logoImage);
        }
        // The logo gets an 11dp height with wrap width at the bottom-end corner and zero end
        // margin. With adjustViewBounds, the width tracks the image's aspect ratio. FrameLayout
        // params only take effect if the logo sits in a FrameLayout.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, YYUtils.dp2px(11f));
        layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
        layoutParams.setMarginEnd(0);
        logoImage.setLayoutParams(layoutParams);
        logoImage.setAdjustViewBounds(true);

        // The root view must be a TanxAdView, or this cast throws ClassCastException.
        nativeAd.bindAdView((TanxAdView) rootView);
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_default;
    }
}
