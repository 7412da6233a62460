/*
 * Wraps one Baidu NativeResponse as a generic native ad. It exposes text, image and app metadata,
 * reports bidding wins and losses back to Baidu, and handles view creation and interaction
 * binding. BaiduFeedLoader creates one instance per response and sets its platform, eCPM and
 * dispatcher fields. The base class holds nativeAd, view, adSlot and createTime. createAdView
 * caches the XNativeView. bindInteraction registers click, exposure and download callbacks that
 * forward to the base-class handlers.
 */
package app.ads.platform.baidu.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.google.gson.Gson;
import com.evveza.ad.base.response.app.YYAdAppInfo;
import com.evveza.common.YYLog;
import com.evveza.common.util.Util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.ads.platform.baidu.BaiduAdUtils;
import app.ads.sdk.platform.baidu.view.screen.ShakeNativeAd;
import app.sdk.ad.view.core.NativeAdEvents;
import ad.view.core.base.AdDownloadListener;
import app.sdk.ad.view.core.nativead.NativeAdBase;
import ad.slot.AdRequest;
import app.ad.bidding.AdReportBean;

/**
 * 百度 信息流广告
 */
public class BaiduFeedAd extends NativeAdBase<NativeResponse, XNativeView> implements ShakeNativeAd {

    public BaiduFeedAd(NativeResponse ad, AdRequest adSlot) {
        super(ad, adSlot);
    }

    /**
     * 创建说明
     */
    @Override
    public String getDesc() {
        // The description is taken from the response's title field.
        if (nativeAd == null) return "";
        return nativeAd.getTitle();
    }

    /**
     * 创建标题
     */
    @Override
    public String getTitle() {
        if (nativeAd == null) return "";
        // The title prefers the brand name and falls back to the response description when the
        // brand is empty.
        String title = nativeAd.getBrandName();
        if (TextUtils.isEmpty(title))
            title = nativeAd.getDesc();
        return title;
    }

    /**
     * 创建按钮文本
     */
    @Override
    public String getButtonText() {
        if (nativeAd == null) return "";
        return nativeAd.getActButtonString();
    }

    /**
     * 获取广告的logo
     */
    @Override
    public View getAdLogoView() {
        // No logo view or bitmap is provided; getLogoUrl likewise returns null.
        return null;
    }

    /**
     * 获取广告的logo
     */
    @Override
    public Bitmap getLogoBitmap(Context context) {
        return null;
    }

    // 生命周期通知类  无视
    @Override
    public void pause() {

    }

    // 生命周期通知类  无视
    @Override
    public void resume() {

    }

    /**
     * 是否是视频广告
     */
    @Override
    public boolean isVideoAd() {
        // This always reports false, even for responses whose material type is video.
        return false;
    }

    /**
     * 获取广告的icon view
     */
    @Override
    public View getIconView() {
        return null;
    }

    /**
     * 获取icon url
     */
    @Override
    public String getIconUrl() {
        if (nativeAd == null) return "";
        return nativeAd.getIconUrl();
    }

    /**
     * 获取logo url
     */
    @Override
    public String getLogoUrl() {
        return null;
    }

    /**
     * 图片的url，包括banner，封面
     */
    @Override
    public List<String> getImageUrls() {
        // A single main image takes priority. Only when it is empty are the multi-picture URLs
        // used, with empty entries skipped, so the result can be an empty list.
        if (nativeAd == null) return new ArrayList<>();
        List<String> urls = new ArrayList<>();
        String url = nativeAd.getImageUrl();
        if(!TextUtils.isEmpty(url)){
            urls.add(url);
        }else{
            if(nativeAd.getMultiPicUrls() != null){
                for (String multiPicUrl : nativeAd.getMultiPicUrls()) {
                    if (!TextUtils.isEmpty(multiPicUrl)) {
                        urls.add(multiPicUrl);
                    }
                }
            }
        }
        return urls;
    }

    /**
     * 将竞败结果回传给百度
     *
     * @param ecpm 分 单位
     * @param lossReason 竞败原因
     * @param winAd 胜利广告源，为空时不上报 adn
     */
    @Override
    public void showWithParams(int ecpm, int lossReason, String winAd, AdReportBean biddingReportBean) {
        // Loss report for Baidu; nothing is sent when the response is null.
        if (nativeAd == null) return;
        LinkedHashMap<String, Object> bidFailedObj = new LinkedHashMap<>();
        // The loss report sends ecpm as a number, while sendWinNotice sends it as a string.
        bidFailedObj.put("ecpm", ecpm);// 分
        if (!TextUtils.isEmpty(winAd)) {
            // The adn code comes from getPlatformCode; for example, toutiao gives 1 and an unknown
            // tag gives 10.
            bidFailedObj.put("adn", BaiduAdUtils.getPlatformCode(winAd));
        }
        // The time is in seconds, for example 1,700,000,000,123 ms becomes 1,700,000,000.
        bidFailedObj.put("ad_time", System.currentTimeMillis() / 1000);
        bidFailedObj.put("reason", BaiduAdUtils.getBiddingFailReason(lossReason));
        // The is_s and is_c flags are always sent as "0".
        bidFailedObj.put("is_s", "0");
        bidFailedObj.put("is_c", "0");
        // The SDK's result callback is ignored, so a failed report is not retried.
        nativeAd.biddingFail(bidFailedObj, (success, message, extraInfo) -> {
        });
        YYLog.logD("BdReport", "百度竞败，上报数据：" + new Gson().toJson(bidFailedObj));
    }

    /**
     * 将竞胜结果回传给百度，上报排名第二的价格
     *
     * @param ecpm 分 单位
     */
    @Override
    public void sendWinNotice(int ecpm) {
        if (nativeAd == null) return;
        LinkedHashMap<String, Object> bidSuccObj = new LinkedHashMap<>();
        // Per the existing note, the price sent is the second-highest bid, in fen.
        bidSuccObj.put("ecpm", String.valueOf(ecpm)); // 排行第二的价格
        bidSuccObj.put("ad_time", System.currentTimeMillis()/1000);
        nativeAd.biddingSuccess(bidSuccObj, (success, message, extraInfo) -> {
        });
        YYLog.logD("BdReport", "百度竞胜，排名第二的价格：" + ecpm + " 上报数据：" + new Gson().toJson(bidSuccObj));
    }

    /**
     * 判断是否可用，是否是过期的
     */
    @Override
    public boolean isValid() {
        // The ad is valid while its age is under 20 minutes: created at t, it is valid at t+19 min
        // and invalid at t+20 min.
        return System.currentTimeMillis() - createTime < BaiduAdUtils.getCacheValidityMillis();
    }

    /**
     * @param viewWidth        摇一摇区域宽度
     * @param viewHeight       摇一摇区域高度
     * @param shakeViewListner 监听回调
     * @return 摇一摇视图
     */
    @Override
    public View renderShakeView(int viewWidth, int viewHeight, NativeResponse.AdShakeViewListener shakeViewListner) {
        if (nativeAd == null) return null;
        // The shake view is entirely rendered by the SDK with the given size and listener.
        return nativeAd.renderShakeView(viewWidth, viewHeight, shakeViewListner);
    }

    /**
     * 主图的宽，可用于预加载
     */
    @Override
    public int getImageWidth() {
        if (nativeAd == null) return 0;
        return nativeAd.getMainPicWidth();
    }

    /**
     * 主图的高，可用于预加载
     */
    @Override
    public int getImageHeight() {
        if (nativeAd == null) return 0;
        return nativeAd.getMainPicHeight();
    }

    /**
     * @return 是否是垂图
     */
    @Override
    public boolean isVerticalImage() {
        if (nativeAd == null) return false;
        // Square images count as not vertical; for example, 720×1280 is vertical and 800×800 is
        // not.
        return nativeAd.getMainPicWidth() < nativeAd.getMainPicHeight();
    }

    @Override
    public boolean isPreloadEnabled() {
       return true;
    }



    @Override
    public String getSourceTag() {
        // Returns null even though the loader sets the source tag to "".
        return null;
    }

    @Override
    public void notifyAdShown() {
        NativeAdEvents.notifyShown(this);
    }

    @Override
    public void notifyAdClicked() {
        NativeAdEvents.notifyClicked(this);
    }

    @Override
    public void notifyDownloadStarted() {
        NativeAdEvents.notifyDownloadStarted(this);
    }

    /**
     * 获取AdView
     */
    @Override
    public XNativeView createAdView(Context context) {
        // The view is built once and reused on later calls, so settings below apply only on the
        // first call.
        if (view != null) return view;
        if (nativeAd == null) return null;
        view = new XNativeView(context);
        view.setNativeItem(nativeAd);
        // 透明背景（alpha 为 0）
        view.setBackgroundColor(16777215);
        view.setVideoMute(true);
        view.setClickable(false);
        // The download frame is used under the same condition that bindInteraction uses to route
        // clicks to the direct-download list.
        view.setUseDownloadFrame(isDownload() && adSlot.adSwitchOn && adSlot.adContentItem.isDirectDownload());
        view.render();
        // Off Wi-Fi the rendered view is paused immediately so video does not play.
        if (!Util.Network.isWifiConnected()) {
            this.view.pause();
        }
        return view;
    }

    @Override
    public void recordImpression(View rootView) {
        // The base-class exposure record runs even when the response is null; only the SDK
        // impression is skipped.
        NativeAdEvents.recordExposure(this, rootView);
        if (nativeAd == null) return;
        this.nativeAd.recordImpression(rootView);
    }

    @Override
    public void bindInteraction(View container, View symbolLogo, View detailBtn, List<View> clickViews, List<View> creativeViews, List<View> downloadViews, AdDownloadListener listener) {
        // The base binding runs first, so it still happens when nativeAd is null.
        super.bindInteraction(container, symbolLogo, detailBtn, clickViews, creativeViews, downloadViews, listener);
        if (nativeAd == null) return;
        // A one-element array lets the anonymous listener clear the flag. It starts true, so only
        // the first status change with a positive download status calls
        // handleDownloadStatusChanged.
        boolean[] downloadStarted = new boolean[]{
                true
        };
        List<View> directList = new ArrayList<>();
        List<View> undirectList = new ArrayList<>();
        // Every click view goes into exactly one list: direct-download when the ad is a download,
        // the slot switch is on and the content item allows direct download; otherwise the
        // undirect list.
        if (isDownload() && adSlot.adSwitchOn && adSlot.adContentItem.isDirectDownload()) {
            directList.addAll(clickViews);
        } else {
            undirectList.addAll(clickViews);
        }
        nativeAd.registerViewForInteraction(container, directList, undirectList, new NativeResponse.AdInteractionListener() {
            @Override
            public void onAdUnionClick() {

            }

            @Override
            public void onADExposed() {
                notifyAdExposed();
            }

            @Override
            public void onAdClick() {
                handleAdClick();
            }

            @Override
            public void onADExposureFailed(int reason) {

            }

            @Override
            public void onADStatusChanged() {
                // Only action types 2 and 3 are checked; getActionTypeCode maps these to 12 and
                // 11.
                if (nativeAd.getAdActionType() == 2 || nativeAd.getAdActionType() == 3) {
                    if (nativeAd.getDownloadStatus() > 0) {
                        if (downloadStarted[0]) {
                            downloadStarted[0] = false;
                            handleDownloadStatusChanged();
                        }
                    }
                }
            }
        });
        // The privacy and permission window callbacks are registered but all do nothing.
        nativeAd.setAdPrivacyListener(new NativeResponse.AdDownloadWindowListener() {
            @Override
            public void adDownloadWindowShow() {

            }

            @Override
            public void adDownloadWindowClose() {

            }

            @Override
            public void onADPrivacyClick() {

            }

            @Override
            public void onADPermissionShow() {

            }

            @Override
            public void onADPermissionClose() {

            }

            @Override
            public void onADFunctionClick() {

            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        YYAdAppInfo appInfo = null;
        // App info is built only for download ads with a response; other ads get null.
        if (isDownload() && nativeAd != null) {
            appInfo = new YYAdAppInfo(getBidRequestId(), nativeAd.getBrandName(),
                    nativeAd.getPublisher(), nativeAd.getAppVersion(), nativeAd.getAppPackage());
            appInfo.setPermissionsUrl(nativeAd.getAppPermissionLink());
            appInfo.setPrivacyAgreement(nativeAd.getAppPrivacyLink());
            appInfo.setIntroduce(nativeAd.getAppFunctionLink());
            appInfo.setApkSizeBytes(nativeAd.getAppSize());
        }
        return appInfo;
    }
}
