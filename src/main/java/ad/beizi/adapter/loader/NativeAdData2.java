/*
 * Wraps one BeiZi NativeUnifiedAdResponse as a NativeAdBase for the app's native renderers.
 * Titles, text, images, the video view and the container are read from the response through the
 * inherited nativeAd field. The SDK request object, set through setNativeUnifiedAd, is used only
 * for resume and destroy. Click handling takes two steps: bindInteraction stores the click views,
 * then attachView registers them with the SDK once. The ad counts as valid for 20 minutes after
 * createTime.
 */
package ad.beizi.adapter.loader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.beizi.fusion.NativeUnifiedAd;
import com.beizi.fusion.NativeUnifiedAdResponse;
import com.evveza.ad.R;
import com.evveza.ad.base.response.app.YYAdAppInfo;
import com.evveza.common.YYLog;
import com.evveza.common.glide.YYImageUtil;

import java.util.List;

import app.ad.bidding.AdReportBean;
import ad.view.core.AdTouchHelper;
import ad.view.core.base.AdDownloadListener;
import app.sdk.ad.view.core.nativead.NativeAdBase;
import ad.slot.AdRequest;
import ad.beizi.adapter.NativeAdUtils;

public class NativeAdData2 extends NativeAdBase<NativeUnifiedAdResponse, View> {

    /**
     * The loader's SDK request object; it is null until setNativeUnifiedAd is called, and the null
     * checks in resume and destroy cover that case.
     */
    public NativeUnifiedAd nativeUnifiedAd;
    /**
     * Set by the first successful registration in attachView and never cleared.
     */
    public boolean registered;
    /**
     * Stays null until bindInteraction runs; while it is null, attachView registers nothing.
     */
    public List<View> clickViews;

    public NativeAdData2(NativeUnifiedAdResponse nativeUnifiedAdResponse, AdRequest adRequest) {
        super(nativeUnifiedAdResponse, adRequest);
    }

    /**
     * Uses the video view if there is one, else an image view showing the first image.
     */
    @Override
    public View getMediaView(Context context) {
        if (nativeAd == null) {
            return null;
        }

        // The result is also stored in the inherited view field, so each call overwrites it.
        view = nativeAd.getVideoView();
        if (view == null) {
            List<String> imageUrls = getImageUrls();
            if (imageUrls != null && !imageUrls.isEmpty()) {
                // With no video view, a new ImageView is built on every call, filling its parent.
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Only the first URL is shown. The default screen image is used while it loads or
                // if loading fails.
                YYImageUtil.loadImage(context, imageUrls.get(0), imageView,R.mipmap.yyad_default_screen);
                view = imageView;
            }
        }
        return view;
    }

    @Override
    public String getButtonText() {
        if (nativeAd == null) {
            return null;
        }
        return NativeAdUtils.getButtonText(nativeAd);
    }

    @Override
    public void showWithParams(int price, int code, String winAd, AdReportBean biddingReportBean) {
        // Calling this releases the ad through destroy; the price, code, winAd and report bean are
        // not read.
        destroy();
    }

    @Override
    public View getCustomView() {
        return null;
    }

    @Override
    public ViewGroup getRootViewDynamic(Context context) {
        if (nativeAd == null) {
            return null;
        }

        // The SDK's own container serves as the root. A FrameLayout is set to full width with
        // wrapped height and emptied so the renderer can fill it. Other container types are
        // returned as they are.
        ViewGroup viewGroup = nativeAd.getViewContainer();
        if (viewGroup instanceof FrameLayout) {
            viewGroup.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ((FrameLayout) viewGroup).removeAllViews();
        }
        YYLog.logD("BZFeedTest", "getRootViewDynamic: " + nativeAd.getViewContainer());
        return viewGroup;
    }

    @Override
    public boolean hasDynamicRootView() {
        return true;
    }

    @Override
    public boolean isNativeRender() {
        return true;
    }

    @Override
    public Bitmap getLogoBitmap(Context context) {
        return null;
    }

    @Override
    public View getIconView() {
        return null;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void bindInteraction(View rootView, View videoView, View buttonView, List<View> clickList,
                          List<View> creativeList, List<View> directDownloadList, AdDownloadListener listener) {
        // The base binding runs even when there is no response; only storing the click views
        // depends on it.
        super.bindInteraction(rootView, videoView, buttonView, clickList, creativeList, directDownloadList, listener);
        if (nativeAd == null) {
            return;
        }
        // The click views are only stored here. Registration with the SDK waits for attachView.
        this.clickViews = clickList;
    }

    @Override
    public void destroy() {
        YYLog.logD("BZFeedTest", "destroy: ");
        // Errors from the SDK's destroy are caught and printed, so super.destroy still runs.
        try {
            if (nativeUnifiedAd != null) {
                nativeUnifiedAd.destroy();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        super.destroy();
    }

    @Override
    public String getDesc() {
        if (nativeAd == null) {
            return null;
        }
        return nativeAd.getDescription();
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        return null;
    }

    @Override
    public String getIconUrl() {
        if (nativeAd == null) {
            return null;
        }
        return nativeAd.getIconUrl();
    }

    @Override
    public List<String> getImageUrls() {
        if (nativeAd == null) {
            return null;
        }
        return NativeAdUtils.getImageUrls(nativeAd);
    }

    /**
     * Returns the icon URL, the same value as getIconUrl.
     */
    @Override
    public String getLogoUrl() {
        if (nativeAd == null) {
            return null;
        }
        return nativeAd.getIconUrl();
    }

    @Override
    public String getTitle() {
        if (nativeAd == null) {
            return null;
        }
        return nativeAd.getTitle();
    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public void sendWinNotice(int price) {

    }

    @Override
    public boolean isAppAd() {
        return false;
    }

    @Override
    public String getExtraInfo() {
        return null;
    }

    @Override
    public boolean isValid() {
        // The age is in milliseconds against a limit of 1,200,000. An ad created at time t is
        // valid at t+19 min and invalid from t+20 min.
        return System.currentTimeMillis() - createTime < 20 * 60 * 1000;
    }

    /**
     * Nothing is paused here, although resume forwards to the SDK.
     */
    @Override
    public void pause() {

    }

    @Override
    public void resume() {
        if (nativeUnifiedAd != null) {
            nativeUnifiedAd.resume();
        }
    }

    public void setNativeUnifiedAd(NativeUnifiedAd nativeUnifiedAd) {
        this.nativeUnifiedAd = nativeUnifiedAd;
    }

    @Override
    public void attachView(View inflateView) {
        // The touch helper runs on every attach, before the registration guard.
        AdTouchHelper.handleViewAttached(this, inflateView);
        YYLog.logD("BZFeedTest", "viewAppear: isRegistered:"+registered);
        // Registration needs bindInteraction to have stored the click views, and it happens at most
        // once. registered is never reset, so later appearances, or a re-bind with new views,
        // register nothing.
        if (nativeAd == null || clickViews == null || registered) {
            return;
        }
        // The flag is set before the SDK call, so a failing registration is not retried on a later
        // attach.
        registered = true;
        YYLog.logD("BZFeedTest", "viewAppear: registerViewForInteraction:");
        nativeAd.registerViewForInteraction(clickViews);
    }

    @Override
    public void viewDisappear() {
        // Disappearing and pausing both report the ad as hidden to AdTouchHelper.
        AdTouchHelper.onAdHide(this);
    }

    @Override
    public void viewPause() {
        AdTouchHelper.onAdHide(this);
    }

    @Override
    public void onShow() {
        AdTouchHelper.onAdShow(this);
    }
}
