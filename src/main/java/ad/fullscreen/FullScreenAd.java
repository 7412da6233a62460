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

}
