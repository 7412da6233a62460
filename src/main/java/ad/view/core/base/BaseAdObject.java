package ad.view.core.base;

import android.content.Context;
import android.view.View;

import java.util.List;

import ad.slot.AdRequest;
import ad.view.core.AdController;
import ad.view.core.AdInfo;
import ad.view.core.AdTouchHelper;
import ads.view.core.BaseView;
import app.ad.bidding.AdReportBean;
import app.ad.manager.AdManager;
import app.sdk.ad.view.core.base.nativead.NativeAdResponse;
import tc.t2.t0.report.DateUtil;

/**
 * 广告的基类
 */
public abstract class BaseAdObject<T> implements AdInfo {
    public final String TAG = "YYAdObj";

    // ==================== 广告数据相关 ====================

    public T nativeAd;  // 第三方广告对象
    public BaseView adView;  // 广告视图
    public int behavior;  // 广告行为
    public int realEcpm;  // 真实出价
    public int averageEcpm;  // 平均出价
    public int ecpm = 0;  // 出价
    public int insuredEcpm;  // 投保出价
    public int sortEcpm;  // 排序出价

    // ==================== ID相关 ====================

    public String requestId = "";  // 请求 id
    public String previousRequestId = "";  // 上次的 id
    public long createTime;  // 创建时间

    // ==================== 配置相关 ====================

    public AdRequest adSlot;  // 广告位参数
    public boolean inspectRepeat;  // 是否竞价重复标记

    // ==================== 显示相关 ====================

    public int adStyle = 0;  // 广告样式
    public int materialType = 0;  // 广告内容

    // ==================== 竞价相关 ====================

    public int priorityBehavior = 0;
    /**
     * Written only by setMeddlePriorityValue. setMeddlePriority writes priorityBehavior instead.
     */
    public int meddlePriority;

    @Override
    public boolean isInspectRepeat() {
        return inspectRepeat;
    }

    /**
     * createTime is wall-clock milliseconds at construction. isTodayAd later compares its calendar
     * date with today.
     */
    public BaseAdObject(T nativeAd, AdRequest adSlot) {
        extra = new AdExtra();
        this.nativeAd = nativeAd;
        this.adSlot = adSlot;
        createTime = System.currentTimeMillis();
    }

    @Override
    public String getAdSource() {
        // This returns codeId, the same value getCodeId returns. Every slot-backed getter needs
        // adSlot, its adContentItem and info to be non-null.
        return getAdSlot().adContentItem.config.placeId;
    }

    @Override
    public int getPrice() {
        return this.getAdSlot().adContentItem.config.cpWeight;
    }

    @Override
    public int getTemplateType() {
        return getAdSlot().adContentItem.config.templateType;
    }

    @Override
    public int getTemplateId() {
        return getAdSlot().adContentItem.config.templateId;
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }

    @Override
    public int getRealEcpm() {
        return realEcpm;
    }

    @Override
    public String getAdRequestId() {
        return requestId;
    }

    @Override
    public boolean isDirectPlay() {
        // Only a directPlay value of exactly 1 counts as direct play.
        return getAdSlot().adContentItem.config.directPlay == 1;
    }

    public boolean isTodayAd() {
        // Staleness is decided by date string, not by age. An ad created just before midnight
        // fails right after it, and the two date formats must match.
        String today = DateUtil.today(), loadDate = DateUtil.formatTime(getCreateTime(), "yyyy-MM-dd");
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String msg = "广告是否是当天广告: " + (today.equals(loadDate)) + " 加载时间: " + loadDate + " 广告商: " + this.getBidRequestId() + " 广告位: " + getAdSlot().adContentItem.config.siteId + " 代码位: " + getAdSlot().adContentItem.config.placeId;
        }
        // A stale ad is marked hasError as a side effect of this check.
        if (!today.equals(loadDate)) {
            this.getExtra().hasError = true;
            return false;
        }
        return true;
    }

    /**
     * 上一次的该广告的 id
     */
    public void setPreviousRequestId(String adRequestId) {
        this.previousRequestId = adRequestId;
    }

    /**
     * 广告行为
     */
    public void setBehavior(int behavior) {
        this.behavior = behavior;
    }

    /**
     * 当前广告 id
     */
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * 设置出价，并据此更新投保、真实与排序出价
     */
    public void setEcpmAndSort(int ecpm) {
        // ecpm is stored first and the insured value is refreshed from the slot before the branch.
        // Only insured ads use the passed ecpm for the real and sort values.
        this.ecpm = ecpm;
        setInsuredEcpm(this.adSlot.adContentItem.getContentType());
        if (this.isInsured()) {
            setRealEcpm(ecpm);
            // This uses int math with truncating division. Price acts as a percentage, so ecpm 500
            // at price 80 sorts as 400.
            setSortEcpm(ecpm * getPrice() / 100);
        } else {
            // A non-insured ad reports the insured value as its real bid. With insured 300, a
            // fixed price sorts at 300, and otherwise price 80 sorts at 240.
            setRealEcpm(insuredEcpm);
            if (this.getAdSlot().adContentItem.isEnabled()) {
                setSortEcpm(insuredEcpm);
            } else {
                setSortEcpm(insuredEcpm * getPrice() / 100);
            }
        }
    }

    public void setInspectRepeat(boolean inspectRepeat) {
        this.inspectRepeat = inspectRepeat;
    }

    @Override
    public int getSortEcpm() {
        return sortEcpm;
    }

    public void setMaterialType(int material) {
        this.materialType = material;
    }

    public void setNativeAd(T nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void setAdStyle(int style) {
        this.adStyle = style;
    }

    @Override
    public int getInsuredEcpmValue() {
        return insuredEcpm;
    }

    @Override
    public void setAdView(BaseView adView) {
        this.adView = adView;
    }

    @Override
    public void setAverageEcpm(int averageEcpm) {
        this.averageEcpm = averageEcpm;
    }

    @Override
    public int getAdStyle() {
        return adStyle;
    }

    @Override
    public int getAdType() {
        return getAdSlot().adContentItem.config.adType;
    }

    @Override
    public BaseView getAdView() {
        return adView;
    }

    @Override
    public int getBehavior() {
        return behavior;
    }

    @Override
    public int getEcpm() {
        return ecpm;
    }

    @Override
    public AdExtra getExtra() {
        return extra;
    }

    @Override
    public int getMaterialType() {
        return materialType;
    }

    @Override
    public int getPriority() {
        return getAdSlot().adContentItem.config.status;
    }

    @Override
    public String getRequestId() {
        // getRequestId and getSlotRequestId return the slot signature. The requestId field is read
        // by getAdRequestId and getBidRequestId.
        return getAdSlot().signature;
    }

    @Override
    public boolean isDownload() {
        // Behavior 12 marks a download ad.
        return behavior == 12;
    }

    /**
     * 设置广告排序 ecpm，用于排序
     */
    @Override
    public void setSortEcpm(int sortEcpm) {
        this.sortEcpm = sortEcpm;
    }

    /**
     * 是否单次有效
     */
    @Override
    public boolean isNotRepeatable() {
        // Only a repeatable value of exactly 1 makes the ad repeatable, and 0 or any other value
        // makes it single-use.
        return getAdSlot().adContentItem.config.repeatable != 1;
    }

    @Override
    public void setMeddlePriority(int behavior) {
        // This stores into priorityBehavior, which getInsuredEcpm returns. The meddlePriority
        // field is left unchanged.
        priorityBehavior = behavior;
    }

    @Override
    public int getInsuredEcpm() {
        return priorityBehavior;
    }

    @Override
    public int getDisplayStyle() {
        return this.getAdSlot().adContentItem.config.displayStyle;
    }

    @Override
    public int getButtonStyle() {
        return this.getAdSlot().adContentItem.config.buttonStyle;
    }

    // The SDK's events record the ad's state in its extra, and show, click and close go to the touch
    // helper; an ad class that does more overrides them.

    public void onError(int code, String message) {
        getExtra().hasError = true;
    }

    public void onReward() {
        getExtra().rewarded = true;
    }

    public void onClick() {
        if (this instanceof AdController) {
            AdTouchHelper.onAdClick((AdController) this);
        }
    }

    public void onClose() {
        getExtra().finished = true;
        if (this instanceof AdController) {
            AdTouchHelper.onAdRelease((AdController) this);
        }
    }

    public void onShow() {
        getExtra().hasShown = true;
        getExtra().showTime = System.currentTimeMillis();
        if (this instanceof AdController) {
            AdTouchHelper.onAdShow((AdController) this);
        }
    }

    public void onSkip() {
        getExtra().finished = true;
    }

    /**
     * 广告位参数
     */
    @Override
    public AdRequest getAdSlot() {
        return adSlot;
    }

    @Override
    public int getMeddlePriority() {
        return meddlePriority;
    }

    @Override
    public boolean isInsured() {
        return getAdSlot().adContentItem.isShortValidity();
    }

    @Override
    public String getBidRequestId() {
        return this.requestId;
    }

    @Override
    public int getLoseBidType() {
        // This base class always reports 0.
        return 0;
    }

    @Override
    public String getSlotRequestId() {
        return getAdSlot().signature;
    }

    @Override
    public String getPreviousRequestId() {
        return previousRequestId;
    }

    @Override
    public int getAverageEcpm() {
        return averageEcpm;
    }

    @Override
    public int getReportType() {
        return getAdSlot().adContentItem.config.reportType;
    }

    @Override
    public void setRealEcpm(int realEcpm) {
        this.realEcpm = realEcpm;
    }

    @Override
    public String getCodeId() {
        return this.getAdSlot().adContentItem.config.placeId;
    }

    @Override
    public void setInsuredEcpm(int ecpm) {
        this.insuredEcpm = ecpm;
    }

    @Override
    public void setMeddlePriorityValue(int meddlePriority) {
        this.meddlePriority = meddlePriority;
    }

    @Override
    public String getCp() {
        return getAdSlot().adContentItem.config.cp;
    }

    @Override
    public boolean isBidding() {
        // This base class always reports that it is not bidding.
        return false;
    }

    /**
     * 扩展 Extra
     */
    public AdExtra extra;

    /**
     * This constructor leaves adSlot null and createTime 0. Slot-backed getters then throw, and
     * isTodayAd sees the epoch date.
     */
    @Deprecated
    public BaseAdObject() {
        extra = new AdExtra();
    }

    /** The ad this one lost to in the pool; empty when none. */
    public String poolLoser = "";
    /** The price the ad is shown at, the reserve price and its difference to the bid. */
    public int showPrice;
    public int reservePrice;
    public int reserveDiff;
    /** The pool level the ad goes to next. */
    public int nextLevel;
    /** The reason code the ad lost a bid with. */
    public int lossCode;

    @Override
    public int getSiteId() {
        return getAdSlot().adContentItem.config.siteId;
    }

    @Override
    public int getSensitivity() {
        return getAdSlot().adContentItem.config.sensitivity;
    }

    @Override
    public boolean hasPrice() {
        return ecpm > 0;
    }

    @Override
    public String getPoolLoser() {
        return poolLoser;
    }

    @Override
    public int getShowPrice() {
        return showPrice;
    }

    @Override
    public void setShowPrice(int showPrice) {
        this.showPrice = showPrice;
    }

    @Override
    public void setReservePrice(int reservePrice) {
        this.reservePrice = reservePrice;
    }

    @Override
    public void setReserveDiff(int reserveDiff) {
        this.reserveDiff = reserveDiff;
    }

    @Override
    public int getNextLevel() {
        return nextLevel;
    }

    @Override
    public void setNextLevel(int nextLevel) {
        this.nextLevel = nextLevel;
    }

    @Override
    public int getLossCode() {
        return lossCode;
    }

    @Override
    public void setLossCode(int lossCode) {
        this.lossCode = lossCode;
    }

    /**
     * Base cleanup of an ad controller, after the subclass released its SDK ad: touch handling is
     * released and the view and SDK ad are dropped.
     */
    public void destroy() {
        if (this instanceof AdController) {
            AdTouchHelper.onAdRelease((AdController) this);
        }
        adView = null;
        nativeAd = null;
    }

    /**
     * Base handling of the view an ad controller is shown in: binds its context and tracks the
     * first attach of a rendered ad.
     */
    public void attachView(View view) {
        if (this instanceof AdController) {
            AdTouchHelper.handleViewAttached((AdController) this, view);
        }
    }

    // ==================== 加载器设置 ====================
    // What the SDK loaders set on the ad they wrap, under each loader's own names: the view
    // dispatcher, the requested type (kept as setAdStyle keeps it), material, style, source and
    // interaction codes, the network's name (the bid request id, as the loaders that call
    // setRequestId set it) and its quoted price (sorted by setEcpmAndSort).

    public ads.view.factory.AdDispatcher dispatcher;
    public int biddingType;
    public int cacheType;
    public int platformId;
    public int timeout;

    public void setDispatcher(ads.view.factory.AdDispatcher dispatcher) { this.dispatcher = dispatcher; }
    public void setAdDispatcher(ads.view.factory.AdDispatcher dispatcher) { setDispatcher(dispatcher); }
    public void setViewFactory(ads.view.factory.AdDispatcher dispatcher) { setDispatcher(dispatcher); }
    public void attachDispatcher(ads.view.factory.AdDispatcher dispatcher) { setDispatcher(dispatcher); }

    public void setAdType(int type) { setAdStyle(type); }
    public void setRequestAdType(int type) { setAdStyle(type); }
    public void setAdTypeCode(int type) { setAdStyle(type); }
    public void setImageMode(int mode) { setMaterialType(mode); }
    public void setCreativeType(int type) { setMaterialType(type); }
    public void setStyle(int style) { getExtra().styleType = style; }
    public void setDisplayMode(int mode) { getExtra().styleType = mode; }
    public void setRenderType(int type) { getExtra().styleType = type; }
    public void setRenderMode(int mode) { getExtra().styleType = mode; }
    public void setPlatformStyle(int style) { getExtra().styleType = style; }
    public void setInteractionStyle(int style) { getExtra().styleType = style; }
    public void setInteractionType(int type) { getExtra().interactionType = type; }
    public void setActionType(int type) { getExtra().interactionType = type; }
    public void setSourceType(int type) { getExtra().sourceType = type; }
    public void setRequestSource(int type) { getExtra().sourceType = type; }
    public void setBiddingType(int type) { biddingType = type; }
    public void setBidMode(int mode) { biddingType = mode; }
    public int getBidType() { return biddingType; }
    public void setCacheFlag(int type) { cacheType = type; }
    public void setCacheTimeType(int type) { cacheType = type; }
    public int getCacheType() { return cacheType; }
    public void setLevel(int level) { getExtra().level = level; }
    public void setLoadType(int type) { getExtra().loaderId = type; }
    public void setPlatformId(int id) { platformId = id; }
    public void setPlatform(int id) { platformId = id; }
    public void setChannel(int id) { platformId = id; }
    public void setTimeout(int timeout) { this.timeout = timeout; }

    public void setSdkName(String name) { setRequestId(name); }
    public void setPlatformName(String name) { setRequestId(name); }
    public void setChannelName(String name) { setRequestId(name); }
    public void setChannelCode(String name) { setRequestId(name); }
    public void setPlatform(String name) { setRequestId(name); }
    public void setAdSource(String source) { getExtra().adSource = source; }
    public void setSource(String source) { getExtra().adSource = source; }
    public void setExtra(String extraInfo) { getExtra().extraInfo = extraInfo; }
    public void setExtraInfo(String extraInfo) { getExtra().extraInfo = extraInfo; }
    public void setAdSourceExtra(String extraInfo) { getExtra().extraInfo = extraInfo; }
    public void setSourceTag(String extraInfo) { getExtra().extraInfo = extraInfo; }
    public void setSourceKey(String extraInfo) { getExtra().extraInfo = extraInfo; }
    public void setPlatformDesc(String extraInfo) { getExtra().extraInfo = extraInfo; }
    public void setTraceId(String id) { setPreviousRequestId(id); }
    public void setSourceInfo(String extraInfo) { getExtra().extraInfo = extraInfo; }

    public void setEcpm(int ecpm) { getExtra().ecpm = ecpm; setEcpmAndSort(ecpm); }
    public void setPrice(int ecpm) { setEcpm(ecpm); }
    public void setBiddingPrice(int ecpm) { setEcpm(ecpm); }
    public void setAdEcpm(int ecpm) { setEcpm(ecpm); }
    public void setBidPrice(int ecpm) { setEcpm(ecpm); }
    // ==================== 池子位置（NativeAdResponse 的实现类共用） ====================
    public int layout;
    public int childIndex;
    public int position;
    public int rank;
    public int type;
    public int state;
    public int poolEcpm;
    /**
     * Reserved position for a full-screen show; -1 when the ad is not reserved.
     */
    public int reservedPosition = -1;

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public int getLayout() {
        return layout;
    }

    public void setChildIndex(int index) {
        this.childIndex = index;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setState(int state) {
        this.state = state;
    }

    /** The pool used the ad at this price: it won, and the network is told (sendWinNotice). */
    public void setPoolEcpm(int ecpm) {
        this.poolEcpm = ecpm;
        sendWinNotice(ecpm);
    }

    public boolean hasReservedPosition() {
        return reservedPosition >= 0;
    }

    public void setReservedPosition(int position) {
        this.reservedPosition = position;
    }

    public boolean isReserved() {
        return hasReservedPosition();
    }

    public void clearReserve() {
        reservedPosition = -1;
    }

    public boolean isSameAd(NativeAdResponse other) {
        return other == this;
    }

    /**
     * Whether the SDK takes the winning price and the second price after a bid; an SDK with bid
     * reports overrides these.
     */
    public boolean reportsWinPrice() {
        return false;
    }

    public boolean reportsSecondPrice() {
        return false;
    }

    /** Portrait material; the base answers landscape, SDK ads with portrait material override. */
    public boolean isVertical() {
        return false;
    }

    /** Shown and not finished (closed or skipped). */
    public boolean isActive() {
        return getExtra().hasShown && !getExtra().finished;
    }

    /** An app download of this ad is running; SDK ads that report downloads override this. */
    public boolean isDownloading() {
        return false;
    }

    public boolean canShow() {
        return !getExtra().hasError && !getExtra().expired;
    }

    /** Loaded for one book (the slot names a book). */
    public boolean isBookSpecific() {
        return getAdSlot() != null && getAdSlot().bookId > 0;
    }

    /**
     * Whether the ad may join a multi-ad group (the check BannerAdHelper logs as multi-template
     * support): a self-rendered ad, whose image and title the group lays out, not an express ad
     * that draws its own view.
     */
    public boolean needsDownloadTips() {
        return !isExpressAd();
    }

    /** Reserved on a configured level, which later ads do not take over. */
    public boolean isReserveForced() {
        return getExtra().reserveLevel > 0;
    }

    /** The reservation still holds: a position is reserved and the ad has not expired. */
    public boolean isReserveValid() {
        return hasReservedPosition() && !getExtra().expired;
    }

    public boolean isFallbackUsable() {
        return canShow();
    }

    /** Rank rules of insured ads; without them the rank is the ad's ecpm. */
    public boolean shouldAssignRank() {
        return false;
    }

    public boolean shouldFollowRank() {
        return false;
    }

    // ==================== AdController 的基础实现（SDK 广告类按需重写） ====================

    public AdInfo getAdInfo() {
        return this;
    }

    /**
     * Binds the swipe-up touch handling of the views above the ad.
     */
    public void bindViews(List<View> topSpaceList, int touchSwipe) {
        if (this instanceof AdController) {
            AdTouchHelper.bindTouchListeners((AdController) this, topSpaceList, touchSwipe);
        }
    }

    public void attachContext(Context context) {
        if (this instanceof AdController) {
            AdTouchHelper.initContext((AdController) this, context);
        }
    }

    /** Shows with the page's report parameters; SDK ads shown this way override it. */
    public void showWithParams(int code, int subCode, String extra, AdReportBean adReportBean) {
    }

    public boolean isFullScreen() {
        return getExtra().isScreenAd();
    }

    public boolean isPlaying() {
        return false;
    }

    public boolean canShowScreenAd() {
        return false;
    }

    public boolean isLoaded() {
        return nativeAd != null;
    }

    public boolean isReady() {
        return isLoaded() && !getExtra().hasError;
    }

    public boolean isValid() {
        return isReady() && !getExtra().expired;
    }

    public boolean isRendered() {
        return adView != null;
    }

    public void dismiss() {
        onClose();
    }

    public boolean isClosed() {
        return getExtra().finished;
    }

    public void pause() {
    }

    public void resume() {
    }

    public boolean isDisplayed() {
        return getExtra().hasShown;
    }

    public int getStatus() {
        return getExtra().status;
    }

    public void setStatus(int status) {
        getExtra().status = status;
    }

    public int getCurrentPosition() {
        return position;
    }

    /** Back to the pool's starting state: no reservation, no full-screen mode. */
    public void reset() {
        clearReserve();
        state = 0;
    }

    public boolean isPreloaded() {
        return false;
    }

    public void refresh() {
    }

    public void clearCache() {
    }

    public boolean isServerBidding() {
        return false;
    }

    public boolean isClientBidding() {
        return isBidding();
    }

    /** An SDK with a win notice overrides this. */
    public void sendWinNotice(int price) {
    }

    // The SDK callbacks report show, click, close and reward under each loader's own names; each
    // goes to the hook the ad implements (onShow, onClick, onClose, onReward, onError).

    public void onAdExposure() { onShow(); }
    public void onAdExpose() { onShow(); }
    public void onAdExposed() { onShow(); }
    public void onAdShow() { onShow(); }
    public void notifyShow() { onShow(); }
    public void notifyExposure() { onShow(); }
    public void reportShow() { onShow(); }
    public void onAdClick() { onClick(); }
    public void onAdClicked() { onClick(); }
    public void notifyClick() { onClick(); }
    public void reportClick() { onClick(); }
    public void onAdReward() { onReward(); }
    public void onRewardVerify() { onReward(); }
    public void notifyReward() { onReward(); }
    public void reportReward() { onReward(); }
    public void onAdFailed(int code, String message) { onError(code, message); }
    public int getBidEcpm() { return getEcpm(); }

    @Override
    public int getPlatform() {
        return platformId;
    }

    /** The SDK's close callback under the AdController name. */
    public void onAdClose() { onClose(); }

    /** The ad takes taps; an SDK ad that can be shown without clicks overrides this. */
    public boolean isClickable() { return true; }

    /** The network's logo drawn as a bitmap; null where the ad brings none (the logo URL is used). */
    public android.graphics.Bitmap getLogoBitmap(Context context) { return null; }

    // SDK ad hooks and material under the names the network wrappers override; neutral here,
    // derived where the base already holds the value.
    public int getWidth() { return 0; }
    public int getHeight() { return 0; }
    public boolean isPortrait() { return getHeight() > getWidth(); }
    public int getImageWidth() { return getWidth(); }
    public int getImageHeight() { return getHeight(); }
    public int getMaterialWidth() { return getWidth(); }
    public int getMaterialHeight() { return getHeight(); }
    public int getVideoWidth2() { return 0; }
    public int getVideoHeight2() { return 0; }
    public int getVideoDuration() { return 0; }
    public boolean isVerticalVideo() { return false; }
    public boolean isVideoMaterial() { return false; }
    public int getVideoMaterialFlag() { return 0; }
    public int getImageMaterialFlag() { return 0; }
    public boolean isExpressAd() { return false; }
    public boolean isRewardVideo() { return false; }
    public boolean isBiddingSupported() { return false; }
    public boolean isSupported() { return true; }
    public boolean supportsCache() { return false; }
    public boolean isCacheable() { return supportsCache(); }
    public boolean isCompleted() { return false; }
    public boolean needsRefresh() { return false; }
    public boolean isShowable() { return canShow(); }
    public boolean isSupportClick() { return isClickable(); }
    public boolean isClickAllowed() { return isClickable(); }
    public boolean isDownloadable() { return isDownload(); }
    public boolean isSkipEnabled() { return false; }
    public boolean isDeepLinkEnabled() { return false; }
    public int getSourceType() { return getExtra().sourceType; }
    public int getStyleCode() { return getExtra().styleType; }
    public int getAdTypeCode() { return getAdType(); }
    public int getSortType() { return 0; }
    public int getEcpmLevel() { return 0; }
    public int getPriceFactor() { return 0; }
    public int getAdParam() { return 0; }
    public int getDislikeAngle() { return 0; }
    public int getDislikePosition() { return 0; }
    public String getClickButtonText() { return ""; }
    public String getActionText() { return ""; }
    public String getAppStatusText() { return ""; }
    public String getAdSourceText() { return ""; }
    public String getDownloadFallbackUrl() { return ""; }
    public View getView(Context context) { return null; }
    public View getVideoView(Context context) { return null; }
    public View getAdLogoView() { return null; }
    public View getAdMarkView() { return null; }
    public View createCustomView(Context context) { return null; }
    public android.graphics.Bitmap getBlurBitmap(Context context) { return null; }
    public void setRenderListener(ad.render.api.AdRenderListener2 listener) { }
    public void attachRenderListener(ad.render.api.AdRenderListener2 listener) { setRenderListener(listener); }
    public void updateBidEcpm(int price) { setEcpm(price); }
    public void notifyLoss(int reason) { }
    public void notifyClose() { onClose(); }
    public void initialize() { }
    public void resetTouch() { }
    public void stopTracking() { }
    public void resetTracking() { }
    public void onAdShown() { }
    public void onShown() { }
    public void onAdStart() { }
    public void dispatchShow() { }
    public void markAsDisplayed() { }
    public void onAdComplete() { }
    public void onAdEnd() { }
    public void onHidden() { }
    public void onHide() { }
    public void onRecycled() { }
    /** The SDK's download-confirm dialog opened / closed; an ad with a download listener tells it. */
    public void onDownloadDialogShow() { }
    public void onDownloadDialogDismiss() { }
    public void notifyDownloadDialogShow() { onDownloadDialogShow(); }
    public void notifyDownloadDialogDismiss() { onDownloadDialogDismiss(); }

    /** Size of the ad's material in px; 0 where the SDK gives none (the slot's size is used). */
    public int getAdWidth() { return 0; }

    public int getAdHeight() { return 0; }

    /** Whether the ad is a vec ad; none is unless its class says so (the bidding mocks set it). */
    public boolean isVec() { return false; }

}
