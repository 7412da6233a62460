/*
 * Base for the Tanx feed ad views. onInflate looks up the picture, title and description views
 * after the base class's inflate step. onBindView fills them from the ad and then lets the base
 * class finish binding. registerClick hands the layout root to the ad, so the SDK handles the
 * clicks.
 */
package app.ad.sdk.partner.tanx.render;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alimm.tanx.core.ad.view.TanxAdView;
import com.evveza.ad.R;
import com.evveza.common.glide.YYImageUtil;

import java.util.List;

import ad.view.core.base.AdDownloadListener;
import app.ad.nativead.NativeAdListener2;
import app.ad.tanx.feed.TanxNativeAdView;
import reader.ad.core.api.view.base.AdBaseView;

/**
 * A Tanx feed ad in the app's layout (ad_tanx_native, rooted in the SDK's TanxAdView): picture,
 * title and description; the root goes to the ad's bindAdView, where the SDK reports the show and
 * the clicks.
 */
public abstract class TanxRenderView extends AdBaseView<TanxNativeAdView> {

    public ImageView pictureView;
    public TextView titleView, descView;

    public TanxRenderView(Context context, TanxNativeAdView ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_tanx_native;
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_default;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public void onInflate() {
        super.onInflate();
        pictureView = (ImageView) findView(R.id.ad_tanx_native_image);
        titleView = (TextView) findView(R.id.ad_tanx_native_title);
        descView = (TextView) findView(R.id.ad_tanx_native_desc);
    }

    @Override
    public void onBindView() {
        // The text fields are filled before super.onBindView, so the base class's own binding runs
        // last.
        titleView.setText(nativeAd.getTitle());
        descView.setText(nativeAd.getDesc());
        List<String> images = nativeAd.getImageUrls();
        // Only the first picture URL is loaded; a null list, an empty list or an empty first URL
        // leaves the picture view untouched, so ["", "b.jpg"] loads nothing.
        if (images != null && !images.isEmpty() && !TextUtils.isEmpty(images.get(0))) {
            YYImageUtil.loadImage(getHostContext(), images.get(0), pictureView);
        }
        super.onBindView();
    }

    @Override
    public void registerClick(AdDownloadListener listener) {
        // The layout root must be a TanxAdView for this cast to succeed.
        nativeAd.bindAdView((TanxAdView) rootView);
    }
}
