/*
 * Builds a vertical layout in the splash container, with a centre-cropped picture above a title
 * line, and binds it to the own-API NativeAd2. The API ad's exposure and click callbacks then run
 * onShow and onClick. Nothing is built when the ad or the container is null.
 */
package app.ads.core.adapter.bridge.loader.refresh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evveza.common.glide.YYImageUtil;

import java.util.ArrayList;
import java.util.List;

import ad.slot.AdRequest;
import app.ad.nativead.NativeAd2;
import app.ad.nativead.NativeAdListener2;
import app.ad.sdk.base.ad.splash.AdAttachListener;
import app.ad.sdk.base.ad.splash.BaseSplashAd;

/**
 * An own-API ad shown in the splash container: its picture and title are put in the container
 * and bound to the API ad, which reports exposure and clicks.
 */
public class ApiSplashAdObject extends BaseSplashAd<NativeAd2> {

    public ApiSplashAdObject(NativeAd2 nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    @Override
    public void attachListener(ViewGroup container, AdAttachListener listener) {
        super.attachListener(container, listener);
        if (nativeAd == null || container == null) return;
        LinearLayout root = new LinearLayout(container.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(container.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Height 0 with weight 1 makes the picture fill all the space the title does not use.
        root.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        TextView title = new TextView(container.getContext());
        title.setText(nativeAd.getTitle());
        root.addView(title);
        List<String> images = nativeAd.getImageUrls();
        // Only the first URL is loaded; with no URLs the picture stays empty.
        if (images != null && !images.isEmpty()) {
            YYImageUtil.loadImage(container.getContext(), images.get(0), image);
        }
        // Earlier children of the container are removed so that only this ad's layout remains.
        container.removeAllViews();
        container.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The root alone serves as both click and creative view, so a tap anywhere on the ad
        // counts. Video and button are null, and the direct-download list is empty.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(root);
        nativeAd.bindViews(root, null, null, clickViews, clickViews, new ArrayList<>(), new NativeAdListener2() {
            @Override
            public void onAdExposed() {
                onShow();
            }

            @Override
            public void onAdClick() {
                onClick();
            }
        });
    }
}
