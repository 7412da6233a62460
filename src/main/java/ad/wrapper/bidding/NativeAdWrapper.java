/*
 * Wraps a native ad and passes nearly all calls straight to it. Unlike the express, full-screen
 * and splash wrappers, it registers no listener in its constructor. Instead, each
 * registerViewForInteraction overload wraps the app's listener in a new forwarder built from this
 * wrapper's ad id and type, and hands that forwarder to the wrapped ad. The forwarder calls t0_2
 * on clicks and shows before passing each event on, so those calls only begin once views are
 * registered. The feed and draw-feed wrappers inherit this path.
 */
package ad.wrapper.bidding;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.DownloadStatusController;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import androidx.annotation.Nullable;
import com.vivo.mobilead.util.t0_2;

import java.util.List;
import java.util.Map;

public class NativeAdWrapper extends BiddingAdWrapper<TTNativeAd> implements TTNativeAd {

    /**
     * Sets only the base-class fields; no forwarder exists until a view is registered.
     */
    public NativeAdWrapper(TTNativeAd delegate, String adId, int adType) {
        super(delegate, adId, adType);
    }

    /**
     * Destroys only the wrapped ad; forwarders already handed to it are not cleared here.
     */
    @Override
    public void destroy() {
        delegate.destroy();
    }

    @Override
    public Bitmap getAdLogo() {
        return delegate.getAdLogo();
    }

    @Override
    public View getAdView() {
        return delegate.getAdView();
    }

    @Override
    public int getAppCommentNum() {
        return delegate.getAppCommentNum();
    }

    @Override
    public int getAppScore() {
        return delegate.getAppScore();
    }

    @Override
    public int getAppSize() {
        return delegate.getAppSize();
    }

    @Override
    public String getButtonText() {
        return delegate.getButtonText();
    }

    @Override
    public ComplianceInfo getComplianceInfo() {
        return delegate.getComplianceInfo();
    }

    @Override
    public String getDescription() {
        return delegate.getDescription();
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
    public DownloadStatusController getDownloadStatusController() {
        return delegate.getDownloadStatusController();
    }

    @Override
    public TTImage getIcon() {
        return delegate.getIcon();
    }

    @Override
    public List<TTImage> getImageList() {
        return delegate.getImageList();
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
    public String getSource() {
        return delegate.getSource();
    }

    @Override
    public String getTitle() {
        return delegate.getTitle();
    }

    /**
     * May return null, as the annotation states, and the null is passed back unchanged.
     */
    @Nullable
    @Override
    public TTImage getVideoCoverImage() {
        return delegate.getVideoCoverImage();
    }

    @Override
    public void registerViewForInteraction(@NonNull ViewGroup adLayer, @NonNull View clickView, TTNativeAd.AdInteractionListener listener) {
        // A fresh forwarder is made on every call, so registering again neither reuses nor updates
        // an earlier one. A null listener still gets a forwarder, which makes the t0_2 calls and
        // forwards nothing.
        delegate.registerViewForInteraction(adLayer, clickView, new NativeAdEventForwarder(listener,adId,adType));
    }

    @Override
    public void render() {
        delegate.render();
    }

    @Override
    public void setActivityForDownloadApp(@NonNull Activity activity) {
        delegate.setActivityForDownloadApp(activity);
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
    public void setExpressRenderListener(TTNativeAd.ExpressRenderListener listener) {
        delegate.setExpressRenderListener(listener);
    }

    @Override
    public void showInteractionExpressAd(Activity activity) {
        delegate.showInteractionExpressAd(activity);
    }

    @Override
    public TTAdDislike getDislikeDialog(TTDislikeDialogAbstract dialog) {
        return delegate.getDislikeDialog(dialog);
    }

    @Override
    public void registerViewForInteraction(@NonNull ViewGroup adLayer, @NonNull List<View> clickView, @Nullable List<View> sdkRealClickViews, TTNativeAd.AdInteractionListener listener) {
        // Uses the same wrapping as the single-view overload; both view lists pass through
        // unchanged.
        delegate.registerViewForInteraction(adLayer, clickView, sdkRealClickViews, new NativeAdEventForwarder(listener,adId,adType));
    }

    @Override
    public void registerViewForInteraction(@NonNull ViewGroup adLayer, @NonNull List<View> clickView, @Nullable List<View> sdkRealClickViews, @Nullable View aisleView, TTNativeAd.AdInteractionListener listener) {
        // Passes the optional aisle view through with the lists; only the listener is wrapped.
        delegate.registerViewForInteraction(adLayer, clickView, sdkRealClickViews,aisleView, new NativeAdEventForwarder(listener,adId,adType));

    }

    @Override
    public void registerViewForInteraction(@NonNull ViewGroup adLayer, @NonNull List<View> clickViews, @NonNull List<View> creativeViews, @Nullable List<View> materialViews, @Nullable View aisleView, TTNativeAd.AdInteractionListener listener) {
        // Creative views are marked non-null here while material views may be null, and both go
        // through unchanged.
        delegate.registerViewForInteraction(adLayer, clickViews, creativeViews,materialViews,aisleView, new NativeAdEventForwarder(listener,adId,adType));

    }

    @Override
    public void registerViewForInteraction(ViewGroup adLayer, List<View> clickViews, List<View> creativeViews, List<View> materialViews, List<View> logoViews, View closeView, TTNativeAd.AdInteractionListener listener) {
        // All list and view arguments pass through as given; only the listener is replaced by a
        // forwarder.
        delegate.registerViewForInteraction( adLayer,  clickViews,  creativeViews,materialViews,logoViews,closeView, new NativeAdEventForwarder(listener,adId,adType));
    }

    /**
     * Reports clicks and impressions, then forwards events to the app's listener.
     */
    public static class NativeAdEventForwarder extends ListenerHolder<TTNativeAd.AdInteractionListener> implements TTNativeAd.AdInteractionListener {

        /**
         * Unlike the other forwarders, this one takes its listener at construction, since one is
         * made per registration. setListener can still replace it later.
         */
        public NativeAdEventForwarder(TTNativeAd.AdInteractionListener listener, String adId, int adType) {
            super(adId, adType);
            this.listener2 = listener;
        }

        @Override
        public void onAdClicked(View view, TTNativeAd ad) {
            // This runs before the null check, so each click makes the call even with a null
            // listener.
            t0_2.a(adId, adType);
            if (listener2 != null) {
                listener2.onAdClicked(view, ad);
            }
        }

        @Override
        public void onAdCreativeClick(View view, TTNativeAd ad) {
            // Creative clicks make the same t0_2.a call as ordinary clicks, so both kinds follow
            // the same path before forwarding.
            t0_2.a(adId, adType);
            if (listener2 != null) {
                listener2.onAdCreativeClick(view, ad);
            }
        }

        @Override
        public void onAdShow(TTNativeAd ad) {
            // Shows call t0_2.b; this is the only method here that does not call t0_2.a.
            t0_2.b(adId, adType);
            if (listener2 != null) {
                listener2.onAdShow(ad);
            }
        }
    }
}
