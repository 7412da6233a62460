/*
 * Wraps one Mimo NativeAdData as the app's NativeAd2 so that shared view and bidding code can use
 * it. The loader sets customAd after construction. It is the SDK object that takes win and loss
 * notices and the view registration, and destroy clears it so those later calls do nothing. Text
 * getters return empty values while nativeAd is null. Video pause and resume act only for material
 * type 2, and bindInteraction connects the SDK's show and click callbacks to the base class's
 * notify methods.
 */
package ad.miui.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.miui.zeus.mimo.sdk.NativeAdData;
import com.miui.zeus.mimo.sdk.NativeCustomAd;
import com.miui.zeus.mimo.sdk.ad.nativead.NativeAdViewBinder;
import com.miui.zeus.mimo.sdk.ad.nativead.view.NativeAdView;
import com.miui.zeus.mimo.sdk.ad.nativead.view.NativeVideoView;
import com.miui.zeus.mimo.sdk.base.BaseAd;
import com.evveza.ad.base.response.app.YYAdAppInfo;
import com.evveza.common.videoPlayer.YYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import app.ad.manager.AdManager;
import ad.slot.AdRequest;
import ad.view.core.AdTouchHelper;
import app.sdk.ad.view.core.nativead.NativeAdBase;
import ad.view.core.base.AdDownloadListener;
import ad.miui.MiuiNativeAdBinding;
import ad.miui.MiuiNativeAdUtils;
import app.ad.bidding.AdReportBean;

public class MiuiNativeAd extends NativeAdBase<NativeAdData, YYVideoPlayer> implements MiuiNativeAdBinding {

    /**
     * Set by MiuiNativeAdLoader right after construction, so it is null before that and again
     * after destroy; every method here that uses it checks for null first.
     */
    public NativeCustomAd customAd;
    /**
     * One builder per ad. Views reach it through getViewBinderBuilder, and bindInteraction adds
     * the video view and builds it, so settings made after that call are not part of the
     * registration.
     */
    public NativeAdViewBinder.Builder viewBinderBuilder;

    public MiuiNativeAd(NativeAdData nativeResponse, AdRequest adSlot) {
        super(nativeResponse, adSlot);
        viewBinderBuilder = new NativeAdViewBinder.Builder();
    }


    @Override
    public String getButtonText() {
        if (nativeAd == null) return "";
        return nativeAd.getButtonText();
    }

    @Override
    public void showWithParams(int winCpmFen, int reason, String adn, AdReportBean reportBean) {
        if (customAd == null) return;

        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String msg = "竞价失败，竞价成功价格: " + winCpmFen + " 失败原因: " + reason + " 竞胜广告商: " + adn;
        }
        // Codes not listed, such as 1 or 3, are reported as TYPE_OTHER; only the reason goes to
        // the SDK, not the winning price or bidder.
        BaseAd.LossReason lossReason;
        switch (reason) {
            case 2://缓存过期
                lossReason = BaseAd.LossReason.TYPE_CACHE_EXPIRE;
                break;
            case 0://低于底价
                lossReason = BaseAd.LossReason.TYPE_LOWER_LIMIT_PRICE;
                break;
            case 4://低于其它竞价方出价
                lossReason = BaseAd.LossReason.TYPE_LOWER_OTHER_BIDDER_PRICE;
                break;
            default:
                lossReason = BaseAd.LossReason.TYPE_OTHER;
                break;
        }
        customAd.loss(lossReason);
    }

    @Override
    public NativeAdViewBinder.Builder getViewBinderBuilder() {
        return viewBinderBuilder;
    }

    @Override
    public void destroy() {
        // The view is treated as the video player, so its player is released before customAd is
        // dropped and the base class tears down the rest.
        if (view != null) {
            ((YYVideoPlayer) view).releasePlayer();
        }
        customAd = null;
        super.destroy();
    }

    @Override
    public boolean isDeepLinkSupported() {
        return false;
    }

    @Override
    public View getIconView() {
        return null;
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        // App details are built only for download ads whose SDK data is present; every other ad
        // gets null.
        if (!isDownload() || nativeAd == null) {
            return null;
        }
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String mit = "getAppInfo getAdType: " + nativeAd.getAdType() + " title: " + nativeAd.getTitle()
                    + " desc: " + nativeAd.getDesc() + " getAppDeveloper: " + nativeAd.getAppDeveloper()
                    + " getAppName: " + nativeAd.getAppName() + " getAppVersion: " + nativeAd.getAppVersion()
                    + " getAppPermission: " + nativeAd.getAppPermission() + " getAppPrivacy: " + nativeAd.getAppPrivacy()
                    + " getPackageName: " + nativeAd.getPackageName() + " getAppIntroduction: " + nativeAd.getAppIntroduction();
        }
        YYAdAppInfo adAppInfo = new YYAdAppInfo(getBidRequestId(), nativeAd.getAppName(), nativeAd.getAppDeveloper(),
                nativeAd.getAppVersion(), nativeAd.getPackageName());
        adAppInfo.setPermissionsUrl(nativeAd.getAppPermission());
        adAppInfo.setPrivacyAgreement(nativeAd.getAppPrivacy());
        adAppInfo.setIntroduce(nativeAd.getAppIntroduction());
        adAppInfo.setApkSizeBytes(0L);
        return adAppInfo;
    }

    @Override
    public YYVideoPlayer createVideoPlayer(Context context) {
        return null;
    }

    @Override
    public boolean isCloseButtonVisible() {
        return false;
    }

    @Override
    public String getDesc() {
        if (nativeAd == null) return "";
        return nativeAd.getDesc();
    }

    @Override
    public Bitmap createLogoBitmap(Context context) {
        return null;
    }

    @Override
    public String getIconUrl() {
        if (nativeAd == null) return "";
        return nativeAd.getIconUrl();
    }

    @Override
    public List<String> getImageUrls() {
        if (nativeAd == null) return new ArrayList<>();
        return nativeAd.getImageList();
    }

    @Override
    public int getAdSourceType() {
        return 0;
    }

    @Override
    public String getLogoUrl() {
        return null;
    }

    @Override
    public String getAdExtraInfo() {
        return null;
    }

    @Override
    public String getTitle() {
        if (nativeAd == null) return "";
        return nativeAd.getTitle();
    }

    @Override
    public int getAdTemplateType() {
        return 0;
    }

    @Override
    public View getAdLogoView() {
        return null;
    }

    @Override
    public boolean isAdExpired() {
        return false;
    }

    @Override
    public boolean isValid() {
        // Age is measured from loadTime against the 20-minute limit with a strict comparison: an
        // ad loaded 19 minutes ago is valid, and one loaded exactly 20 minutes ago is not.
        return System.currentTimeMillis() - loadTime < MiuiNativeAdUtils.getCacheExpireMillis();
    }

    @Override
    public void pause() {
        // 2 为视频素材
        if (getMaterialType() == 2) {
            // Material type comes from getAdStyleType at load time, so image ads never touch the
            // view here, and the cast assumes a video ad's view is a YYVideoPlayer.
            if (view != null) {
                ((YYVideoPlayer) view).pause();
            }
        }
    }

    @Override
    public void resume() {
        if (getMaterialType() == 2) {
            if (view != null) {
                ((YYVideoPlayer) view).resume();
            }
        }
    }


    @Override
    public void attachView(View root) {
        AdTouchHelper.handleViewAttached(this, root);
    }


    @Override
    public void onShow() {
        AdTouchHelper.onAdShow(this);
    }

    @Override
    public void onClick() {
        AdTouchHelper.onAdClick(this);

    }

    @Override
    public void sendWinNotice(int winCpmFen) {
        if (customAd == null) return;

        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String msg = "竞价成功，价格: " + winCpmFen;
        }
        // The price in fen is passed to the SDK unchanged.
        customAd.win(winCpmFen);
    }

    @Override
    public void onClose() {
        AdTouchHelper.onAdRelease(this);
    }

    @Override
    public void bindInteraction(View rootView, View videoContainer, View closeButton, List<View> clickViews, List<View> creationViews, List<View> disLikeViews, AdDownloadListener downloadListener) {
        // The base binding runs first and stays in place even when the SDK registration below is
        // skipped because the data or customAd is missing, for example after destroy.
        super.bindInteraction(rootView, videoContainer, closeButton, clickViews, creationViews, disLikeViews, downloadListener);
        if (nativeAd == null || customAd == null) {
            return;
        }
        if (videoContainer != null) {
            // The container must be a Mimo NativeVideoView, and the root must be a NativeAdView
            // below; other view types throw ClassCastException.
            viewBinderBuilder.setVideoView((NativeVideoView) videoContainer);
        }

        // The SDK reports show and click through this listener, which forwards only those two
        // events to the base notify methods.
        customAd.registerAdView((NativeAdView) rootView, viewBinderBuilder.build(), new NativeCustomAd.NativeCustomAdInteractionListener() {

            @Override
            public void onAdClick() {
                MiuiNativeAd.this.notifyClick();
            }

            @Override
            public void onAdShow() {
                MiuiNativeAd.this.notifyExposure();
            }

            @Override
            public void onRenderFail(int i, String s) {
                String failMsg = "onRenderFail i: " + i + " msg: " + s;
            }

            @Override
            public void onAdClosed() {

            }
        });
    }
}
