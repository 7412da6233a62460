/*
 * Checks the app-wide ad gates: the request-frequency filter, the daily cap in the splash pool,
 * the read pool's pause after an empty round, the click limit, the CPC white and black lists that
 * set channel priority, and the treasure-box full-screen rule. Each test sets up one singleton and
 * feeds it ads built by the item, ad and place helpers, then asserts the decision. The After
 * method resets the full-screen, click-limit, CPC and treasure-box state, because the click and
 * priority tests leave recorded clicks and configs behind. The request filter and AdCacheStore are
 * not reset there.
 */
package app.ad.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.os.Looper;

import org.robolectric.Robolectric;

import ad.content.model.AdContentItem;
import ad.splash.pool.SplashAdPool;
import app.ad.loader.AdLoaderRegistry;
import app.ads.config.SiteConfig;
import ad.controller.base.AdRequestParams;
import reader.ad.cache.AdCacheStore;
import ad.slot.AdRequest;
import ad.view.core.base.BaseAdObject;
import app.ad.core.setting.touch.AdConfigBean;
import app.ad.filter.manager.AdFilterManager;
import app.ad.limit.ClickLimitManager;
import app.ads.config.AdConfig;
import app.sdk.ad.view.core.base.nativead.NativeAdResponse;

/** J26: the request-frequency rules of AdFilterManager and the per-material click cap. */
@RunWith(RobolectricTestRunner.class)
public class AdCapsAndFiltersTest {

    /** The managers are app-wide singletons: leave them unconfigured for the other tests. */
    @org.junit.After
    public void clearConfigs() {
        // The touch config and the toutiao click recorded by the channel-priority test are both
        // cleared, so a later test starts with no channel click limit and no clicks.
        ad.cpc.ordering.FullScreenManager.getInstance().setTouchConfig(null);
        ad.cpc.ordering.FullScreenManager.getInstance().channelClicks.clear();
        // recordClick in the click-cap test fills this map; clearing it keeps those counts from
        // limiting later tests.
        ClickLimitManager.getInstance().clickCounts.clear();
        ad.cpc.ordering.CpcConfigManager.getInstance().loadConfig(null);
        ad.sdk.core.ordering.fullscreen.FullScreenController.getInstance().setConfig(null);
    }

    /**
     * Builds a content item for site 5 on the gdt channel, with only the place id given. Tests
     * change fields on item.config after this returns, and the filter sees those changes on the
     * next call.
     */
    private static AdContentItem item(String placeId) {
        AdConfig config = new AdConfig();
        config.siteId = 5;
        config.cp = "gdt";
        config.placeId = placeId;
        return new AdContentItem(config);
    }

    /**
     * The second argument to shouldFilter is a request type. The mode case shows it matters: the
     * same config is dropped for type 5 in mode 1 and passes in mode 2.
     */
    @Test
    public void requestCapFirstRoundAndRoundIntervalCountEachRequest() {
        AdFilterManager filters = AdFilterManager.getInstance();

        // Max 2 valid requests a day: the third is dropped, which needs every pass to be counted.
        AdContentItem capped = item("cap");
        // With a cap of 2, the first two calls pass and count as valid requests, so the third call
        // finds the cap reached.
        capped.config.reqTimes = 2;
        assertFalse(filters.shouldFilter(capped, 1));
        assertFalse(filters.shouldFilter(capped, 1));
        assertTrue(filters.shouldFilter(capped, 1));

        // First round of 1, then every other request: request 0 dropped, 1 passes, 2 dropped, 3 passes.
        AdContentItem rounds = item("rounds");
        rounds.config.firstReqTimes = 1;
        rounds.config.reqIntervalRound = 1;
        // Each of the four calls is recorded in order, so the drop pattern can be checked after
        // the loop.
        boolean[] dropped = new boolean[4];
        for (int i = 0; i < 4; i++) {
            dropped[i] = filters.shouldFilter(rounds, 1);
        }
        assertTrue(dropped[0]);
        assertFalse(dropped[1]);
        assertTrue(dropped[2]);
        assertFalse(dropped[3]);

        // Mode one is never requested for type 5; mode two only for type 5.
        AdContentItem modeOne = item("mode");
        modeOne.config.mode = 1;
        // A cap of 9 leaves plenty of room, so the type-5 drop in mode 1 comes from the mode
        // alone.
        modeOne.config.reqTimes = 9;
        assertTrue(filters.shouldFilter(modeOne, 5));
        // The same item, already dropped once, passes once the mode is switched to 2.
        modeOne.config.mode = 2;
        assertFalse(filters.shouldFilter(modeOne, 5));
    }

    @Test
    public void splashPoolStopsRequestingAPlacementAtItsDailyCap() {
        // A bare activity only supplies the context the pool needs to request an ad.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The registry hands back the pool registered for site 9001, and the config and request
        // params use the same site id.
        SplashAdPool pool = AdLoaderRegistry.getInstance().getOrCreateLoader(9001, SplashAdPool.class);
        AdConfig config = item("splash-cap").config;
        config.siteId = 9001;
        config.status = 10;
        // reqTimes 1 is the placement's daily cap, so only the first of the two rounds below can
        // be a valid request.
        config.reqTimes = 1;
        SiteConfig site = new SiteConfig();
        site.adContentList = Collections.singletonList(config);
        AdRequestParams params = new AdRequestParams();
        params.siteId = 9001;
        // This is the key under which AdCacheStore counts requests for this config; the assertions
        // read both counters through it.
        String key = AdCacheStore.buildCacheKey(config);
        // The listener is a proxy that answers false to every boolean method and null to every
        // other, so load callbacks have no effect on the test.
        app.ad.loader.AdLoadListener<?> waiting = (app.ad.loader.AdLoadListener<?>) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{app.ad.loader.AdLoadListener.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);

        // Each round resets the pool, gives it the site config again and idles the main looper, so
        // all posted work finishes before the next round starts.
        for (int round = 0; round < 2; round++) {
            pool.resetState();
            pool.setContentConfig(site);
            pool.requestAd(activity, params, false, waiting);
            org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        // Both rounds reach the store as requests, but only one is counted valid: the second round
        // runs into the cap of 1.
        assertEquals(2, AdCacheStore.getRequestCount(key));
        assertEquals(1, AdCacheStore.getValidCount(key));
    }

    /**
     * The page-turn request (site 665) sends nothing when its first slot is not a short-validity
     * one: the read pool asks again after a load timeout, not in a loop that holds the main thread.
     */
    @Test
    public void readPoolRoundThatSendsNothingWaitsBeforeTheNext() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The pool is registered under site 666 and holds a 666 slot, while the request is made
        // for site 665, the page-turn site.
        ad.banner.support.ReadAdPoolManager pool = AdLoaderRegistry.getInstance().getOrCreateLoader(666, ad.banner.support.ReadAdPoolManager.class);
        AdConfig config = item("page-turn").config;
        config.siteId = 666;
        config.status = 10;
        SiteConfig site = new SiteConfig();
        site.adContentList = Collections.singletonList(config);
        AdRequestParams params = new AdRequestParams();
        params.siteId = 665;
        pool.setContentConfig(site);
        pool.requestAd(activity, params, false, null);
        org.robolectric.shadows.ShadowLooper looper = org.robolectric.Shadows.shadowOf(Looper.getMainLooper());
        // Tasks are run one at a time, at most 1000. If each empty round posted the next one with
        // no wait, the looper would still be busy after the loop and the assertion below would
        // fail.
        for (int i = 0; i < 1000 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
        assertTrue(looper.isIdle());
    }

    private static NativeAdResponse ad(String placeId, String materialId) {
        return ad("gdt", placeId, materialId);
    }

    /**
     * Builds a response tied to a request slot for the given channel and place. Only getAdInfo
     * answers on the proxy; every other method returns null, so the code under test must go
     * through the ad info.
     */
    private static NativeAdResponse ad(String cp, String placeId, String materialId) {
        AdRequest slot = new AdRequest();
        slot.adContentItem = item(placeId);
        slot.adContentItem.config.cp = cp;
        BaseAdObject<Object> info = new BaseAdObject<Object>(null, slot) {
        };
        // Each ad gets its own material id and a distinct cp id, so click counts never merge
        // between ads, whichever id the limit keys on.
        info.getExtra().materialId = materialId;
        info.getExtra().cpMaterialId = "cp-" + materialId;
        return (NativeAdResponse) java.lang.reflect.Proxy.newProxyInstance(
                NativeAdResponse.class.getClassLoader(), new Class<?>[]{NativeAdResponse.class},
                (proxy, method, args) -> "getAdInfo".equals(method.getName()) ? info : null);
    }

    @Test
    public void clickCapUsesThePlaceLimitBeforeTheChannelLimit() {
        // Place p1 allows one click. The gdt site setting allows two, which applies to gdt places
        // not listed, such as p2.
        AdConfigBean.PlaceSetting place = new AdConfigBean.PlaceSetting();
        place.placeId = "p1";
        place.count = 1;
        AdConfigBean.SiteSetting site = new AdConfigBean.SiteSetting();
        site.cp = "gdt";
        site.count = 2;
        site.places = Collections.singletonList(place);
        AdConfigBean config = new AdConfigBean();
        config.clickType = 3;
        config.sites = Collections.singletonList(site);
        ClickLimitManager limits = ClickLimitManager.getInstance();
        limits.updateConfig(config);

        // onPlace is limited after one click by the place limit of 1. elsewhere is not on a listed
        // place, so the channel count of 2 applies: it is free after one click and limited after
        // the second.
        NativeAdResponse onPlace = ad("p1", "m1");
        NativeAdResponse elsewhere = ad("p2", "m2");
        assertFalse(limits.isClickLimited(onPlace));
        limits.recordClick(onPlace);
        assertTrue(limits.isClickLimited(onPlace));

        limits.recordClick(elsewhere);
        assertFalse(limits.isClickLimited(elsewhere));
        limits.recordClick(elsewhere);
        assertTrue(limits.isClickLimited(elsewhere));

        // Switching to per-channel material ids starts the counts afresh.
        config.clickType = 2;
        // Updating the config with clickType 2 empties clickCounts, so onPlace is no longer
        // limited even though it was clicked.
        limits.updateConfig(config);
        assertFalse(limits.isClickLimited(onPlace));
        assertEquals(0, limits.clickCounts.size());
    }

    /**
     * Builds a bid place naming a channel and a place id, for the white and black lists.
     */
    private static tc.t2.t0.tb.fullscreen.FullScreenConfig.BidPlace place(String cp, String placeId) {
        tc.t2.t0.tb.fullscreen.FullScreenConfig.BidPlace bid = new tc.t2.t0.tb.fullscreen.FullScreenConfig.BidPlace();
        bid.cpName = cp;
        bid.placeId = placeId;
        return bid;
    }

    @Test
    public void channelPriorityFollowsTheCpcConfigAndTheChannelClickLimit() {
        tc.t2.t0.tb.fullscreen.FullScreenConfig cfg = new tc.t2.t0.tb.fullscreen.FullScreenConfig();
        cfg.type = 4;
        cfg.priorityTrigger = 1;
        // A white-list entry matches on both channel and place: toutiao on p1 matches, kuaishou on
        // p1 does not. The gdt black-list entry matches only p2.
        cfg.placeList = Collections.singletonList(place("toutiao", "p1"));
        cfg.blackPlaceList = Collections.singletonList(place("gdt", "p2"));
        ad.cpc.ordering.CpcConfigManager cpc = ad.cpc.ordering.CpcConfigManager.getInstance();
        cpc.loadConfig(cfg);

        NativeAdResponse toutiao = ad("toutiao", "p1", "m1");
        NativeAdResponse other = ad("kuaishou", "p1", "m2");
        assertTrue(cpc.isInWhiteList(toutiao));
        assertFalse(cpc.isInWhiteList(other));
        assertTrue(cpc.isInBlackList(ad("gdt", "p2", "m3")));
        assertFalse(cpc.isInBlackList(ad("gdt", "p1", "m3")));

        // Entering a pool sets the channel's priority.
        SplashAdPool pool = AdLoaderRegistry.getInstance().getOrCreateLoader(9003, SplashAdPool.class);
        // After these two calls, the white-listed toutiao ad has priority 1 and the kuaishou ad
        // has 0.
        pool.addToSharedPool(toutiao);
        pool.addToCachePool(other);
        ChannelFilter filter = new ChannelFilter();
        assertEquals(1, toutiao.getAdInfo().getMeddlePriority());
        assertEquals(0, other.getAdInfo().getMeddlePriority());

        // One full-screen click a day for toutiao: after it the channel loses its priority.
        AdConfigBean.SiteSetting site = new AdConfigBean.SiteSetting();
        site.cp = "toutiao";
        site.count = 1;
        AdConfigBean touch = new AdConfigBean();
        touch.clickType = 2;
        touch.sites = Collections.singletonList(site);
        ad.cpc.ordering.FullScreenManager.getInstance().setTouchConfig(touch);
        ad.cpc.ordering.FullScreenManager.getInstance().onFullScreenClick(toutiao, 1);
        filter.filterChannel(toutiao);
        assertEquals(0, toutiao.getAdInfo().getMeddlePriority());

        // Priority trigger set to 0 and the config reloaded; filterChannel then leaves baidu,
        // which is on no list, at priority 0.
        cfg.priorityTrigger = 0;
        cpc.loadConfig(cfg);
        NativeAdResponse baidu = ad("baidu", "p9", "m4");
        filter.filterChannel(baidu);
        assertEquals(0, baidu.getAdInfo().getMeddlePriority());
    }

    @Test
    public void treasureBoxFullScreenNeedsReadingTimeTheIntervalThePriceAndTheQuota() {
        // timeLimit 2 is the daily quota of full screens. firstReadTime and nonFirstReadTime are
        // the reading minutes needed before the first and the later ones. ecpm 100 is the lowest
        // price that shows.
        app.ad.config.bean.TreasureBoxCfg cfg = new app.ad.config.bean.TreasureBoxCfg();
        cfg.timeLimit = 2;
        cfg.firstReadTime = 1;
        cfg.nonFirstReadTime = 2;
        cfg.ecpm = 100;
        ad.sdk.core.ordering.fullscreen.FullScreenController screen = ad.sdk.core.ordering.fullscreen.FullScreenController.getInstance();
        screen.setConfig(cfg);

        // Traced in seconds: 30 is below the first minute, so even price 500 is refused. After 40
        // more (70 in all), 99 is below the ecpm of 100 and 100 passes.
        app.reader.core.data.stat.UserSession.reportReadTime(30, 0);
        assertFalse(screen.shouldShowFullScreen(500));
        app.reader.core.data.stat.UserSession.reportReadTime(40, 0);
        assertFalse(screen.shouldShowFullScreen(99));
        assertTrue(screen.shouldShowFullScreen(100));
        screen.recordClick();

        // The next one waits two minutes of reading after the click, then the daily quota of 2 ends it.
        app.reader.core.data.stat.UserSession.reportReadTime(100, 0);
        assertFalse(screen.shouldShowFullScreen(500));
        app.reader.core.data.stat.UserSession.reportReadTime(30, 0);
        assertTrue(screen.shouldShowFullScreen(500));
        screen.recordClick();
        app.reader.core.data.stat.UserSession.reportReadTime(600, 0);
        assertFalse(screen.shouldShowFullScreen(500));
    }
}
