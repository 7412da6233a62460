/*
 * Renders a MiuiNativeAdBinding into the ad_xm_native layout and wires up its clicks. onInflate
 * looks up the content views and collects picture, title, description and button as click views.
 * onBindView fills the texts and then either shows the video area or loads a picture.
 * registerClick passes these views to the wrapped ad's bindInteraction. The display and feed
 * subclasses add only constructors, so they share this layout and behaviour.
 */
package app.ad.sdk.platform.miui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveza.ad.R;
import com.evveza.common.glide.YYImageUtil;

import java.util.List;

import ad.miui.MiuiNativeAdBinding;
import ad.view.core.base.AdDownloadListener;
import app.ad.nativead.NativeAdListener2;
import app.sdk.ad.view.core.nativead.NativeAdBase;
import reader.ad.core.api.view.base.AdBaseView;

/**
 * A Mimo native ad laid out by the app (ad_xm_native, rooted in the SDK's NativeAdView): picture
 * or video, title, description and button; the root and the video area are registered with the
 * SDK, which reports the show and the clicks.
 */
public abstract class MiuiAdView extends AdBaseView<MiuiNativeAdBinding> {

    /**
     * Set in onInflate and null before it, so onBindView and registerClick must run after
     * inflation.
     */
    public ImageView pictureView;
    public View videoView;
    public TextView titleView, descView, buttonView;

    public MiuiAdView(Context context, MiuiNativeAdBinding ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_xm_native;
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_mp;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public void onInflate() {
        super.onInflate();
        pictureView = (ImageView) findView(R.id.ad_xm_native_image);
        videoView = findView(R.id.ad_xm_native_video);
        titleView = (TextView) findView(R.id.ad_xm_native_title);
        descView = (TextView) findView(R.id.ad_xm_native_desc);
        buttonView = (TextView) findView(R.id.ad_xm_native_button);
        ((ImageView) findView(R.id.ad_xm_native_logo)).setImageResource(getLogoRes());
        // The root is not in this list; registerClick hands it to bindInteraction on its own.
        clickViews.add(pictureView);
        clickViews.add(titleView);
        clickViews.add(descView);
        clickViews.add(buttonView);
    }

    @Override
    public View getVideoView() {
        return videoView;
    }

    @Override
    public void onBindView() {
        titleView.setText(nativeAd.getTitle());
        descView.setText(nativeAd.getDesc());
        buttonView.setText(nativeAd.getButtonText());
        // Material type 2 is a video; the SDK plays it in the video area.
        if (nativeAd.getAdInfo().getMaterialType() == 2) {
            videoView.setVisibility(View.VISIBLE);
            pictureView.setVisibility(View.GONE);
        } else {
            // Non-video material loads only the first image URL, and only when the list has one
            // that is non-empty; otherwise the picture view keeps what it had.
            List<String> images = nativeAd.getImageUrls();
            if (images != null && !images.isEmpty() && !TextUtils.isEmpty(images.get(0))) {
                YYImageUtil.loadImage(getHostContext(), images.get(0), pictureView);
            }
        }
        super.onBindView();
    }

    @Override
    public void registerClick(AdDownloadListener listener) {
        // Only a NativeAdBase can be bound; any other ad type gets no click or exposure wiring
        // here. The video area is passed only while it is visible, which onBindView ensures for
        // material type 2; otherwise null is passed.
        if (nativeAd instanceof NativeAdBase) {
            ((NativeAdBase<?, ?>) nativeAd).bindInteraction(rootView,
                    videoView.getVisibility() == View.VISIBLE ? videoView : null, buttonView,
                    clickViews, creativeViews, directDownloadViews, listener);
        }
    }
}
