/*
 * Bookshelf cover ad for a Tanx native ad. It gives BaseBookShelfCoverAd its layout, video layout,
 * logo and icon resources. After the base binding it restyles the logo view and registers the root
 * view with the Tanx ad.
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

import app.ad.core.platform.template.style.bookshelf.BaseBookShelfCoverAd;
import app.ad.tanx.feed.TanxNativeAdView;
import app.ad.nativead.NativeAdListener2;

public class TanxShelfCoverAd extends BaseBookShelfCoverAd<TanxNativeAdView> {

    public TanxShelfCoverAd(Context context, TanxNativeAdView nativeAd, NativeAdListener2 listener) {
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
        return R.layout.ad_tanx_book_shelf_cover;
    }

    @Override
    public void onBindView() {
        super.onBindView();

        // A remote logo is requested only when the ad supplies a non-empty logo URL.
        if (!TextUtils.isEmpty(nativeAd.getLogoUrl())) {
            YYImageUtil.loadImage(getContext(), nativeAd.getLogoUrl(), logoImage);
        }
        // The logo is fixed at 11dp high with wrap width, placed at the bottom-end corner with no
        // end margin. adjustViewBounds lets the width follow the image's aspect ratio. These
        // params only apply inside a FrameLayout parent.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, YYUtils.dp2px(11f));
        layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
        layoutParams.setMarginEnd(0);
        logoImage.setLayoutParams(layoutParams);
        logoImage.setAdjustViewBounds(true);

        // The cast requires the inflated layout's root to be a TanxAdView, or a ClassCastException
        // is thrown.
        nativeAd.bindAdView((TanxAdView) rootView);
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_default;
    }
}
