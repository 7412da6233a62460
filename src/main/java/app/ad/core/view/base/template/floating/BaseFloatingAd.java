package app.ad.core.view.base.template.floating;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.evveza.common.glide.YYImageUtil;

import app.ad.nativead.NativeAdListener2;
import app.ad.sdk.core.model.nativead.NativeAd2;
import reader.ad.core.api.view.base.AdBaseView;

/**
 * Floating icon ad: the ad's icon or picture (the network's icon while it has none) with the
 * network's logo over it. Subclasses supply the layout and resources of their ad network.
 */
public abstract class BaseFloatingAd<T extends NativeAd2> extends AdBaseView<T> {

    public ImageView iconView;
    public ImageView logoView;

    public BaseFloatingAd(Context context, T ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }

    @Override
    public void onInflate() {
        super.onInflate();
        iconView = new ImageView(getHostContext());
        if (getIconRes() != 0) {
            iconView.setImageResource(getIconRes());
        }
        adContainer.addView(iconView);
        logoView = new ImageView(getHostContext());
        if (getLogoRes() != 0) {
            logoView.setImageResource(getLogoRes());
        }
        adContainer.addView(logoView);
        clickViews.add(iconView);
    }

    /** Loads the ad's icon, or its picture when it has none, the network's icon showing until it loads. */
    @Override
    public void onBindView() {
        super.onBindView();
        if (nativeAd == null) {
            return;
        }
        String url = nativeAd.getIconUrl();
        if (TextUtils.isEmpty(url) && nativeAd.getImageUrls() != null && !nativeAd.getImageUrls().isEmpty()) {
            url = nativeAd.getImageUrls().get(0);
        }
        if (!TextUtils.isEmpty(url)) {
            YYImageUtil.loadImage(getImageContext(), url, iconView, getIconRes());
        }
    }
}
