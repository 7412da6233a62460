/*
 * Wraps one non-null SiteConfig and answers questions about it: which ad lists it holds, its
 * refresh interval, which tabs it targets and how its switches are set. The config has a main
 * list, adContentList, and a fallback list, defaultAdContentList, and either may be null.
 * getAllContents joins them with the main list first. refreshInterval and tabIds are filled lazily
 * on first use and reused after that, so later edits to the config are not reflected in them.
 * removeSpecialAds edits the config's default list in place.
 */
package ad.content.model;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.ads.config.AdConfig;
import app.ads.config.SiteConfig;
import app.ad.manager.AdManager;

/**
 * 描述:     配置信息类
 */
public class AdContentHolder {

    @NonNull
    public SiteConfig config;

    /**
     * -1 means not computed yet. getRefreshInterval stores its result here, but only a value above
     * 0 is reused.
     */
    public int refreshInterval = -1;
    public Set<Integer> tabIds = null;
    public String tag = "";

    public AdContentHolder(@NonNull SiteConfig config) {
        super();
        this.config = config;
    }

    /**
     * True only when both lists are null or empty. hasAds, by contrast, looks at the default list
     * alone.
     */
    public boolean hasNoAds() {
        int count = 0;
        if (config.defaultAdContentList != null) {
            count += config.defaultAdContentList.size();
        }
        if (config.adContentList != null) {
            count += config.adContentList.size();
        }
        return count <= 0;
    }

    public boolean hasAds() {
        if (config.defaultAdContentList == null) {
            return false;
        }
        return config.defaultAdContentList.size() > 0;
    }

    public boolean hasTopAd() {
        if (config.defaultAdContentList != null) {
            for (AdConfig adContent : config.defaultAdContentList) {
                // Entries with status 100000 are the same ones removeSpecialAds strips.
                if (100000 == adContent.status) {
                    return true;
                }
            }
        }
        return false;
    }

    public int getFirstPoolId() {
        if (config.adContentList != null && config.adContentList.size() > 0) {
            // Returns getTimeInMinutes() of the first main-list entry, or 0 when the main list is
            // null or empty.
            return config.adContentList.get(0).getTimeInMinutes();
        }
        return 0;
    }

    public int getDynamicLevel() {
        if (config.adContentList != null && config.adContentList.size() > 0) {
            // ecpm is reported only while the main list has entries; otherwise the result is 0.
            return config.ecpm;
        }
        return 0;
    }

    public List<AdConfig> getAllContents() {
        List<AdConfig> adContents = new ArrayList<>();
        if (config.adContentList != null) {
            adContents.addAll(config.adContentList);
        }
        if (config.defaultAdContentList != null) {
            adContents.addAll(config.defaultAdContentList);
        }
        return adContents;
    }

    public int getRefreshInterval() {
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String log = "展示广告间隔页: " + refreshInterval;
        }
        // A preset value above 0, cached or set by a caller, wins over the lists.
        if (refreshInterval > 0) {
            return refreshInterval;
        }
        List<AdConfig> adContentList = getAllContents();
        int time = 0;
        if (adContentList != null && adContentList.size() > 0) {
            // The first entry of the combined list is used, and main entries come first. For
            // example, main [time 3] and default [time 5] give 3. If the result is 0, the next
            // call computes it again.
            time = adContentList.get(0).time;
        }
        refreshInterval = time;
        return refreshInterval;
    }

    public boolean hasMainAds() {
        return config.adContentList != null && config.adContentList.size() > 0;
    }

    public boolean isSameAs(AdContentHolder item) {
        if (item == null) {
            return false;
        }
        // Only the hash codes of the two configs are compared, so the result depends on how
        // SiteConfig defines hashCode.
        return config.hashCode() == item.config.hashCode();
    }

    public boolean isDisplayable() {
        return config.rtlSwitch != 1;
    }

    public boolean isTsFlagged() {
        return config.showWithChapter == 1;
    }

    public boolean isTpFlagged() {
        return config.poolSwitch == 1;
    }

    public void removeSpecialAds() {
        if (config.defaultAdContentList == null) {
            return;
        }
        // Removing through the iterator lets entries be dropped while the loop walks the same
        // list.
        Iterator<AdConfig> it = config.defaultAdContentList.iterator();
        while (it.hasNext()) {
            AdConfig ad = it.next();
            if (ad.status == 100000) {
                it.remove();
            }
        }
    }

    public boolean hasAdContent() {
        return config.isSplashEnabled();
    }

    /**
     * 当前tab页是否在广告指定的tab页中
     */
    public boolean containsTab(int tabPosition) {
        // The set is built once from tabPositionList. Changes made to that list afterwards are not
        // seen.
        if (tabIds == null) {
            tabIds = new HashSet<>();
            tabIds.addAll(config.tabPositionList);
        }
        return tabIds.contains(tabPosition);
    }

    /** A cold-start splash is requested only while the site's splash switch is on. */
    public boolean allowColdStart() {
        return config.splashSwitch == 1;
    }

    /** The site hands its ads to the shared pool (poolSwitch, as isTpFlagged reads it). */
    public boolean isPoolEnabled() {
        return isTpFlagged();
    }
}
