/*
 * Adapts one native feed ad from the ad SDK to the app's NativeAdBase contract. The loader builds
 * it from the SDK's ad data and then hands it the live advert object through setNativeAdvert. The
 * app's renderer reads text, image and size fields from it and calls bindInteraction to wire up
 * clicks. Content getters read nativeAd, while views, win reporting, view registration and
 * teardown go through nativeAdvert. Touch bookkeeping is delegated to AdTouchHelper, and exposure
 * and click events from the SDK are forwarded to the base class callbacks.
 */
package app.feed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import cn.vlion.ad.inland.base.adapter.VlionBidderSource;
import cn.vlion.ad.inland.base.natives.VlionNativeADEventListener;
import cn.vlion.ad.inland.base.natives.VlionNativeAdData;
import cn.vlion.ad.inland.base.natives.VlionNativeAdvert;

import com.evveza.ad.base.response.app.YYAdAppInfo;

import java.util.ArrayList;
import java.util.List;

import app.ad.bidding.AdReportBean;
import ad.slot.AdRequest;
import ad.view.core.AdTouchHelper;
import ad.view.core.base.AdDownloadListener;
import app.sdk.ad.view.core.nativead.NativeAdBase;
import ad.provider.NativeAdCallback;

public class FeedAd  extends NativeAdBase<VlionNativeAdData, View> implements NativeAdCallback {
    private static final String TAG = "RSFeed";

    public FeedAd(VlionNativeAdData nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }
    /**
     * Set by the loader after construction. Until then, getAdView can only return mediaView,
     * getTitle returns an empty string and onAdReady does nothing; destroy sets it back to null.
     */
    public VlionNativeAdvert nativeAdvert;

    @Override
    public String getAdPackage() {
        if(nativeAd==null)return "";
        return null;
    }


    @Override
    public View getAdView(Context context) {
        // Prefers the base class mediaView when one is set, otherwise asks the advert for its
        // media view, and returns null when neither exists. The context argument is not used.
        View view = null;
        if(this.mediaView!=null){
            view = mediaView;
        }else  if(nativeAdvert!=null){
            view = nativeAdvert.getNativeMediaAdView();
        }
        return view;
    }

    @Override
    public void destroy() {
        if(nativeAdvert!=null){
            nativeAdvert.destroy();
            // Nulling the field after destroy makes a second destroy call skip the advert, and
            // later getters take their null branches instead of touching a destroyed object.
            nativeAdvert = null;
        }
        super.destroy();
    }

    @Override
    public void showWithParams(int i, int i1, String s, AdReportBean adReportBean) {
    }

    public void setNativeAdvert(VlionNativeAdvert nativeAdvert) {
        this.nativeAdvert = nativeAdvert;
    }

    @Override
    public void notifyLoss(int i) {
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public boolean isUsable() {
        return isAvailable();
    }

    @Override
    public void onAdReady() {
        if(nativeAdvert==null)return;
        // Reports a win to the SDK with price 0 and the SDK's OtherReason source; without an
        // advert nothing is reported.
        nativeAdvert.notifyWinPrice(0,VlionBidderSource.OtherReason);
    }

    @Override
    public String getDesc() {
        if(nativeAd==null)return "";
        return nativeAd.getDescription();
    }

    @Override
    public String getButtonText() {
        return null;
    }

    @Override
    public Bitmap getLogoBitmap(Context context) {
        return null;
    }

    @Override
    public String getIconUrl() {
        if(nativeAd==null)return "";
        return nativeAd.getBrandUrl();
    }

    @Override
    public List<String> getImageUrls() {
        if(nativeAd==null)return new ArrayList<>();
        return nativeAd.getImgList();
    }

    @Override
    public String getTitle() {
        if(nativeAd==null)return "";
        if(nativeAdvert==null)return "";
        // Reading the title also calls notifyWinPrice with price 0, so each getTitle call with
        // both objects present repeats that call.
        nativeAdvert.notifyWinPrice(0,VlionBidderSource.OtherReason);
        return nativeAd.getTitle();
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        return null;
    }

    @Override
    public boolean isVerticalVideo() {
        if (nativeAd == null) return false;
        boolean b = false;
        int imageWidth = getImageWidth();
        int imageHeight = getImageHeight();
        // Image size decides whenever either dimension is positive. For example, 0 by 100 gives 0
        // < 100, so true, while 300 by 300 gives false. Only when both are zero or negative does
        // the video size decide.
        if (imageWidth > 0 || imageHeight > 0) {
            if (imageWidth < imageHeight) {
                b = true;
            }
        } else {
            // no image size, fall back to the video size
            int videoWidth = nativeAd.getVideoWidth();
            int videoHeight = nativeAd.getVideoHeight();

            // With video 720 by 1280 the check below yields true; when both video dimensions are
            // non-positive, the ad counts as not vertical.
            if (videoWidth <= 0 && videoHeight <= 0) {
                return false;
            } else {
                if (videoWidth < videoHeight) {
                    b = true;
                }
            }
        }
        return b;
    }

    @Override
    public View getIconView() {
        return null;
    }

    @Override
    public String getLogoUrl() {
        return null;
    }

    @Override
    public View getCloseView() {
        return null;
    }

    @Override
    public boolean isValid() {
        // The ad stays valid for 10800000 ms, which is three hours after createTime from the base
        // class.
        return System.currentTimeMillis() - createTime < 10800000L;
    }

    @Override
    public boolean isShowable() {
        return true;
    }

    @Override
    public boolean isClickAllowed() {
        return true;
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public boolean isCustomRender() {
        return false;
    }

    @Override
    public int getImageHeight() {
        if(nativeAd==null)return 0;
        return nativeAd.getImageHeight();
    }

    @Override
    public int getImageWidth() {
        if(nativeAd==null)return 0;
        return nativeAd.getImageWidth();
    }
    @Override
    public void attachView(View rootView){
        AdTouchHelper.handleViewAttached(this,rootView);
    }
    @Override
    public void onShow(){
        AdTouchHelper.onAdShow(this);
    }
    @Override
    public void resetTouch(){
        AdTouchHelper.onAdHide(this);
    }

    @Override
    public void clearTouch() {
        AdTouchHelper.onAdRelease(this);
    }

    @Override
    public void bindInteraction(View rootView, View clickView, View closeView, List<View> clickViews, List<View> creativeViewList, List<View> directDownloadViews, AdDownloadListener adDownloadListener) {
        super.bindInteraction(rootView, clickView, closeView, clickViews, creativeViewList, directDownloadViews, adDownloadListener);
        // Returns after the base class binding when there is no ad data. The root view's context
        // is cast to Activity and the root to ViewGroup, so callers must pass a view group hosted
        // in an Activity, or the casts throw ClassCastException.
        if(nativeAd==null)return;
        // Registers the root with the SDK, with the given click views as clickable areas. The
        // listener forwards exposure and click to the base class and ignores close.
        nativeAdvert.registerNativeView((Activity) rootView.getContext(), (ViewGroup) rootView, clickViews, null, null, new VlionNativeADEventListener() {
            @Override
            public void onExposure() {
                FeedAd.this.onAdExposure();
            }

            @Override
            public void onClick() {
                FeedAd.this.onAdClick();
            }

            @Override
            public void onClose() {
            }
        });
    }
}
