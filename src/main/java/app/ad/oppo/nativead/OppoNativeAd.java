/*
 * Wraps one OPPO native ad for the app's framework. Text and image getters read the SDK data and
 * fall back to empty or null when it is missing. bindInteraction wires up the SDK's container and
 * click views, plus the media view for video material, and forwards show, click and error events
 * to the base class. Compliance views are bound separately. Bidding results go back to the SDK
 * through showWithParams and sendWinNotice, and destroy releases the SDK ad.
 */
package app.ad.oppo.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceComplianceInfo;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.INativeComplianceListener;
import com.heytap.msp.mobad.api.params.MediaView;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.evveza.ad.base.response.app.YYAdAppInfo;

import java.util.ArrayList;
import java.util.List;

import ad.slot.AdRequest;
import ad.view.core.AdTouchHelper;
import ad.view.core.base.AdDownloadListener;
import app.sdk.ad.view.core.nativead.NativeAdBase;
import app.ad.bidding.AdReportBean;

public class OppoNativeAd extends NativeAdBase<INativeAdvanceData, View> implements NativeComplianceBinder {

    public OppoNativeAd(INativeAdvanceData nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    @Override
    public String getClickButtonText() {
        // A null ad gives an empty string rather than null, as getDesc and getTitle also do.
        return nativeAd == null ? "" : nativeAd.getClickBnText();
    }

    @Override
    public int getAdTypeCode() {
        return 0;
    }

    @Override
    public int getAdStyle() {
        return 0;
    }

    @Override
    public String getActionText() {
        return null;
    }

    @Override
    public boolean isDownloadable() {
        return false;
    }

    @Override
    public void showWithParams( int price, int lossReason, String ext, AdReportBean reportBean) {
        if (nativeAd == null) return;
        // Maps the app's loss reason to the SDK's code: 2 sends 2, 0 sends 1, and any other value
        // sends 4. Every branch passes the same price and the label mob.
        if (lossReason == 2) {
            nativeAd.notifyRankLoss(2, "mob", price);
        } else if (lossReason == 0) {
            nativeAd.notifyRankLoss(1, "mob", price);
        } else {
            nativeAd.notifyRankLoss(4, "mob", price);
        }
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            // The SDK ad is released before the base cleanup runs; a null ad skips only the
            // release.
            nativeAd.release();
        }
        super.destroy();
    }

    @Override
    public boolean isVideoAd() {
        return false;
    }

    @Override
    public View createCustomView(Context container) {
        return null;
    }

    @Override
    public View getAdMarkView() {
        return null;
    }

    @Override
    public Bitmap getLogoBitmap(Context context) {
        return null;
    }

    @Override
    public String getLogoUrl() {
        return null;
    }

    @Override
    public View getIconView() {
        return null;
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        YYAdAppInfo appInfo = null;
        // App info is built only for download ads that carry compliance info, with the last field
        // passed as an empty string; in every other case the result is null.
        if (isDownload() && nativeAd != null) {
            INativeAdvanceComplianceInfo complianceInfo = nativeAd.getComplianceInfo();
            if (complianceInfo == null) return null;
            appInfo = new YYAdAppInfo(getBidRequestId(), complianceInfo.getAppName(),
                    complianceInfo.getDeveloperName(), complianceInfo.getAppVersion(), "");
        }
        return appInfo;
    }

    @Override
    public String getDesc() {
        return nativeAd == null ? "" : nativeAd.getDesc();
    }

    @Override
    public String getIconUrl() {
        if (nativeAd == null) return null;
        // Only the first icon's URL is used; a null or empty icon list gives null.
        if (nativeAd.getIconFiles() != null && nativeAd.getIconFiles().size() > 0) {
            return nativeAd.getIconFiles().get(0).getUrl();
        }
        return null;
    }

    @Override
    public List<String> getImageUrls() {
        if (nativeAd == null) return null;
        // Returns a one-element list holding the first image, or the first icon if there are no
        // images, or null if there are neither. An ad with no images and two icons yields only the
        // first icon's URL.
        if (nativeAd.getImgFiles() != null && nativeAd.getImgFiles().size() > 0) {
            List<String> images = new ArrayList<>();
            images.add(nativeAd.getImgFiles().get(0).getUrl());
            return images;
        } else if (nativeAd.getIconFiles() != null && nativeAd.getIconFiles().size() > 0) {
            List<String> images = new ArrayList<>();
            images.add(nativeAd.getIconFiles().get(0).getUrl());
            return images;
        }
        return null;
    }

    @Override
    public String getTitle() {
        return nativeAd == null ? "" : nativeAd.getTitle();
    }

    @Override
    public void bindComplianceViews(Context context, List<View> privacyViews,
                                    List<View> permissionViews, List<View> appInfoViews) {
        if (nativeAd == null) return;
        // 绑定隐私文字，添加可点击的View
        nativeAd.bindToComplianceView(context, privacyViews, new INativeComplianceListener() {
            @Override
            public void onClick(View v) {
            }

            @Override
            public void onClose() {
            }
        }, permissionViews, new INativeComplianceListener() {
            @Override
            public void onClick(View v) {
            }

            @Override
            public void onClose() {
            }
        }, appInfoViews, new INativeComplianceListener() {
            @Override
            public void onClick(View v) {
            }

            @Override
            public void onClose() {
            }
        });
    }


    @Override
    public boolean isValid() {
        // An ad expires 1,800,000 ms (30 minutes) after loadTime: one loaded 29 minutes ago is
        // valid, and one loaded 31 minutes ago is not.
        return System.currentTimeMillis() - loadTime < 1800000L;
    }

    @Override
    public void attachView(View clickView) {
        AdTouchHelper.handleViewAttached(this, clickView);
    }

    /** OPPO's SDK binds the ad to its own container. */
    @Override
    public android.widget.FrameLayout newAdContainer(android.content.Context context) {
        return new NativeAdvanceContainer(context);
    }

    @Override
    public void bindInteraction(View adContainer, View videoAdContainer, View adButton, List<View> clickAbleViews, List<View> customClickAbleViews, List<View> downloadAbleViews, AdDownloadListener downloadListener) {
        // The base binding runs first, even when the SDK ad is null.
        super.bindInteraction(adContainer, videoAdContainer, adButton, clickAbleViews, customClickAbleViews, downloadAbleViews, downloadListener);
        if (nativeAd == null) {
            return;
        }
        // These casts require adContainer to be the NativeAdvanceContainer from newAdContainer and
        // videoAdContainer to be a MediaView; any other view throws ClassCastException.
        NativeAdvanceContainer nativeAdvanceContainer = (NativeAdvanceContainer) adContainer;
        MediaView mediaView = (MediaView) videoAdContainer;
        // Show, click and error events from the SDK are forwarded to the base class's onAdShow,
        // onAdClick and onError.
        nativeAd.setInteractListener(new INativeAdvanceInteractListener() {
            @Override
            public void onShow() {
                OppoNativeAd.this.onAdShow();
            }

            @Override
            public void onClick() {
                OppoNativeAd.this.onAdClick();
            }

            @Override
            public void onError(int i, String errorMsg) {
                OppoNativeAd.this.onError(i, errorMsg);
            }
        });
        nativeAd.bindToView(adContainer.getContext(), nativeAdvanceContainer, clickAbleViews);
        // material type 2 is video
        if (getMaterialType() == 2) {
            nativeAd.bindMediaView(adContainer.getContext(), mediaView, new INativeAdvanceMediaListener() {
                @Override
                public void onVideoPlayStart() {

                }

                @Override
                public void onVideoPlayComplete() {

                }

                @Override
                public void onVideoPlayError(int i, String s) {

                }
            });
        }

    }

    @Override
    public void notifyExposure() {
       // Exposure, click and close reports all go through AdTouchHelper with this ad, not through
       // the SDK.
       AdTouchHelper.onAdShow(this);
    }

    @Override
    public void notifyClick() {
       AdTouchHelper.onAdClick(this);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void sendWinNotice( int price) {
        if (nativeAd != null) {
            // The winning price is passed straight to the SDK; a null ad sends nothing.
            nativeAd.notifyRankWin(price);
        }
    }

    @Override
    public void notifyClose() {
        AdTouchHelper.onAdRelease(this);
    }
}
