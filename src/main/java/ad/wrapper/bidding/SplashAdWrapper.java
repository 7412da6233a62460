/*
 * Wraps a splash ad so its listener events pass through a forwarder that calls t0_2 on clicks and
 * shows, then passes each event to the app's listener. The constructor registers that forwarder on
 * the wrapped ad, and setSplashAdListener later only changes which listener it holds. Card and
 * click-eye listeners are not wrapped and go straight to the wrapped ad, as do all other calls.
 */
package ad.wrapper.bidding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.vivo.mobilead.util.t0_2;

import java.util.Map;

public class SplashAdWrapper extends BiddingAdWrapper<CSJSplashAd> implements CSJSplashAd {

    /**
     * Made and registered in the constructor; its listener stays null until setSplashAdListener is
     * called.
     */
    private final SplashAdEventForwarder splashListenerHolder;

    public SplashAdWrapper(CSJSplashAd delegate, String adId, int adType) {
        super(delegate, adId, adType);
        splashListenerHolder = new SplashAdEventForwarder(adId, adType);
        // Because the forwarder is registered before any app listener exists, a splash that shows
        // first still makes the t0_2.b call, though nothing is forwarded.
        delegate.setSplashAdListener(splashListenerHolder);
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
    public View getSplashCardView() {
        return delegate.getSplashCardView();
    }

    @Override
    public int[] getSplashClickEyeSizeToDp() {
        return delegate.getSplashClickEyeSizeToDp();
    }

    @Override
    public View getSplashClickEyeView() {
        return delegate.getSplashClickEyeView();
    }

    @Override
    public View getSplashView() {
        return delegate.getSplashView();
    }

    @Override
    public void hideSkipButton() {
        delegate.hideSkipButton();
    }

    @Override
    public void setDownloadListener(TTAppDownloadListener listener) {
        delegate.setDownloadListener(listener);
    }

    @Override
    public void setSplashAdListener(CSJSplashAd.SplashAdListener listener) {
        // Leaves the wrapped ad's listener untouched. A second call replaces the first, and null
        // stops forwarding.
        splashListenerHolder.setListener(listener);
    }

    @Override
    public void setSplashCardListener(CSJSplashAd.SplashCardListener listener) {
        delegate.setSplashCardListener(listener);
    }

    @Override
    public void setSplashClickEyeListener(CSJSplashAd.SplashClickEyeListener listener) {
        delegate.setSplashClickEyeListener(listener);
    }

    @Override
    public void showSplashCardView(ViewGroup container, Activity activity) {
        delegate.showSplashCardView(container, activity);
    }

    @Override
    public void showSplashClickEyeView(ViewGroup container) {
        delegate.showSplashClickEyeView(container);
    }

    @Override
    public void showSplashView(ViewGroup container) {
        delegate.showSplashView(container);
    }

    @Override
    public void startClickEye() {
        delegate.startClickEye();
    }

    /**
     * Reports clicks and impressions, then forwards events to the app's listener.
     */
    public static class SplashAdEventForwarder extends ListenerHolder<CSJSplashAd.SplashAdListener> implements CSJSplashAd.SplashAdListener {
        public SplashAdEventForwarder(String adId, int adType) {
            super(adId, adType);
        }

        @Override
        public void onSplashAdClick(CSJSplashAd ad) {
            // This is called ahead of the null check, so every click makes the call.
            t0_2.a(adId, adType);
            if (listener2 != null) {
                listener2.onSplashAdClick(ad);
            }
        }

        @Override
        public void onSplashAdClose(CSJSplashAd ad, int closeType) {

            // Close events, whatever their closeType, are only forwarded; no t0_2 call is made.
            if (listener2 != null) {
                listener2.onSplashAdClose(ad, closeType);
            }

        }

        @Override
        public void onSplashAdShow(CSJSplashAd ad) {
            // Same order as clicks: the t0_2.b call comes first, then the app listener if one is
            // set.
            t0_2.b(adId, adType);
            if (listener2 != null) {
                listener2.onSplashAdShow(ad);
            }
        }
    }
}
