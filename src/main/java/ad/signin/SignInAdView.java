/*
 * Lays out a sign-in ad as a logo, a description and a 240dp-wide media block in 9:16 portrait
 * shape. A ViewStub holds the video layout so it is inflated only for video material. onInflate
 * finds the views and points the stub at getVideoLayoutRes. onBindView sizes the media, records
 * mediaWidth and mediaHeight, and fills clickViews. registerClick then passes rootView and
 * contentView to nativeAd.bindInteraction.
 */
package ad.signin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveza.ad.R;
import com.evveza.common.YYUtils;
import com.evveza.common.glide.YYImageUtil;

import app.ad.sdk.core.model.nativead.NativeAd2;
import ad.view.core.base.AdDownloadListener;
import reader.ad.core.api.view.base.AdBaseView;
import app.ad.nativead.NativeAdListener2;

public abstract class SignInAdView<T extends NativeAd2> extends AdBaseView<T> {
    public ViewGroup rootContainer;
    public ImageView logoImage;
    public TextView descText;
    public ImageView imageView;

    public ViewStub viewStub;
    public View contentView;

    public SignInAdView(Context context, T adData, NativeAdListener2 listener) {
        super(context, adData, listener);
    }

    /**
     * A ViewStub can be inflated only once, so the result is cached in contentView and returned on
     * later calls.
     */
    @Override
    public View getVideoView() {
        if (contentView == null) {
            contentView = viewStub.inflate();
        }
        return contentView;
    }

    @Override
    public void onInflate() {
        rootContainer = (ViewGroup) findView(R.id.ad_mix_sign_in_root);
        logoImage = (ImageView) findView(R.id.ad_mix_sign_in_logo);
        descText = (TextView) findView(R.id.ad_mix_sign_in_desc);
        imageView = (ImageView) findView(R.id.ad_mix_sign_in_image);

        viewStub = (ViewStub) findView(R.id.ad_mix_sign_in_video_stub);
        // The stub's layout has to be set here, before getVideoLayoutRes is needed by the first
        // inflate.
        viewStub.setLayoutResource(getVideoLayoutRes());
    }

    @Override
    public void onBindView() {
        int contentSize = YYUtils.dip2px(getContext(), 240.0F);
        int width = contentSize;
        // Worked example: at density 3, 240dp is 720px, so the height is 720 × 16 / 9 = 1280px.
        // Multiplying before dividing avoids losing the remainder of the integer division.
        int height = contentSize * 16 / 9;
        mediaWidth = width;
        mediaHeight = height;

        logoImage.setBackgroundResource(getLogoRes());
        descText.setText(nativeAd.getDesc());

        clickViews.add(rootView);
        clickViews.add(rootContainer);
        clickViews.add(logoImage);
        clickViews.add(descText);

        // Material type 2 is a video ad
        if (nativeAd.getMaterial().getMaterialType() == 2) {
            // contentView must be non-null after inflateContent, since the next line sets its
            // layout params.
            inflateContent();
            contentView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
            clickViews.add(contentView);
        } else {
            imageView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
            if (nativeAd.getImageUrls() != null && nativeAd.getImageUrls().size() > 0) {
                YYImageUtil.loadImage(getContext(), (String) nativeAd.getImageUrls().get(0), imageView, R.mipmap.yyad_default_screen);
            }
            clickViews.add(imageView);
        }
        // The base binding registers the views filled above with the ad (registerClick).
        super.onBindView();
    }

    @Override
    public void registerClick(AdDownloadListener listener) {
        // For image material contentView can still be null here, and no bottom button container is
        // passed.
        nativeAd.bindInteraction(rootView, contentView, null, clickViews, creativeViews, excludedViews, listener);
    }

    @Override
    public void applySkinTheme(int skin) {

    }
}
