/*
 * Wraps a single AdConfig slot and turns its fields into typed answers: partner checks on cp,
 * layout and image types, switches, and ints read from the string map config.extra. getRefreshTime
 * splits config.biddingDuration once into PriceRange objects and returns the refresh time of the
 * first range that contains the current price. dynamicEnd, dynamicLevel, label and sequence are
 * stored only for callers to read or set.
 */
package ad.content.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.ads.config.AdConfig;
import app.ad.manager.AdManager;

/**
 * 描述:     通用广告内容占位类。一些公用的参数放入此类
 */
public class AdContentItem {

    public final String tag = "NewAdContentItem";
    public AdConfig config;

    /**
     * dynamicEnd and dynamicLevel are set only by the three-argument constructor; otherwise they
     * stay false and 0.
     */
    public boolean dynamicEnd = false;
    public int dynamicLevel;

    public List<PriceRange> priceRanges = new ArrayList<>();
    /**
     * Guards priceRanges: once it is true, biddingDuration is not read again even if the config
     * changes.
     */
    public boolean parsed;

    public AdContentItem(AdConfig adContent) {
        super();
        this.config = adContent;
    }

    public AdContentItem(AdConfig adContent, boolean dynamicEnd, int dynamicLevel) {
        super();
        this.config = adContent;
        this.dynamicEnd = dynamicEnd;
        this.dynamicLevel = dynamicLevel;
    }

    public int getRefreshTime(int currentPrice) {
        int refreshTime = 0;
        if (!parsed) {
            priceRanges.clear();
            if (AdManager.getInstance().getConfigManager().isDebug()) {
                String log = "getBannerRefreshTime config: " + config.biddingDuration;
            }
            if (!TextUtils.isEmpty(config.biddingDuration)) {
                // "5-50:1,-50:3" yields the ranges [5,50) with refresh 1 and [0,50) with refresh
                // 3.
                String[] data = config.biddingDuration.split(",");
                for (String priceStr : data) {
                    PriceRange know = new PriceRange();
                    // Entries that fail to parse are dropped without notice, and the remaining
                    // ones keep their order.
                    if (know.parse(priceStr)) {
                        priceRanges.add(know);
                    }
                }
            }
            // Set even when biddingDuration is empty, so an item without bands does not split the
            // string again on every call.
            parsed = true;
        }
        // The first matching range wins. With the bands above, price 20 gives 1, price 3 skips the
        // first band and gives 3, and price 60 matches neither and gives 0.
        for (PriceRange range : priceRanges) {
            if (range.isInRange(currentPrice)) {
                refreshTime = range.getRefreshTime();
                break;
            }
        }
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String log = "getBannerRefreshTime 广告刷新时间: " + refreshTime
                    + " bidding广告价格: " + currentPrice;
        }
        return refreshTime;
    }

    public int getImageType() {
        // "bigPic" gives 2; any other style, null included, gives 1.
        return "bigPic".equals(config.style) ? 2 : 1;
    }

    public int getContentType() {
        return config.getEcpmLevel();
    }

    public int getCountDown() {
        if (config.extra != null) {
            try {
                String countDownStr = config.extra.get("countDown");
                if (countDownStr != null && countDownStr.length() > 0) {
                    // A value that is not a number, such as "abc", throws here; the exception is
                    // caught and the method returns 0.
                    return Integer.parseInt(countDownStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public int getPoolId() {
        if (config.extra != null) {
            try {
                String countDownStr = config.extra.get("poolId");
                if (countDownStr != null && countDownStr.length() > 0) {
                    return Integer.parseInt(countDownStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public int getRewardDuration() {
        if (config.extra != null) {
            try {
                String countDownStr = config.extra.get("rewardDuration");
                if (countDownStr != null && countDownStr.length() > 0) {
                    return Integer.parseInt(countDownStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public int getLayoutType() {
        // The mapping runs the other way from getImageType: "halfScreen" gives 1 and everything
        // else gives 2.
        return "halfScreen".equals(config.style) ? 1 : 2;
    }

    /**
     * 自定义广告点击跳转
     */
    public boolean isCustomClick() {
        // False only when cp is "guangdiantong" and transparent is 1, which makes it the exact
        // opposite of isGdtAuto.
        return !"guangdiantong".equals(config.cp) || config.transparent != 1;
    }

    /**
     * 是否为短时广告
     */
    public boolean isShortValidity() {
        // && binds tighter than ||, so the result is true for status 1 to 9, or whenever
        // multiLevel is 3.
        return config.status < 10 && config.status > 0 ||
                config.multiLevel == 3;
    }

    /**
     * 是否优先级小于10
     */
    public boolean isPriorityBelowTen() {
        return config.status < 10;
    }

    public boolean isYydsp() {
        return "yydsp".equals(config.cp);
    }

    public boolean isEnabled() {
        return config.isFixAd();
    }

    public boolean hasPrice() {
        return config.sensitivity > 0;
    }

    public boolean isEvvezaKuaiying() {
        return "yueyoukuaiyingyong".equals(config.cp);
    }

    public boolean isNormal() {
        return config.initKs == 1;
    }

    public boolean isSpecialSource() {
        // True for exactly four site ids: 666, 667, 81 and 86.
        return config.siteId == 666 || config.siteId == 667 || config.siteId == 81 || config.siteId == 86;
    }

    public boolean isEcpmAbove(int eCPM) {
        int biddingUpper = config.biddingUpper;
        // A biddingUpper of 0 or less turns the check off. With an upper of 100, an eCPM of 150
        // gives true and an eCPM of 100 gives false.
        return biddingUpper > 0 && eCPM > biddingUpper;
    }

    public boolean isOwnRendered() {
        return config.showDlPopup == 1;
    }

    public boolean isGdtAuto() {
        return "guangdiantong".equals(config.cp) && config.transparent == 1;
    }

    public String getAppKey() {
        return config.appKey;
    }

    /** The partner (cp) the slot loads from. */
    public String getAdSource() {
        return config.cp;
    }

    public boolean isMuted() {
        return config.mute == 1;
    }

    /** The CSJ prime rit and load sequence of the slot (draw ads); empty and 0 when unset. */
    public String label;
    public int sequence;

    /** How the ad is shown from the config's extra ("showType"): 2 shows it secondary. */
    public int getShowType() {
        return extraInt("showType");
    }

    /** The slot takes part in the dynamic fill round (extra "dynamicFill" 1). */
    public boolean supportsDynamicFill() {
        return extraInt("dynamicFill") == 1;
    }

    /** The slot's live ads may play by themselves (extra "live" 1). */
    public boolean supportsLive() {
        return extraInt("live") == 1;
    }

    /** Download ads of the slot download in their frame without a dialog (extra "directDownload" 1). */
    public boolean isDirectDownload() {
        return extraInt("directDownload") == 1;
    }

    /** An int of config.extra, with the same parsing rule as getCountDown: 0 when missing or bad. */
    private int extraInt(String key) {
        if (config.extra != null) {
            try {
                String value = config.extra.get(key);
                if (value != null && value.length() > 0) {
                    return Integer.parseInt(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /** The ad is triggered by a shake (trigger mode 1). */
    public boolean isShakeEnabled() {
        return config.triggerMode == 1;
    }

    /** The item has a config to request with. */
    public boolean isAvailable() {
        // The constructors accept null, and every other method reads config without a check, so
        // this is the one call that works on a null config.
        return config != null;
    }
}
