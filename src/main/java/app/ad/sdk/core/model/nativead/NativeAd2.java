package app.ad.sdk.core.model.nativead;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.evveza.ad.base.response.app.YYAdAppInfo;

import java.util.List;

import ad.bid.Payload;
import ad.slot.AdRequest;
import app.ad.core.base.view.render.AdViewRenderer;
import app.sdk.ad.view.core.base.nativead.NativeAdResponse;
import media.player.config.VideoConfig;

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

    /** The slot the ad was loaded for (from its ad info). */
    AdRequest getAdSlot();

    int getEcpm();

    String getRequestId();

    int getPriority();

    boolean isVideoAd();

    /** The video's address; empty for image ads. */
    String getVideoUrl();

    /** Image or video creative, in the SDK's own codes; 0 when unknown. */
    int getCreativeType();

    /** Open a page, download, deep link ..., in the SDK's own codes; 0 when unknown. */
    int getInteractionType();

    /** The call-to-action text; empty for the view's own default. */
    String getButtonText();

    /** Seconds of the video played so far. */
    int getPlayedTime();

    /** Percent of the video played so far. */
    int getProgress();

    /** Width and height of the material in pixels; 0 when unknown. */
    int getWidth();

    int getHeight();

    /** Registers the container the ad is shown in with the SDK (exposure tracking). */
    void bindView(View container);

    /** The video's details; null for ads without video. */
    Payload getVideoInfo();

    /** Creates the view that plays the ad's video; null for ads without video. */
    View createAdView(Context context, VideoConfig config);

    /** Tells the SDK the ad's rank price in the pool (fen). */
    void reportPrice(int price);

    /** The ad was seen in the view: exposure tracking. */
    void recordImpression(View view);

    /** The configured content the ad was loaded for. */
    default ad.content.model.AdContentItem getAdContent() {
        return getAdSlot() == null ? null : getAdSlot().adContentItem;
    }
}
