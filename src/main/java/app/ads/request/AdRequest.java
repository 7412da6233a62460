/*
 * Describes one ad request as public fields, built through AdRequestBuilder. The builder's fluent
 * setters store values, a second set of set* aliases forwards to them or writes into extras, and
 * build() copies everything into a new AdRequest. Each request owns its own extras map, read back
 * through getExtra, which turns absent entries into empty strings. requestId has no builder
 * counterpart, so it starts null on every built request.
 */
package app.ads.request;

import java.util.HashMap;
import java.util.Map;

import ads.model.Slot;

public class AdRequest {

    public String cp;
    public String appId;
    public String placeId;
    public int reqCount;
    public int width;
    public int height;
    /**
     * setBidType sets this true for any bid type above 0 and false for 0 or below.
     */
    public boolean bidding;
    /**
     * Holds whole units only; setBidFloor(float) truncates its argument before storing it here.
     */
    public int bidFloor;
    public int siteId;

    public String style;
    public boolean autoDownload;

    /**
     * The map is created per instance so build() can fill it with putAll. The field is public and
     * can be reassigned, which is why getExtra checks it for null.
     */
    public Map<String, String> extras = new HashMap<>();

    public boolean night;

    public String tag;

    public float sensibility;

    public int triggerMode;
    public Slot localOption;

    public String sessionId;

    //请求id
    public String yyRequestId;
    public int bookId;
    public int chapterId;
    public int requestType;

    public String extraInfo;

    public boolean openBrowser = false;

    /**
     * Returns "" when the map is null, the key is missing or its value is null, so a caller cannot
     * tell an absent entry from one stored as empty. For example, with extras {"slotId"="a"},
     * getExtra("channel") gives "".
     */
    public String getExtra(String key) {
        if (extras == null) {
            return "";
        }

        String value = extras.get(key);

        if (value == null) {
            return "";
        }

        return value;
    }

    /**
     * Holds the same values as AdRequest until build(). One builder can build several requests,
     * and each gets its own copy of the extras as they stand at that moment.
     */
    public static class AdRequestBuilder {
        public String cp;
        public String appId;
        public String placeId;
        public int reqCount;
        public int width;
        public int height;
        public boolean bidding;
        public int bidFloor;
        public int siteId;
        public String style;
        public boolean autoDownload;
        public Map<String, String> extras = new HashMap<>();
        public boolean night;
        public float sensibility;
        /**
         * Private, unlike its neighbours, so it is set only through localOption or setLocalOption.
         */
        private Slot localOption;
        public int triggerMode;

        public String sessionId;
        //请求id
        public String yyRequestId;
        public int bookId;
        public int chapterId;
        public int requestType;

        public String extraInfo;
        public boolean openBrowser = false;

        /**
         * Each setter stores one value without checks and returns this so calls chain; a later
         * call for the same field overwrites the earlier value.
         */
        public AdRequestBuilder autoDownload(boolean autoDownload) {
            this.autoDownload = autoDownload;
            return this;
        }

        public AdRequestBuilder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public AdRequestBuilder bidFloor(int bidFloor) {
            this.bidFloor = bidFloor;
            return this;
        }

        public AdRequestBuilder bidding(boolean bidding) {
            this.bidding = bidding;
            return this;
        }

        public AdRequestBuilder bookId(int bookId) {
            this.bookId = bookId;
            return this;
        }

        public AdRequestBuilder chapterId(int chapterId) {
            this.chapterId = chapterId;
            return this;
        }

        public AdRequestBuilder cp(String cp) {
            this.cp = cp;
            return this;
        }

        /**
         * Replaces rather than merges: the builder's map is cleared first, so entries added
         * earlier through setSlotId, setAppKey and the like are lost, and a null argument leaves
         * the map empty. The entries are copied, so changing the caller's map afterwards does not
         * affect the builder.
         */
        public AdRequestBuilder extras(Map<String, String> extras) {
            this.extras.clear();
            if (extras != null) {
                this.extras.putAll(extras);
            }
            return this;
        }

        public AdRequestBuilder extraInfo(String extra2) {
            this.extraInfo = extra2;
            return this;
        }

        public AdRequestBuilder height(int height) {
            this.height = height;
            return this;
        }

        public AdRequestBuilder localOption(Slot localOption) {
            this.localOption = localOption;
            return this;
        }

        public AdRequestBuilder night(boolean night) {
            this.night = night;
            return this;
        }

        public AdRequestBuilder openBrowser(boolean openBrowser) {
            this.openBrowser = openBrowser;
            return this;
        }

        public AdRequestBuilder placeId(String placeId) {
            this.placeId = placeId;
            return this;
        }

        public AdRequestBuilder reqCount(int reqCount) {
            this.reqCount = reqCount;
            return this;
        }

        public AdRequestBuilder yyRequestId(String yyRequestId) {
            this.yyRequestId = yyRequestId;
            return this;
        }

        public AdRequestBuilder requestType(int requestType) {
            this.requestType = requestType;
            return this;
        }

        public AdRequestBuilder sensibility(float sensibility) {
            this.sensibility = sensibility;
            return this;
        }

        public AdRequestBuilder sessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public AdRequestBuilder siteId(int siteId) {
            this.siteId = siteId;
            return this;
        }

        public AdRequestBuilder style(String style) {
            this.style = style;
            return this;
        }

        public AdRequestBuilder triggerMode(int triggerMode) {
            this.triggerMode = triggerMode;
            return this;
        }

        public AdRequestBuilder width(int width) {
            this.width = width;
            return this;
        }

        /**
         * Copies each builder field onto a fresh request; localOption ends up as the same Slot
         * object, not a copy.
         */
        public AdRequest build() {
            AdRequest adRequest = new AdRequest();
            adRequest.cp = this.cp;
            adRequest.appId = this.appId;
            adRequest.placeId = this.placeId;
            adRequest.reqCount = this.reqCount;
            adRequest.width = this.width;
            adRequest.height = this.height;
            adRequest.bidding = this.bidding;
            adRequest.bidFloor = this.bidFloor;
            adRequest.siteId = this.siteId;
            adRequest.style = this.style;
            adRequest.autoDownload = this.autoDownload;
            adRequest.night = this.night;
            adRequest.sensibility = this.sensibility;
            adRequest.triggerMode = this.triggerMode;
            adRequest.localOption = this.localOption;

            adRequest.sessionId = this.sessionId;
            adRequest.yyRequestId = this.yyRequestId;
            adRequest.bookId = this.bookId;
            adRequest.chapterId = this.chapterId;
            adRequest.requestType = this.requestType;
            adRequest.extraInfo = this.extraInfo;

            adRequest.extras.clear();
            adRequest.extras.putAll(extras);
            adRequest.openBrowser = this.openBrowser;
            return adRequest;
        }

        // The set* names the SDK-side loaders (NativeAdListLoader, SingleNativeAdLoader) build a
        // request with: each goes to the builder method above of the field it names; values the
        // request has no field for go to the partner in extras.
        public AdRequestBuilder setAppId(String appId) { return appId(appId); }
        public AdRequestBuilder setPlaceId(String placeId) { return placeId(placeId); }
        public AdRequestBuilder setAdSource(String cp) { return cp(cp); }
        public AdRequestBuilder setAdCount(int count) { return reqCount(count); }
        public AdRequestBuilder setWidth(int width) { return width(width); }
        public AdRequestBuilder setHeight(int height) { return height(height); }
        public AdRequestBuilder setSiteId(int siteId) { return siteId(siteId); }
        public AdRequestBuilder setStyle(String style) { return style(style); }
        /**
         * The float floor is cast to int, which drops the fraction toward zero: 2.9f becomes 2 and
         * -1.5f becomes -1.
         */
        public AdRequestBuilder setBidFloor(float bidFloor) { return bidFloor((int) bidFloor); }
        /** Bid type 1 or more takes part in bidding. */
        public AdRequestBuilder setBidType(int bidType) { return bidding(bidType > 0); }
        /**
         * An int argument picks this overload over the float one and is passed on unchanged.
         */
        public AdRequestBuilder setBidFloor(int bidFloor) { return bidFloor(bidFloor); }
        public AdRequestBuilder setLocalOption(Slot localOption) { return localOption(localOption); }
        public AdRequestBuilder setSessionId(String sessionId) { return sessionId(sessionId); }
        public AdRequestBuilder setBookId(int bookId) { return bookId(bookId); }
        public AdRequestBuilder setChapterId(int chapterId) { return chapterId(chapterId); }
        /** The app's signed request id. */
        public AdRequestBuilder setSignature(String signature) { return yyRequestId(signature); }
        /**
         * Writes to extraInfo, a single string, not into the extras map.
         */
        public AdRequestBuilder setExtra(String extra) { return extraInfo(extra); }
        public AdRequestBuilder setAdType(int type) { return requestType(type); }
        public AdRequestBuilder setApiOpenBrowser(boolean openBrowser) { return openBrowser(openBrowser); }
        /**
         * These values go into extras under fixed keys through putExtra, so they read back with
         * getExtra("slotId") and similar calls.
         */
        public AdRequestBuilder setSlotId(String slotId) { return putExtra("slotId", slotId); }
        public AdRequestBuilder setAppKey(String appKey) { return putExtra("appKey", appKey); }
        public AdRequestBuilder setTemplate(String template) { return putExtra("template", template); }
        public AdRequestBuilder setChannel(String channel) { return putExtra("channel", channel); }
        /**
         * Always stores "1" or "0", so unlike the string setters it is never skipped by putExtra.
         */
        public AdRequestBuilder setSoundEnabled(boolean enabled) { return putExtra("sound", enabled ? "1" : "0"); }

        /**
         * Ignores null or empty values and leaves any earlier entry for the key in place:
         * setSlotId("a") followed by setSlotId("") keeps "a".
         */
        private AdRequestBuilder putExtra(String key, String value) {
            if (value != null && !value.isEmpty()) {
                extras.put(key, value);
            }
            return this;
        }
    }

    /** The partner request id last sent for this slot (set by the Youjing bid request). */
    public String requestId;
}
