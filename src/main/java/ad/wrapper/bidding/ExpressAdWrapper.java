/*
 * Wraps an express ad so its interaction events pass through a forwarder that calls t0_2 on clicks
 * and shows, then hands each event to the app's listener. The constructor registers the forwarder
 * on the wrapped ad once. After that, both listener setters only swap the listener the forwarder
 * holds. Every other call goes straight to the wrapped ad.
 */
package ad.wrapper.bidding;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vivo.mobilead.util.t0_2;

import java.util.Map;

public class ExpressAdWrapper extends BiddingAdWrapper<TTNativeExpressAd> implements TTNativeExpressAd {

    /**
     * Created in the constructor and registered on the wrapped ad for the wrapper's whole life. It
     * holds the app's current listener, which is null until a setter runs.
     */
    private final ExpressAdEventForwarder expressListenerHolder;

    public ExpressAdWrapper(TTNativeExpressAd delegate, String adId, int adType) {
        super(delegate, adId, adType);
        expressListenerHolder = new ExpressAdEventForwarder(adId, adType);
        // This runs right after super has set delegate, so events raised from now on reach the
        // forwarder even before the app sets a listener. Such events still make the t0_2 calls but
        // reach no app listener.
        delegate.setExpressInteractionListener(expressListenerHolder);
    }

    @Override
    public void destroy() {
        delegate.destroy();
    }

    @Override
    public TTAdDislike getDislikeDialog(Activity activity) {
        return delegate.getDislikeDialog(activity);
    }

    @Override
    public DislikeInfo getDislikeInfo() {
        return delegate.getDislikeInfo();
    }

    @Override
    public View getExpressAdView() {
        return delegate.getExpressAdView();
    }

    @Override
    public int getImageMode() {
        return delegate.getImageMode();
    }

    @Override
    public int getInteractionType() {
        return delegate.getInteractionType();
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return delegate.getMediaExtraInfo();
    }

    @Override
    public void render() {
        delegate.render();
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
        delegate.setCanInterruptVideoPlay(canInterruptVideoPlay);
    }

    @Override
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        delegate.setDislikeCallback(activity, callback);
    }

    @Override
    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
        delegate.setDislikeDialog(dialog);
    }

    @Override
    public void setDownloadListener(TTAppDownloadListener listener) {
        delegate.setDownloadListener(listener);
    }

    @Override
    public void setExpressInteractionListener(TTNativeExpressAd.ExpressAdInteractionListener adInteractionListener) {
        // Stores the listener in the forwarder instead of the wrapped ad. A later call replaces
        // it, and passing null stops forwarding while the t0_2 calls go on.
        expressListenerHolder.setListener(adInteractionListener);
    }

    @Override
    public void setSlideIntervalTime(int slideIntervalTime) {
        delegate.setSlideIntervalTime(slideIntervalTime);
    }

    @Override
    public void setVideoAdListener(TTNativeExpressAd.ExpressVideoAdListener listener) {
        delegate.setVideoAdListener(listener);
    }

    @Override
    public void showInteractionExpressAd(Activity activity) {
        delegate.showInteractionExpressAd(activity);
    }

    @Override
    public void setExpressInteractionListener(TTNativeExpressAd.AdInteractionListener listener) {
        // Uses the same store as the other setter. This listener type matters for onAdDismiss,
        // which is forwarded only when the stored listener is of this type.
        expressListenerHolder.setListener(listener);
    }

    /**
     * Reports clicks and impressions, then forwards events to the app's listener.
     * Dismiss events only reach listeners that handle them.
     */
    public static class ExpressAdEventForwarder extends ListenerHolder<TTNativeExpressAd.ExpressAdInteractionListener> implements TTNativeExpressAd.AdInteractionListener {

        public ExpressAdEventForwarder(String adId, int adType) {
            super(adId, adType);
        }

        @Override
        public void onAdClicked(View view, int type) {
            // This runs before the null check, so every click makes the call even with no app
            // listener set.
            t0_2.a(adId, adType);
            if (listener2 != null) {
                listener2.onAdClicked(view, type);
            }
        }

        @Override
        public void onAdDismiss() {
            // instanceof is false for null, so this check also covers the case where no listener
            // is set.
            if (listener2 instanceof TTNativeExpressAd.AdInteractionListener) {
                ((TTNativeExpressAd.AdInteractionListener) listener2).onAdDismiss();
            }

        }

        @Override
        public void onAdShow(View view, int type) {
            // As with clicks, this call is made on every show whether or not an app listener is
            // set.
            t0_2.b(adId, adType);
            if (listener2 != null) {
                listener2.onAdShow(view, type);
            }
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            // Render results are only passed on; no t0_2 call is made for them.
            if (listener2 != null) {
                listener2.onRenderFail(view, msg, code);
            }

        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {

            if (listener2 != null) {
                listener2.onRenderSuccess(view, width, height);
            }

        }
    }
}
