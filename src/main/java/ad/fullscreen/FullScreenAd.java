package ad.fullscreen;

import android.app.Activity;

import ad.slot.AdRequest;
import ad.view.core.base.BaseAdObject;

/**
 * Base of the full-screen video ads an ad SDK returns; holds the SDK ad (T) and, once shown, the
 * activity and the listener that hears the video's events.
 */
public abstract class FullScreenAd<T> extends BaseAdObject<T> implements FullScreenAdController {

    public Activity activity;
    public VideoAdListener videoAdListener;

    public FullScreenAd(T nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    /**
     * Keeps the activity and listener; a subclass then shows the SDK ad.
     */
    public void attachListener(Activity activity, VideoAdListener listener) {
        this.activity = activity;
        this.videoAdListener = listener;
    }

    public void onVideoSkipped() {
        if (videoAdListener != null) {
            videoAdListener.onSkippedVideo();
        }
    }

    public void onVideoComplete() {
        if (videoAdListener != null) {
            videoAdListener.playCompletion();
        }
    }

    // BaseAdObject's event hooks as the SDK ads take them unless they say otherwise: show, click
    // and close go to the touch helper; error, reward and skip are events this kind of ad does not
    // report, so they do nothing here.
    @Override
    public void onShow() {
        ad.view.core.AdTouchHelper.onAdShow(this);
    }

    @Override
    public void onClick() {
        ad.view.core.AdTouchHelper.onAdClick(this);
    }

    @Override
    public void onClose() {
        ad.view.core.AdTouchHelper.onAdRelease(this);
    }

    @Override
    public void onError(int code, String message) {
    }

    @Override
    public void onReward() {
    }

    @Override
    public void onSkip() {
    }
}
