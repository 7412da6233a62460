/*
 * Base for partner ad entities. init stores the partner object, its data, the request slot, the
 * bid params, the request id and a header map that carries the device user agent, and subclasses
 * supply URLs and fields through the abstract getters. handleClick turns a click into at most one
 * action on the AdActionHandler, chosen by the handle code, the partner's fields and an optional
 * install check, and it may first fetch a redirected link. createVideoView builds a video view for
 * video material, forwards player events to the ad's VideoPlayListener and records the playback
 * position. The GET and POST helpers send through the shared loader and swallow exceptions thrown
 * while the request starts.
 */
package ad.nativead;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.evveza.common.util.Util;
import com.evveza.thirdparty.api.media.ApiMediaView;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.ResponseBody;

import app.ads.AdManager;
import ad.adapter.ApiResponse2;
import ad.huawei.HuaweiAdApi;
import ad.bid.BaseData;
import ad.bid.BidParams;
import ad.bid.Payload;
import app.ad.listener2.VideoPlayListener;
import app.ad.loader.AdLoadManager;
import app.ad.loader.AdLoadManager.Callback;
import media.player.MediaPlayerUtil;
import media.player.PlayerListener;
import media.player.config.VideoConfig;
import app.ads.request.AdRequest;
import tc.t2.t0.report.DeviceInfo;
import androidx.annotation.Nullable;

/**
 * The fields are public and filled by init. Until init runs, adObject, adData, apiSlot, bridgeSlot
 * and requestId are null and headers is empty.
 */
public abstract class NativeAdBase<B extends BaseData, T> implements NativeAd2 {
    public final String logTag = "ApiNativeAdObj";
    public AdRequest apiSlot;
    public BidParams bridgeSlot;
    public B adObject;
    public T adData;
    public AdMetrics interactionListener;
    /**
     * Defaults to ApiAdActions until setBehaviorListener replaces it; handleClick sends every
     * action through this object.
     */
    public AdActionHandler behaviorListener = new ApiAdActions();
    public String requestId;
    /**
     * Set through setPrice and read back by getPrice2; it starts at 0.
     */
    public int price;

    /**
     * Stays empty until fetchDstLink gets a redirect answer with data, and then holds that
     * answer's clickId.
     */
    public String clickId = "";
    /**
     * This object owns the map: init clears and refills it, and getHeaders returns this same map,
     * so a caller's changes show up in later requests.
     */
    public Map<String, String> headers = new HashMap<>();

    /**
     * The last position the player's onProgress reported; it stays 0 until playback reports.
     */
    public long videoProgress = 0;//当前播放进度
    public long createTime; //对象创建的时间

    public NativeAdBase() {
        createTime = System.currentTimeMillis();
    }

    @Override
    public int getPriority() {
        return 0;
    }

    public abstract String getAdSource();

    public abstract String getPackageName();

    public abstract String getDownloadUrl();

    public abstract String getTrackUrl(String url);

    public abstract String getProgressUrl(String url, int progress);

    public abstract String getClickUrl(String url);

    public abstract String getEventUrl(String url);

    public abstract String replaceMacros(String url);

    /**
     * Receives videoProgress, the last recorded player position.
     */
    public abstract String getVideoUrl(String videoUrl, long videoProgress, long videoDuration);

    /**
     * 判断点击时是否直接打开地址
     */
    public boolean isDirectDownload() {
        // Follows the global open-browser setting. When it is true, handleClick opens the ad
        // source as a deep link instead of a web or download page.
        return AdManager.isOpenBrowser();
    }

    /**
     * 判断没有素材内容
     */
    public boolean isNoContent() {
        // Example: an empty brand name with a null or empty image list gives true, while a
        // non-empty brand name gives false whatever the images are.
        List<String> imageInfos = getImageUrls();
        return TextUtils.isEmpty(getBrandName())
                && (imageInfos == null || imageInfos.size() <= 0);
    }

    public void getRequest(String finalUrl, Map<String, String> headers,
                              @Nullable Callback listener) {
        // An exception thrown while starting the request is printed and swallowed, so the listener
        // (which may be null) never hears of it.
        try {
            AdLoadManager.get(AdManager.getContext(), finalUrl, headers, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void postRequest(String finalUrl, Map<String, String> headers, Map<String, String> params,
                            @Nullable Callback listener) {
        try {
            // The params are sent as a form-encoded body.
            FormBody formBody = AdLoadManager.buildFormBody(params);
            AdLoadManager.post(AdManager.getContext(), finalUrl, headers, formBody, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报事件，忽略返回值
     */
    public void getReport(String url, String eventTag, Map<String, String> headers) {
        // A null or empty url sends nothing.
        if (TextUtils.isEmpty(url)) return;
        try {
            // Fire-and-forget: neither callback passes the result back to the caller.
            Callback callback = new Callback() {
                @Override
                public void onSuccess(ResponseBody response) {
                    if (AdManager.config.debug) {
                        String msg = "返回数据成功 事件Tag: " + eventTag + " Get方式" ;
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    if (AdManager.config.debug) {
                        String msg = "Get 返回数据失败 事件Tag: " + eventTag + " Get方式 错误码: " + errorCode + " 错误信息: " + errorMsg;
                    }
                }
            };
            AdLoadManager.get(AdManager.getContext(), url, headers, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void postReport(String url, String eventTag, Map<String, String> headers, Map<String, String> params) {
        try {
            // The same fire-and-forget reporting as getReport, with params sent as a form body.
            FormBody formBody = AdLoadManager.buildFormBody(params);
            Callback callback = new Callback() {
                @Override
                public void onSuccess(ResponseBody response) {
                    if (AdManager.config.debug) {
                        String msg = "返回数据成功 事件Tag: " + eventTag + " Post方式" ;
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    if (AdManager.config.debug) {
                        String msg = "返回数据失败 事件Tag: " + eventTag + " Post方式 错误码: " + errorCode + " 错误信息: " + errorMsg;
                    }
                }
            };
            AdLoadManager.post(AdManager.getContext(), url, headers, formBody, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public BidParams getSlot() {
        return bridgeSlot;
    }

    @Override
    public void setBehaviorListener(AdActionHandler behaviorListener) {
        this.behaviorListener = behaviorListener;
    }

    @Override
    public int getPrice2() {
        return price;
    }

    @Override
    public void setPrice(int price) {
        this.price = price;
    }

    @Override
    public AdRequest getApiSlot() {
        return apiSlot;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    @Override
    public void onDestroy() {
        // Only the partner object is dropped; adData, the slots and the listeners stay referenced.
        this.adObject = null;
    }

    @Override
    public ApiMediaView createVideoView(Context context, VideoConfig videoConfig) {
        // Only material type 2 (video) gets a view, and every other type returns null, so callers
        // must handle null.
        if (getMaterialType() != 2) return null;
        // The before-play image falls back to "" when the ad has no splash image.
        String beforeUrl = "";
        if (!TextUtils.isEmpty(this.getSplashImageUrl())){
            beforeUrl = (this.getSplashImageUrl());
        }
        AdRequest apiSlot = this.apiSlot;
        // The video mode is the slot's siteId, or -1 when there is no slot; for example, a null
        // apiSlot gives setVideoMode(-1).
        int showType = (apiSlot == null ? -1 : apiSlot.siteId);
        // Captured once here and called directly by every player callback except onError, so the
        // ad's video listener must be set before playback events arrive.
        VideoPlayListener videoCallBack = this.getVideoListener();
        // getBrandName() is the data source, and the view size is the ad image's width and height.
        ApiMediaView apiMediaView = new ApiMediaView(context)
                .setVideoMode(showType)
                .setBeforeUrl(beforeUrl)
                .setLoadingImgStyle(videoConfig.loadingStyle)
                .setAutoPlay(videoConfig.autoPlay)
                .setDataSource(this.getBrandName())
                .setVideoSize(this.getImageWidth(), this.getImageHeight());
        // The after-play URL comes from getAdSourceName and is set only when it is non-empty.
        String adSourceName = this.getAdSourceName();
        if (!TextUtils.isEmpty(adSourceName)) {
            apiMediaView.setAfterUrl(adSourceName);
        }
        apiMediaView.setMediaListener(new PlayerListener() {
            @Override
            public void onStartCallback() {
                // A start is reported as onStart, then onPlay with the config's autoPlay flag.
                videoCallBack.onStart();
                videoCallBack.onPlay(videoConfig.autoPlay);
            }

            @Override
            public void onCompletedCallback() {
                videoCallBack.onCompleted();
            }

            @Override
            public void onProgress(long second, int progress) {
                // Stored so that getVideoUrl implementations can get the latest position; the ad's
                // createTime goes along with each progress event.
                videoProgress = second;
                videoCallBack.onProgress(second, progress, getCreateTime());
            }

            @Override
            public void onFinishCallback(long second) {
                videoCallBack.onFinish();
            }

            @Override
            public void onAutoPlayChanged(boolean autoPlay) {
                videoCallBack.onAutoPlayChanged(autoPlay);
            }

            @Override
            public void onResumeCallback(long second) {
                videoCallBack.onResume();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Here this is the anonymous PlayerListener, not the ad.
                MediaPlayerUtil.reportError(this, errorCode, errorMsg);
            }

            @Override
            public void onPauseCallback(long second) {
                videoCallBack.onPause();
            }
        });
        return apiMediaView;
    }

    @Override
    public Payload getAdSlotExtra() {
        // No slot extra by default, so getPayload also returns null unless a subclass overrides
        // this.
        return null;
    }

    @Override
    public int getAdStyle() {
        return 0;
    }

    @Override
    public String getScore() {
        return "";
    }

    /**
     * The lifecycle hooks do nothing at this level.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void setInteractionListener(AdMetrics listener) {
        this.interactionListener = listener;
    }

    public Map<String, String> getHeaders() {
        // Returns the live map, not a copy.
        return headers;
    }

    /**
     * Pass a non-null headers map, because putAll throws on null.
     */
    public void init(B adObject, T adData, AdRequest apiSlot, BidParams bridgeSlot, String requestId,
                     Map<String, String> headers) {
        this.adObject = adObject;
        this.adData = adData;
        this.apiSlot = apiSlot;
        this.bridgeSlot = bridgeSlot;
        this.requestId = requestId;
        // Clearing first drops the headers of any earlier init. user-agent is put last, so it
        // replaces a caller's entry under that exact lower-case key; a differently cased key would
        // stay beside it.
        this.headers.clear();
        this.headers.putAll(headers);
        this.headers.put("user-agent", DeviceInfo.getUserAgent());
    }

    @Override
    public void handleClick(Activity activity, int handle) {
        // 15: 打开应用详情页
        if (handle == 15) {
            // Handle 15 opens the app page at getAdSource with the title. If the source is empty,
            // the click falls through to the later steps.
            String adSource = getAdSource();
            if (!TextUtils.isEmpty(adSource)) {
                this.behaviorListener.openAppPage(activity, adSource, getTitle());
                return;
            }
        }

        // 14: 打开小程序
        if (handle == 14) {
            // Handle 14 needs both an id and a path. If either is empty, the click continues to
            // the install check.
            String miniProgramId = this.getMiniProgramId();
            String miniProgramPath = this.getMiniProgramPath();
            if (!TextUtils.isEmpty(miniProgramId) && !TextUtils.isEmpty(miniProgramPath)) {
                behaviorListener.openMiniProgram(activity, miniProgramId, miniProgramPath);
                return;
            }
        }

        // 竞价中的华为广告不做安装检查
        boolean isExecuteInstallCheck = true;
        // The install check is skipped only for that partner type while it is bidding; every other
        // entity runs it.
        if (this instanceof HuaweiAdApi) {
            isExecuteInstallCheck = !((HuaweiAdApi) this).isBidding();
        }

        // getLandingUrl is the package name that gets checked.
        String packageName = getLandingUrl();
        if (!TextUtils.isEmpty(packageName) && isExecuteInstallCheck) {
            // 记录待打开的落地页，在Activity恢复时打开
            if (apiSlot != null && apiSlot.openBrowser) {
                // The pending target is the ad source, with the advertiser id as its channel, for
                // PendingWebJumper to open on the next activity resume.
                AdManager.getActivityTracker().setPending(this.getAdSource(), this.getAdvertiserId());
            }
            // If the package is installed, the click ends here and the pending target stays set.
            // Otherwise clearPending below removes it at once.
            if (behaviorListener.isInstalled(activity, packageName)) {
                return;
            }
        }

        // Reached whenever the package is not installed or no check ran, so the pending target
        // never outlives such a click.
        AdManager.getActivityTracker().clearPending();

        // 13: 下载
        boolean isNext = true;
        // Handle 13 with a non-empty getPackageName only reports the app info, directly or after a
        // redirect, and stops there. With an empty value it falls through to open the ad source.
        if (handle == 13) {
            String deeplinkUrl = this.getPackageName();
            if (!TextUtils.isEmpty(deeplinkUrl)) {
                isNext = false;
                // With a redirect, the real link is fetched asynchronously and reported later from
                // fetchDstLink.
                if (isNeedRedirect()) {
                    this.fetchDstLink(deeplinkUrl);
                } else {
                    this.behaviorListener.reportAppInfo(deeplinkUrl, "", this.getAppInfo());
                }
            }
        }

        // The default action for all other cases. Example: handle 13 with an empty package name,
        // direct download off and another advertiser calls openDownloadPage(activity, source, "").
        // An empty source does nothing.
        if (isNext) {
            String downloadUrl = this.getAdSource();
            if (!TextUtils.isEmpty(downloadUrl)) {
                if (this.isDirectDownload()) {
                    this.behaviorListener.openDeepLink(activity, downloadUrl);
                } else {
                    // The advertiser id compared here gets a web page instead of a download page.
                    if ("shidaiapi".equals(getAdvertiserId())) {
                        this.behaviorListener.openWebPage(activity, downloadUrl, "");
                    } else {
                        this.behaviorListener.openDownloadPage(activity, downloadUrl, "");
                    }
                }
            }
        }
    }

    private void fetchDstLink(String response) {
        // The response parameter holds the URL to request, and the request is sent with this ad's
        // headers.
        getRequest(response, getHeaders(), new Callback() {
            @Override
            public void onSuccess(ResponseBody response) {
                try {
                    // The body is read as ApiResponse2 JSON. With no data, both the click id and
                    // the report are skipped.
                    ApiResponse2.ApiResponseData data =
                            Util.Gson.fromJson(response.string(), ApiResponse2.class).data;
                    if (data == null) return;
                    // clickId is saved before the destination link is reported, so it is already
                    // set when reportAppInfo runs.
                    clickId = data.clickId;
                    behaviorListener.reportAppInfo(data.dstLink, "", getAppInfo());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // A failed redirect is dropped, and nothing is reported or opened.
            @Override
            public void onFailure(int errorCode, String errorMsg) {

            }
        });
    }

    public abstract String getMiniProgramPath();

    public abstract String getMiniProgramId();

    public abstract String getLandingUrl();

    /**
     * The time this object was constructed (see createTime), passed along with video progress.
     */
    @Override
    public long getCreateTime() {
        return createTime;
    }

    /** No template of its own: the partner entity gives one where its answer has it. */
    @Override
    public int getTemplateType() {
        return 0;
    }

    /** No video length of its own: the partner entity gives it where its answer has a video. */
    @Override
    public int getBidType() {
        return 0;
    }
}
