package app.ad.sdk.core.model.nativead;

import android.app.Activity;
import android.view.View;

import com.evveza.ad.base.response.app.YYAdAppInfo;

import java.util.List;

import app.ad.core.base.view.render.AdViewRenderer;
import app.sdk.ad.view.core.base.nativead.NativeAdResponse;

/**
 * A native (feed) ad loaded through an ad SDK, rendered by the app's own views from its material.
 */
public interface NativeAd2 extends NativeAdResponse {

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getLogoUrl();

    List<String> getImageUrls();

    View getIconView();

    /**
     * Download app details; null for ads that open a page.
     */
    YYAdAppInfo getAppInfo();

    /**
     * Shake-to-open sensitivity; 0 when the ad has no shake interaction.
     */
    int getShakeSensitivity();

    /**
     * Hands the view built for this ad to the page that shows it in the activity.
     */
    void loadView(Activity activity, AdViewRenderer.Callback callback);
}
