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

    /** Whether shake is under the app's control for this ad (TestNativeAd sets it). */
    default boolean isShakeControlled() {
        return false;
    }

    default boolean isShakeControllable() {
        return isShakeControlled();
    }

    /** Whether the ad itself reacts to a shake. */
    default boolean isShakeSupported() {
        return false;
    }

    default boolean supportsShake() {
        return isShakeSupported();
    }

    /** Whether the banner refreshes while reading (the pool swaps it in place). */
    default boolean isReadRefresh() {
        return false;
    }

    /** Whether the refresh is shown to the reader (a visible rotation). */
    default boolean isShowRefresh() {
        return false;
    }

    /** Registers the views the ad is shown in with its network; NativeAdBase keeps the listener. */
    default void bindInteraction(View rootView, View videoView, View buttonView, List<View> clickViews,
                                 List<View> creativeViews, List<View> directDownloadViews,
                                 ad.view.core.base.AdDownloadListener listener) {
    }

    default void registerViewForInteraction(View rootView, View videoView, View buttonView, List<View> clickViews,
                                            List<View> creativeViews, List<View> directDownloadViews,
                                            ad.view.core.base.AdDownloadListener listener) {
        bindInteraction(rootView, videoView, buttonView, clickViews, creativeViews, directDownloadViews, listener);
    }

    /** The context the ad is shown in (attachContext). */
    default void bindContext(Context context) {
        attachContext(context);
    }

    /** The box an ad view is laid out in and registered with; SDKs that need their own container type answer it. */
    default android.widget.FrameLayout newAdContainer(Context context) {
        return new android.widget.FrameLayout(context);
    }

    /** The ad's own media view (video), or null. */
    default View getView(Context context) {
        return createAdView(context, null);
    }

    /** What the ad shows: its info (material type, video duration ...). */
    default ad.view.core.AdInfo getMaterial() {
        return getAdInfo();
    }

    /** 1 when the ad's card shows its close area. */
    default int getCloseButtonFlag() {
        return 0;
    }

    /** The card's reward button: the page showing the ad's view is told, and plays its reward video. */
    default void showRewardVideo() {
        if (getAdInfo().getAdView() instanceof reader.ad.core.api.view.base.AdBaseView) {
            ad.render.api.AdRenderListener2 page = ((reader.ad.core.api.view.base.AdBaseView<?>) getAdInfo().getAdView()).eventListener;
            if (page != null) {
                page.onRewardClick(this);
            }
        }
    }

    default void onRewardClick() {
        showRewardVideo();
    }

    /** Portrait material (isVertical). */
    default boolean isVerticalMaterial() {
        return isVertical();
    }

    /** The network's logo as a bitmap, or null when the network gives none. */
    default android.graphics.Bitmap getLogoBitmap(Context context) {
        return null;
    }

    /** The ad's content as the mix views read it: the ad itself. */
    default NativeAd2 getAdContent() {
        return this;
    }

    /** 1 when the ad reacts to a shake (the slot sets a sensitivity), else 0. */
    default int getShakeType() {
        return getShakeSensitivity() > 0 ? 1 : 0;
    }

    /** Readies the ad's material before a view binds it; most networks need nothing. */
    default void prepare() {
    }

    /** The interaction type under the name the live views read. */
    default int getInteractType() {
        return getInteractionType();
    }

    /** Seconds of the ad's video; 0 for pictures. */
    default int getVideoDuration() {
        return 0;
    }
}
