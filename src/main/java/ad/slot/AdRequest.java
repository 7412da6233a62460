/*
 * Describes one ad request as a set of public, mutable fields, filled either directly or through
 * the nested builder. The builder collects caller-chosen values. build copies them onto a new
 * request, then stamps the fields no setter reaches: a request id from the content item's config,
 * the creation time, and three values read from app-wide settings at that moment. The finished
 * request is what the loader callbacks receive. The reward and report fields are left for other
 * code to fill. The two getters read back the ad type and the content config's trigger mode.
 */
package ad.slot;

import java.util.HashMap;

import app.ad.core.AppContext;
import ad.content.model.AdContentItem;
import ads.model.Item;
import ads.model.Slot;
import tc.t2.t0.report.AdUtils;
import app.ad.download.DownloadDialogConfig;

public class AdRequest {
    /**
     * build reads this item's config, so a request cannot come out of build with this null;
     * getShakeType still checks for null because the field is public and reassignable.
     */
    public AdContentItem adContentItem;
    public int way;
    /**
     * Set only by build, from AdUtils.buildRequestId over the config's cp and placeId; it stays
     * null on a request made with the plain constructor.
     */
    public String signature;
    /**
     * Returned unchanged by getAdStyle.
     */
    public int requestAdType;
    public int requestMode;
    public int width;
    public int height;
    public String extra;
    /**
     * The builder hands over the same map instance, not a copy, so edits to the caller's map after
     * build also show up here.
     */
    public HashMap<String, String> extraMap;
    public int scene;
    public int poolSiteId;
    public int fromPool;
    public String sessionId;
    public boolean enableMatNotify;
    /**
     * Milliseconds from System.currentTimeMillis taken when build runs, not when the builder was
     * filled.
     */
    public long createTime;
    public int siteCfgId;
    public int bookId;
    public int chapterId;
    public int siteId;
    public int originId;
    public int dislikeCode;
    /**
     * build overwrites this default with AppContext.getPlatformTag().
     */
    public String platformTag ="";
    public boolean apiOpenBrowser = false;

    /**
     * No builder setter exists: build copies DownloadDialogConfig.isShowAdDownloadDialog() once,
     * so later changes to that setting don't reach an existing request.
     */
    public boolean adSwitchOn = false;
    public Item ttOption;
    public Slot localOption;
    /**
     * Read from AppContext in build, unlike forbidEventAnalysis, which the caller chooses.
     */
    public boolean trackingEnabled;
    public boolean forbidEventAnalysis;
    public int priority;
    public int count;
    public int requestIndex;


    /**
     * Leaves every field at its Java default (0, false, null) apart from the initialized ones;
     * only build fills the derived fields.
     */
    public AdRequest() {

    }

    /**
     * Each setter stores one value and returns this for chaining. The fields are also public and
     * can be assigned directly. build may run more than once, and each call yields a separate
     * request with its own creation time.
     */
    public static class AdRequestBuilder {
        public AdContentItem adContentItem;
        public int way;
        public int width;
        public int height;
        public String extra;
        public HashMap<String, String> extraMap;
        public int scene;
        public int poolSiteId;
        public int fromPool;
        public String sessionId;
        public boolean enableMatNotify;
        public int siteCfgId;
        public int bookId;
        public int chapterId;
        public int siteId;
        public int originId;
        public int dislikeCode;

        public int requestAdType;
        public int requestMode;
        public boolean apiOpenBrowser = false;

        public Item ttOption;
        public Slot localOption;
        public boolean forbidEventAnalysis;
        public int priority;
        public int count;
        public int requestIndex;

        /**
         * Copies every builder field, then derives the rest. adContentItem and its config must be
         * non-null, because the request id comes from config.cp and config.placeId. Otherwise a
         * NullPointerException is thrown before the global settings are read.
         */
        public AdRequest build() {
            AdRequest request = new AdRequest();
            request.requestAdType = requestAdType;
            request.sessionId = sessionId;
            request.adContentItem = adContentItem;
            request.way = way;
            request.width = width;
            request.height = height;
            request.extra = extra;
            request.enableMatNotify = enableMatNotify;
            request.siteCfgId = siteCfgId;
            request.bookId = bookId;
            request.chapterId = chapterId;
            request.siteId = siteId;
            request.originId = originId;
            request.extraMap = extraMap;
            request.scene = scene;
            request.fromPool = fromPool;
            request.poolSiteId = poolSiteId;
            request.ttOption = ttOption;
            request.localOption = localOption;
            request.dislikeCode = dislikeCode;
            request.forbidEventAnalysis = forbidEventAnalysis;
            request.requestMode = requestMode;
            request.apiOpenBrowser = apiOpenBrowser;
            request.priority = priority;
            request.count = count;
            request.requestIndex = requestIndex;
            // request id built from the content's cp and place id
            request.signature = AdUtils.buildRequestId(adContentItem.config.cp, adContentItem.config.placeId);
            request.createTime = System.currentTimeMillis();
            // These calls read app-wide state on every build, so two requests built at different
            // moments from one builder can differ here.
            request.adSwitchOn = DownloadDialogConfig.isShowAdDownloadDialog();
            request.platformTag = AppContext.getPlatformTag();
            request.trackingEnabled = AppContext.isTrackingEnabled();
            return request;
        }

        public AdRequestBuilder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public AdRequestBuilder setApiOpenBrowser(boolean apiOpenBrowser) {
            this.apiOpenBrowser = apiOpenBrowser;
            return this;
        }

        public AdRequestBuilder setFromPool(int fromPool) {
            this.fromPool = fromPool;
            return this;
        }

        public AdRequestBuilder setScene(int scene) {
            this.scene = scene;
            return this;
        }

        public AdRequestBuilder setSiteCfgId(int siteCfgId) {
            this.siteCfgId = siteCfgId;
            return this;
        }

        public AdRequestBuilder setSiteId(int siteId) {
            this.siteId = siteId;
            return this;
        }

        public AdRequestBuilder setOriginId(int originId) {
            this.originId = originId;
            return this;
        }


        public AdRequestBuilder setTtOption(Item ttOption) {
            this.ttOption = ttOption;
            return this;
        }

        public AdRequestBuilder setLocalOption(Slot localOption) {
            this.localOption = localOption;
            return this;
        }

        public AdRequestBuilder setBookId(int bookId) {
            this.bookId = bookId;
            return this;
        }

        public AdRequestBuilder setChapterId(int chapterId) {
            this.chapterId = chapterId;
            return this;
        }

        public AdRequestBuilder setEnableMatNotify(boolean enableMatNotify) {
            this.enableMatNotify = enableMatNotify;
            return this;
        }

        public AdRequestBuilder setPoolSiteId(int poolSiteId) {
            this.poolSiteId = poolSiteId;
            return this;
        }

        public AdRequestBuilder setRequestAdType(int requestAdType) {
            this.requestAdType = requestAdType;
            return this;
        }

        public AdRequestBuilder setAdContentItem(AdContentItem adContentItem) {
            this.adContentItem = adContentItem;
            return this;
        }

        public AdRequestBuilder setRequestMode(int requestMode) {
            this.requestMode = requestMode;
            return this;
        }

        public AdRequestBuilder setDislikeCode(int dislikeCode) {
            this.dislikeCode = dislikeCode;
            return this;
        }


        public AdRequestBuilder setWay(int way) {
            this.way = way;
            return this;
        }

        public AdRequestBuilder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public AdRequestBuilder setExtraMap(HashMap<String, String> extraMap) {
            this.extraMap = extraMap;
            return this;
        }

        /**
         * Width and height are set together; there is no setter for only one of them.
         */
        public AdRequestBuilder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }


        public AdRequestBuilder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public AdRequestBuilder setCount(int count) {
            this.count = count;
            return this;
        }

        public AdRequestBuilder setRequestIndex(int requestIndex) {
            this.requestIndex = requestIndex;
            return this;
        }

        public AdRequestBuilder setForbidEventAnalysis(boolean forbidEventAnalysis) {
            this.forbidEventAnalysis = forbidEventAnalysis;
            return this;
        }

        /** The load mode of the request: the slot's request mode (1 loads at once). */
        public AdRequestBuilder setLoadMode(int loadMode) {
            // Both setters write the single requestMode field, so whichever of setRequestMode and
            // setLoadMode runs last wins.
            return setRequestMode(loadMode);
        }
    }

    /** Key of the reward this slot's ad grants, kept after the reward (AdCacheStore). */
    public String rewardKey;

    /** The reward report payload written just before the reward ad is shown. */
    public String rewardTag;

    /** What the ad server reported of the ad filling this slot. */
    public ReportInfo reportInfo = new ReportInfo();

    /**
     * Created eagerly along with its adInfo, so reportInfo.adInfo can be reached without null
     * checks.
     */
    public static class ReportInfo {
        public ReportAdInfo adInfo = new ReportAdInfo();
    }

    /**
     * adId starts null until other code writes it.
     */
    public static class ReportAdInfo {
        public String adId;
    }

    /** The ad style asked for: the ad objects take it as their adStyle (64: coupon style). */
    public int getAdStyle() {
        return requestAdType;
    }

    /** The slot's shake trigger: its configured trigger mode (1 is shake); 0 shows no shake. */
    public int getShakeType() {
        // Returns 0 when there is no content item or no config, instead of throwing. Otherwise the
        // config's triggerMode passes through unchanged; for example, triggerMode 1 gives 1.
        return adContentItem == null || adContentItem.config == null ? 0 : adContentItem.config.triggerMode;
    }
}
