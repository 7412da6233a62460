package ad.cpc.ordering;

import java.util.HashMap;
import java.util.Map;

import app.ad.core.setting.touch.AdConfigBean;
import app.ad.limit.ClickLimitManager;
import app.sdk.ad.view.core.base.nativead.NativeAdResponse;
import tc.t2.t0.report.DateUtil;

/**
 * Full-screen (touch) clicks: takes the read config's touch limits, hands each full-screen click
 * to ClickLimitManager and counts the day's full-screen clicks per channel, so a channel that has
 * used up its limit is no longer shown full screen.
 */
public class FullScreenManager {

    private static final FullScreenManager INSTANCE = new FullScreenManager();

    public static FullScreenManager getInstance() {
        return INSTANCE;
    }

    public AdConfigBean touchConfig;
    public final Map<String, Integer> channelClicks = new HashMap<>();
    public int dailyCount;
    public String currentDate = DateUtil.today();

    public synchronized void setTouchConfig(AdConfigBean config) {
        touchConfig = config;
        ClickLimitManager.getInstance().updateConfig(config);
    }

    public synchronized void onFullScreenClick(NativeAdResponse response, int adMode) {
        checkDate();
        ClickLimitManager.getInstance().recordClick(response);
        String cp = response.getAdInfo().getCp();
        Integer count = channelClicks.get(cp);
        channelClicks.put(cp, (count != null ? count : 0) + 1);
        dailyCount++;
        lastClickTime = System.currentTimeMillis();
    }

    /** A channel with no limit (0 or absent) can always be shown full screen. */
    public synchronized boolean canShowForChannel(String cp) {
        checkDate();
        Integer limit = ClickLimitManager.getInstance().channelLimits.get(cp);
        if (limit == null || limit <= 0) {
            return true;
        }
        Integer count = channelClicks.get(cp);
        return count == null || count < limit;
    }

    public synchronized int getDailyFullScreenCount() {
        checkDate();
        return dailyCount;
    }

    private void checkDate() {
        String today = DateUtil.today();
        if (!today.equals(currentDate)) {
            currentDate = today;
            channelClicks.clear();
            dailyCount = 0;
        }
    }

    /** When the last full-screen click happened (millis); 0 before the first. */
    public long lastClickTime;

    /** Minutes without ads a full-screen click grants (the touch config's free time); 0 for none. */
    public synchronized int getConfigLimit() {
        return touchConfig == null ? 0 : touchConfig.freeTime;
    }

    /** The channel's full-screen click limit from the touch config; 0 when it has none. */
    public synchronized int getCpLimit(String cp) {
        if (touchConfig == null || touchConfig.sites == null) {
            return 0;
        }
        for (AdConfigBean.SiteSetting site : touchConfig.sites) {
            if (site != null && site.cp != null && site.cp.equals(cp)) {
                return site.count;
            }
        }
        return 0;
    }

    /** Seconds after a full-screen click before the cpc config loads again; 0 when not configured. */
    public synchronized int getCacheDelay() {
        return touchConfig == null ? 0 : touchConfig.cacheTime;
    }

    /** The cache delay has passed since the last full-screen click (or there was none yet). */
    public synchronized boolean isInCooldown() {
        return System.currentTimeMillis() - lastClickTime >= getCacheDelay() * 1000L;
    }

    /** How the pool reserves a full-screen ad: 1 the first, 2 the second, 3 by rank; 0 only marked ones. */
    public int reserveMode;

    public boolean isReserveFirst() {
        return reserveMode == 1;
    }

    public boolean isReserveSecond() {
        return reserveMode == 2;
    }

    public boolean isReserveByRank() {
        return reserveMode == 3;
    }

    /** The cpc config's sort mode (its type): 4 and 5 compare prices, 6 keeps stored prices. */
    public int getSortMode() {
        return CpcConfigManager.getInstance().getConfigType();
    }

    /** No price sort mode is on: the pool keeps its own order. */
    public boolean isSimpleSort() {
        int mode = getSortMode();
        return mode != 4 && mode != 5 && mode != 6;
    }

    public boolean isPriorityEnabled() {
        return CpcConfigManager.getInstance().shouldUsePriority();
    }

    /** The price an ad sorts by: its ecpm, or the configured average of its place when higher. */
    public int calcSortPrice(NativeAdResponse response) {
        int ecpm = response.getAdInfo().getEcpm();
        int average = CpcConfigManager.getInstance().getCpmAverage(response);
        return response.getAdInfo().isBidding() && average > ecpm ? average : ecpm;
    }

    /** An ad may be kept reserved while its channel may still be shown full screen. */
    public boolean isReservable(NativeAdResponse response) {
        return canShowForChannel(response.getAdInfo().getCp());
    }
}
