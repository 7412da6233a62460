/*
 * Wraps one vivo native response so the app's native ad layer can read its text, images, icon,
 * status text and download-app details. Every getter that touches the response checks it for null
 * first, so the object can exist before a response is attached. The class also reports bidding
 * wins and losses back to vivo, and it routes clicks and shows through AdTouchHelper.
 * bindInteraction must receive the container made by newAdContainer, because it casts its first
 * view to VivoNativeAdContainer before registering views with the SDK.
 */
package app.ad.vivo.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.vivo.ad.model.AppElement;
import com.vivo.ad.model.Permission;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.evveza.ad.base.response.app.YYAdAppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ad.bidding.AdReportBean;
import ad.slot.AdRequest;
import ad.view.core.AdTouchHelper;
import ad.view.core.base.AdDownloadListener;
import app.sdk.ad.view.core.nativead.NativeAdBase;
import app.ad.vivo.VivoAdUtils;

public class VivoNativeAdData extends NativeAdBase<NativeResponse, View> {

    public VivoNativeAdData(NativeResponse nativeAd, AdRequest adContentItem) {
        super(nativeAd, adContentItem);
    }

    @Override
    public boolean isValid() {
        // The age is measured from the base class's createTime. The comparison is strict, so an ad
        // whose age equals the timeout already counts as invalid.
        return System.currentTimeMillis() - super.createTime < VivoAdUtils.getTimeoutMillis();
    }

    /**
     * Both material flags below depend on this result, so they are always complementary. A video
     * response gives 1 and 0, and anything else gives 0 and 1, including when no response is
     * attached.
     */
    @Override
    public boolean isVideoMaterial() {
        if (nativeAd == null) {
            return false;
        }
        // material modes 6 and 5 are the video creatives
        int materialMode = nativeAd.getMaterialMode();
        return materialMode == 6
                || materialMode == 5;
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        // App details are built only for download ads that have a response. The method also
        // returns null when the response carries no AppElement.
        if (isDownload() && nativeAd != null) {
            AppElement appMiitInfo = nativeAd.getAppMiitInfo();
            if (appMiitInfo == null) {
                return null;
            }
            // The bid request id comes from the base class. The last constructor argument is
            // passed as an empty string.
            YYAdAppInfo appInfo = new YYAdAppInfo(getBidRequestId(), appMiitInfo.getName(), appMiitInfo.getDeveloper(),
                    appMiitInfo.getVersionName(), "");

            HashMap<String, String> permissionMap = new HashMap<>();
            final List<Permission> permissionList = appMiitInfo.getPermissionList();
            if (permissionList != null) {
                for (Permission permission : permissionList) {
                    String description = permission.getDescribe();
                    // Permissions with no description are dropped entirely. Permissions with no
                    // title fall back to the fixed label.
                    if (TextUtils.isEmpty(description)) {
                        continue;
                    }
                    String title = permission.getTitle();
                    if (TextUtils.isEmpty(title)) {
                        title = "权限";
                    }
                    // The map is keyed by title, so entries that share a title keep only the last
                    // description. For example, two untitled permissions both map to "权限", and the
                    // second one wins.
                    permissionMap.put(title, description);
                }
            }
            appInfo.setPermissionsMap(permissionMap);
            appInfo.setPrivacyAgreement(appMiitInfo.getPrivacyPolicyUrl());
            appInfo.setIntroduce(appMiitInfo.getDescription());
            appInfo.setIntroduceTxt(true);
            appInfo.setApkSizeBytes(appMiitInfo.getSize());
            return appInfo;
        }
        return null;
    }

    @Override
    public String getTitle() {
        if (nativeAd == null) {
            return "";
        }
        return nativeAd.getTitle();
    }

    @Override
    public String getDesc() {
        if (nativeAd == null) {
            return "";
        }
        return nativeAd.getDesc();
    }

    @Override
    public String getLogoUrl() {

        return null;
    }

    @Override
    public List<String> getImageUrls() {

        // With no response the method returns a new empty list rather than null. Otherwise it
        // returns the SDK's list as given.
        if (nativeAd == null) {
            return new ArrayList<>();
        }
        return nativeAd.getImgUrl();
    }

    @Override

    public String getIconUrl() {
        if (nativeAd == null) {
            return "";
        }
        return nativeAd.getIconUrl();

    }

    @Override
    public String getAppStatusText() {
        if (nativeAd == null) {
            return "";
        }
        // Building the status text is left to VivoAdUtils, which reads it from the response.
        return VivoAdUtils.getAppStatusText(nativeAd);
    }

    @Override
    public String getAdSourceText() {
        return null;
    }

    @Override
    public View getVideoView(Context context) {
        return null;
    }

    @Override
    public ads.view.core.BaseView getAdView() {
        return super.getAdView();
    }

    @Override
    public Bitmap getLogoBitmap(Context context) {
        return null;
    }

    @Override
    public View getIconView() {
        return null;
    }

    @Override
    public int getVideoMaterialFlag() {
        if (isVideoMaterial()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getImageMaterialFlag() {
        if (isVideoMaterial()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public boolean isExpressAd() {
        return false;
    }

    @Override
    public void destroy() {
        super.destroy();

    }

    /**
     * Sends vivo a loss notification. A winType of 2 is passed as reason 2, and every other
     * winType is passed as reason 1. The call also carries the ecpm, the platform code for adType
     * and the price from the report bean.
     */
    @Override
    public void showWithParams(int ecpmPrice, int winType, String adType, AdReportBean biddingReportBean) {
        if (nativeAd == null) {
            return;
        }
        if (winType == 2) {
            nativeAd.sendLossNotification(2, ecpmPrice,
                    VivoAdUtils.getAdPlatformCode(adType),
                    VivoAdUtils.getBiddingPrice(biddingReportBean));

        } else {
            nativeAd.sendLossNotification(1, ecpmPrice,
                    VivoAdUtils.getAdPlatformCode(adType),
                    VivoAdUtils.getBiddingPrice(biddingReportBean));
        }
    }

    @Override
    public void sendWinNotice(int ecpmPrice) {
        if (nativeAd == null) {
            return;
        }
        // Reports the winning ecpm to vivo. Nothing is sent while no response is attached.
        nativeAd.sendWinNotification(ecpmPrice);
    }

    @Override
    public void onClick() {
        AdTouchHelper.onAdClick(this);
    }

    @Override
    public void dispatchShow() {
        AdTouchHelper.onAdShow(this);
    }

    /**
     * Does the same as dispatchShow: both route the show through AdTouchHelper.
     */
    @Override
    public void onShow() {
        AdTouchHelper.onAdShow(this);
    }

    @Override
    public void attachView(View view) {
        AdTouchHelper.handleViewAttached(this, view);
    }

    /** vivo's SDK takes the ad's clicks through its own container. */
    @Override
    public android.widget.FrameLayout newAdContainer(Context context) {
        return new VivoNativeAdContainer(context);
    }

    @Override
    public void bindInteraction(View viewGroup, View frameLayout, View imageView, List<View> clickViewList, List<View> creativeViewList, List<View> directDownloadViewList, AdDownloadListener downloadListener) {
        // The base wiring runs first, so it still happens when no response is attached and vivo
        // registration is skipped.
        super.bindInteraction(viewGroup, frameLayout, imageView, clickViewList, creativeViewList, directDownloadViewList, downloadListener);
        if (nativeAd == null) {
            return;
        }
        // The cast fails unless viewGroup came from newAdContainer.
        VivoNativeAdContainer vivoNativeAdContainer = (VivoNativeAdContainer) viewGroup;
        // Material type 2 takes the video path, so frameLayout must then be a NativeVideoView. The
        // loader sets the material type from VivoAdUtils.getMaterialType.
        if (getMaterialType() == 2) {
            NativeVideoView nativeVideoView = (NativeVideoView) frameLayout;
            // The views are registered before playback starts.
            nativeAd.registerView(vivoNativeAdContainer, imageView, nativeVideoView);
            nativeVideoView.start();
            // Every media callback is empty, so video events are not passed on to anything.
            nativeVideoView.setMediaListener(new MediaListener() {
                @Override
                public void onVideoStart() {

                }

                @Override
                public void onVideoPlay() {
                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoError(VivoAdError vivoAdError) {

                }

                @Override
                public void onVideoCompletion() {

                }

                @Override
                public void onVideoCached() {

                }

            });
        } else {
            // Non-video material registers only the container and the image view.
            nativeAd.registerView(vivoNativeAdContainer, imageView);

        }
    }


}
