/*
 * Holds one ad slot: an optional provider, its typed config, a payload in adInfo, and public
 * display and tracking fields. show and loadAd pass the stored config to the provider, so
 * setConfig must run first or the provider receives null. A slot built with the second constructor
 * has no provider, and both calls then do nothing.
 */
package app.reader.ad.video.screen.slot;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import ad.bid.Payload;

public class AdSlot2<Cfg> {
    public AdProvider<Cfg> provider;
    public Cfg config;
    public Payload adInfo;

    /**
     * Each slot starts with its own empty, mutable list.
     */
    public List<String> events = new ArrayList<>();

    /**
     * A slot built this way leaves placementId, style, siteId and the size fields at their default
     * values.
     */
    public AdSlot2(AdProvider<Cfg> provider) {
        this.provider = provider;
    }

    public void show(Activity activity, int siteId, int behavior) {
        if (provider != null) {
            provider.show(activity, config);
        }
    }

    public void setConfig(Cfg config) {
        this.config = config;
    }

    public void loadAd(int siteId) {
        if (provider != null) {
            provider.loadWithConfig(config);
        }
    }

    public int status;
    public int priority;
    public int position;
    public int showTimes;
    public int loadTimes;
    public int retryCount;

    public String adId;
    public String title;
    public String tag;
    public String extraInfo;
    public String material;
    public String sceneName;
    public String sourceName;
    public int widthDp;
    public int heightDp;
    public String bidId;
    public String placementId;
    public int closeReason;
    public String errorMessage;

    /** The slot's style and site, for a slot built from an API request. */
    public String style;
    public int siteId;

    /** A slot with no provider, built from an API request's place, style, site and size. */
    public AdSlot2(String placementId, String style, int siteId, int width, int height) {
        this.placementId = placementId;
        this.style = style;
        this.siteId = siteId;
        this.widthDp = width;
        this.heightDp = height;
    }
}
