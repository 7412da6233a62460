package com.evveza.adreader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveza.ad.reader.view.page.YYReadPageBannerContainer;
import com.evveza.adreader.AppHost;
import com.evveza.adreader.ui.main.MainActivity;
import com.evveza.adreader.ui.read.readPage.paging.PageView;
import com.evveza.adreader.AdHostRule;
import com.evveza.scene.reader.YYAdRead;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import ad.cache.insert.InsertAdCache;
import ad.reward.endpopup.RewardCache;
import ads.core.engine.base.view.group.MultiAdView;
import app.ad.config2.AdConfigStore;
import app.ad.core.platform.template.style.banner.BaseDualBannerAd;
import app.ad.core.view.base.template.floating.BaseFloatingAd;
import app.ad.config3.ReadAdConfig;
import video.config.BannerCfg;
import app.reader.ad.video.screen.AdRegistry;
import app.reader.ad.video.screen.slot.AdProvider;
import app.reader.core.data.stat.UserSession;
import ad.exit.ExitReadPopAd;
import ad.cpc.ordering.CpcConfigManager;
import ad.reward.endpopup.ReadScreenCache;
import app.ad.config.bean.PageHoverCfg;
import app.ad.loader.AdLoaderRegistry;
import app.reader.screen.ad.PageBannerHandle;
import app.reader.screen.ad.PageScreenHandle;
import app.reader.ad.page.listener.screen.ScreenListener;
import app.reader.core.stat.trace.StatTracker;
import app.reader.feature.service.data.StorageUtils;
import ad.content.model.AdContentHolder;
import app.ad.loader.BaseAdManager;
import app.ads.config.AdConfig;
import app.ads.config.SiteConfig;
import app.ad.manager.AdManager;
import reader.ad.cache.AdCacheStore;

/** The ads of the reading page: its read config (J16), the banner under the page (J17), the ads between pages (J18). */
@RunWith(RobolectricTestRunner.class)
public class ReaderAdsTest {

    @Rule
    public final AdHostRule appServer = new AdHostRule();

    private static ActivityController<ReadActivity> open(int bookId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class);
        intent.putExtra("keyBookId", bookId);
        intent.putExtra("keyIsTmpBook", true);
        return Robolectric.buildActivity(ReadActivity.class, intent).setup();
    }

    /** J16: opening a book enters the reader scene, whose read config from the ad server reaches its managers. */
    @Test
    public void openingABookAppliesTheReadConfig() throws Exception {
        ActivityController<ReadActivity> page = open(1000);
        YYAdRead read = AdManager.getInstance().getReadAd();
        AppHost.waitFor(() -> read.isReadMode() && !CpcConfigManager.getInstance().whiteListIndex.isEmpty()
                && !AdCacheStore.getRewardConfigs().isEmpty());
        assertEquals(1000, read.bookId);
        assertEquals(1001, read.chapterId);
        assertTrue(read.isVipMode());
        assertEquals(Integer.valueOf(0), CpcConfigManager.getInstance().whiteListIndex.get("gdtp1"));
        assertEquals(1003, AdCacheStore.getRewardConfigs().get(0).chapterId);
        page.pause().stop().destroy();
        assertEquals(0, read.bookId);
    }

    /**
     * J17: opening a book shows the site-5 banner ad from the ad server's config in the box under the page once the
     * read config and the first page are in, without waiting for its refresh timer; the timer brings the next one.
     */
    @Test
    public void openingABookShowsThePageBanner() throws Exception {
        // The banner site's config is stored, as after any earlier reading (a first fetch may answer after the page).
        ad.cache.insert.PageBannerManager site5 = AdLoaderRegistry.getInstance().getOrCreateLoader(5, ad.cache.insert.PageBannerManager.class);
        site5.reloadAdConfig(new ad.controller.base.AdRequestParams.AdRequestBuilder().setSiteId(5).setBookId(1000).setChapterId(1001).setOriginId(5).build());
        AppHost.waitFor(() -> site5.contentConfig != null);
        long opened = android.os.SystemClock.uptimeMillis();
        ViewGroup banner = find(open(1000).get().getWindow().getDecorView(), YYReadPageBannerContainer.class);
        // The clock stops short of the refresh timer's first tick (5 s at least): the banner is the one asked for
        // once the first page was shown.
        for (int i = 0; i < 3000 && banner.getChildCount() == 0; i++) {
            if (android.os.SystemClock.uptimeMillis() - opened < 4_000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            } else {
                shadowOf(Looper.getMainLooper()).idle();
            }
            Thread.sleep(10);
        }
        assertTrue(banner.getChildCount() > 0);
        View first = banner.getChildAt(0);
        // Site 5's config hands the banner to the read pool (poolSwitch): the pool (666) reports one of its ads used by site 5.
        assertTrue(StatTracker.getInstance().getEvents().stream().anyMatch(e -> e[0].equals("ad_pool")
                && e[2].contains("\"poolAct\":\"2\"") && e[2].contains("\"origSiteId\":\"5\"")));
        // The site's refresh time (30 s) later a new ad takes the old one's place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        AppHost.waitFor(() -> banner.getChildCount() == 1 && banner.getChildAt(0) != first);
    }

    /** J10/J17: the page is laid out above the banner: once the banner is in, a full page's last line ends above it. */
    @Test
    public void aFullPageEndsAboveTheBanner() throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 100; i++) {
            text.append("少年踏上修仙之路，历尽劫难终成大道。\n");
        }
        StorageUtils.writeText(StorageUtils.getChapterFile(RuntimeEnvironment.getApplication(), 1000, 1001), text.toString());
        ReadActivity reader = open(1000).get();
        ViewGroup banner = find(reader.getWindow().getDecorView(), YYReadPageBannerContainer.class);
        PageView page = find(reader.getWindow().getDecorView(), PageView.class);
        AppHost.waitFor(() -> {
            AppHost.layOut(reader);
            return banner.getHeight() > 0 && page.getPage() != null;
        });
        AppHost.layOut(reader);
        assertEquals(banner.getTop(), page.getBottom());
        assertTrue(page.getPage().lines.size() > 1);
        assertTrue(page.getPage().lines.size() * page.getLineHeight() <= page.getTextHeight());
    }

    /**
     * J18: turning pages up to the site-15 interval (3 pages) lays the between-page ad over the page. The day's
     * first one in read mode is a screen ad: it holds the page until it has been seen (tapped).
     */
    @Test
    public void turningPagesPastTheIntervalShowsABetweenPageAd() throws Exception {
        ReadActivity reader = open(1000).get();
        PageView page = find(reader.getWindow().getDecorView(), PageView.class);
        ViewGroup root = (ViewGroup) page.getParent().getParent();
        // The between-page layer lies over everything else on the page.
        ViewGroup layer = (ViewGroup) root.getChildAt(root.getChildCount() - 1);
        ViewGroup box = (ViewGroup) layer.getChildAt(0);
        PageScreenHandle screen = screenOf(reader);
        waitForPageAndReadConfig(page);
        for (int chapter = 1002; chapter <= 1003; chapter++) {
            assertEquals(View.GONE, layer.getVisibility());
            int next = chapter;
            reader.onTurn(true);
            // The insert cache's screen ad (fetched in the background once the read config is in) is ready before the third page.
            AppHost.waitFor(() -> page.getPage().chapterId == next);
            AppHost.waitFor(() -> (next == 1003 || !screen.fullscreenAds.isEmpty()));
        }
        assertEquals(View.VISIBLE, layer.getVisibility());
        assertTrue(box.getChildCount() > 0);
        reader.onTurn(true);
        assertEquals(View.VISIBLE, layer.getVisibility());
        assertEquals(1003, page.getPage().chapterId);
        // Once tapped (seen), the next turn takes it away; the turn after that goes on reading.
        layer.performClick();
        reader.onTurn(true);
        assertEquals(View.GONE, layer.getVisibility());
        reader.onTurn(true);
        AppHost.waitFor(() -> page.getPage().chapterId == 1004);
    }

    /**
     * J18: while reading, the insert caches keep one ad each: the page-3 slot shows site 75's screen ad (counted in 75's
     * day), after which site 80's popup (first count 1) is fetched and takes the next slot (counted in 80's day).
     */
    @Test
    public void insertCachesFillTheBetweenPageSlots() throws Exception {
        ReadActivity reader = open(1000).get();
        PageView page = find(reader.getWindow().getDecorView(), PageView.class);
        PageScreenHandle screen = screenOf(reader);
        waitForPageAndReadConfig(page);
        reader.onTurn(true);
        AppHost.waitFor(() -> page.getPage().chapterId == 1002 && !screen.fullscreenAds.isEmpty());
        assertTrue(screen.popupAds.isEmpty());
        reader.onTurn(true);
        AppHost.waitFor(() -> page.getPage().chapterId == 1003);
        assertTrue(screen.adView.getResponse().getAdInfo().getExtra().isScreenAd());
        assertEquals(1, AdCacheStore.getCeaseCount().count);
        AppHost.waitFor(() -> !screen.popupAds.isEmpty());
        // Seen, closed, then three pages on (back and forth over the last chapters) the popup is shown.
        screen.onAdViewClick();
        reader.onTurn(true);
        reader.onTurn(true);
        AppHost.waitFor(() -> page.getPage().chapterId == 1004);
        reader.onTurn(false);
        AppHost.waitFor(() -> page.getPage().chapterId == 1003);
        assertTrue(AdCacheStore.getScreenInsertCount() == null || AdCacheStore.getScreenInsertCount().count == 0);
        reader.onTurn(true);
        AppHost.waitFor(() -> page.getPage().chapterId == 1004);
        assertTrue(screen.adView.getResponse().getAdInfo().getExtra().isPopupAd());
        // The popup's box lays out over the page.
        int size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        reader.getWindow().getDecorView().measure(size, size);
        assertEquals(1, AdCacheStore.getScreenInsertCount().count);
        // J19/J21: the popup card's reward entry plays site 14's reward video: the ad wall opens.
        View reward = screen.adView.getView().findViewById(com.evveza.ad.R.id.ad_mix_screen_dual_vertical_reward_video);
        assertEquals(View.VISIBLE, reward.getVisibility());
        for (Intent started = AppHost.nextStarted(); started != null; started = AppHost.nextStarted()) {
            assertFalse(started.getComponent().getClassName().endsWith("YYAdNativeWallActivity"));
        }
        reward.performClick();
        AppHost.waitFor(() -> {
            Intent next = AppHost.nextStarted();
            return next != null && com.evveza.ui.activity.wall.YYAdNativeWallActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    /**
     * Waits for the first page, the read config and site 75's config: the insert cache asks for its ad on a page
     * shown once its hover rules and its site config are in, so a config that comes after the first page leaves
     * that page without a request.
     */
    private static void waitForPageAndReadConfig(PageView page) throws InterruptedException {
        InsertAdCache chapterInsert = (InsertAdCache) AdLoaderRegistry.getInstance().getLoader(75);
        AppHost.waitFor(() -> page.getPage() != null && chapterInsert.hoverConfig != null && chapterInsert.contentConfig != null);
    }

    private static PageScreenHandle screenOf(ReadActivity reader) throws Exception {
        java.lang.reflect.Field f = ReadActivity.class.getDeclaredField("screenHandle");
        f.setAccessible(true);
        return (PageScreenHandle) f.get(reader);
    }

    /** J20: leaving the reader, the exit pop-up (site 57) preloaded while reading shows on the page behind, its price over exitReadPopCfg's. */
    @Test
    public void leavingTheReaderShowsTheExitPopUp() throws Exception {
        // The pop-up is a process singleton; the test starts from the app's first use of it.
        ExitReadPopAd.instance = null;
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.pause();
        ActivityController<ReadActivity> reader = open(1000);
        // The scene's entry and the first chapter preload the pop-up's pool (CSJ insert at 200).
        BaseAdManager<?> pool = AdLoaderRegistry.getInstance().getLoader(57);
        AppHost.waitFor(() -> pool.getSlotType() > 0);
        reader.get().finish();
        reader.pause();
        main.resume();
        reader.stop().destroy();
        // Shown on main: its exposure is counted in the day's record.
        AppHost.waitFor(() -> AdCacheStore.load() != null && AdCacheStore.load().count == 1);
    }

    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** J18: the page builds its between-page handle before it enters the reader scene, so the read config's hover rules reach the insert caches. */
    @Test
    public void readConfigReachesTheBetweenPageCaches() throws Exception {
        ActivityController<ReadActivity> reader = open(1000);
        InsertAdCache chapterInsert = (InsertAdCache) AdLoaderRegistry.getInstance().getLoader(75);
        InsertAdCache popup = (InsertAdCache) AdLoaderRegistry.getInstance().getLoader(80);
        AppHost.waitFor(() -> chapterInsert.hoverConfig != null && popup.hoverConfig != null);
        // The page fetches its insert ad as soon as the rules allow one and holds the cache until it is shown
        // (possibly before the test looks); leaving the reader lets go of it.
        reader.pause().stop().destroy();
        // chapterHoverCfg allows an insert ad from the first page; readChapterPopCfg only after one between-page ad.
        assertTrue(chapterInsert.canShowInsertAd(true));
        assertFalse(popup.canShowInsertAd(true));
    }

    /** J18: an insert ad needs the first count of between-page ads, then the interval after each show, within the daily cap. */
    @Test
    public void insertAdsKeepTheFirstCountIntervalAndDailyCap() {
        InsertAdCache cache = AdLoaderRegistry.getInstance().getOrCreateLoader(75, InsertAdCache.class);
        ReadScreenCache pages = ReadScreenCache.getInstance();
        pages.increaseInsertCount();
        PageHoverCfg cfg = new PageHoverCfg();
        cfg.timeLimit = 2;
        cfg.firstReadTime = pages.getTodayInsertCount() + 1;
        cfg.nonFirstReadTime = 2;
        cache.setHoverConfig(cfg);
        assertFalse(cache.canShowInsertAd(true));
        pages.increaseInsertCount();
        assertTrue(cache.canShowInsertAd(true));
        cache.onInsertShown();
        pages.increaseInsertCount();
        assertFalse(cache.canShowInsertAd(true));
        pages.increaseInsertCount();
        assertTrue(cache.canShowInsertAd(true));
        cache.onInsertShown();
        pages.increaseInsertCount();
        pages.increaseInsertCount();
        assertFalse(cache.canShowInsertAd(true));
    }

    /** J17: a click on the banner that earned free time gives banner and between-page ads that many ad-free minutes when the reader comes back. */
    @Test
    public void bannerClickGrantsAdFreeTime() {
        PageBannerHandle banner = new PageBannerHandle(1000, 1001);
        boolean[] started = new boolean[1];
        banner.setAnimationListener(new PageBannerHandle.BannerAnimationListener() {
            @Override
            public void onStart() {
                started[0] = true;
            }

            @Override
            public void onEnd() {
            }

            @Override
            public void onProgress(int random, int duration) {
            }
        });
        banner.freeMinutes = 5;
        banner.clickedAdFlag = true;
        banner.markAdShown();
        assertFalse(AdCacheStore.isFreeTime("banner_free_time"));
        banner.tryLoadWhenReady(null);
        assertTrue(started[0]);
        assertTrue(AdCacheStore.isFreeTime("banner_free_time"));
        assertTrue(AdCacheStore.isFreeTime("screen_free_time"));
        // Granted once: the next return loads again.
        assertFalse(banner.activateFreeTime());
    }

    /** J17: the first banner shown on a new day is that day's first counted exposure. */
    @Test
    public void firstBannerOfTheDayIsCounted() {
        ad.banner.support.BannerAdRecord.instance = org.robolectric.util.ReflectionHelpers.callConstructor(ad.banner.support.BannerAdRecord.class);
        ad.interstitial.InterstitialAd shown = new ad.interstitial.InterstitialAd(null, new ad.slot.AdRequest());
        shown.setRequestId("banner-1");
        ad.banner.support.BannerAdRecord.getInstance().recordAd(shown);
        assertEquals(1, ad.banner.support.BannerAdRecord.getInstance().getAdCount());
    }

    /** The place being read, as the reading page tells it to its ad handles. */
    private static final ScreenListener PLACE = new ScreenListener() {
        @Override
        public int bookId() {
            return 1000;
        }

        @Override
        public int chapterId() {
            return 1001;
        }

        @Override
        public boolean isVipChapter() {
            return false;
        }

        @Override
        public AdContentHolder getChapterAdsConfig() {
            return null;
        }
    };

    /** J17: the banner's refresh timer ticks every 5 s at least (also while ads are held back), stops while the page is paused and runs again once it is back. */
    @Test
    public void bannerRefreshTimerPausesAndResumesWithThePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idle();
        PageBannerHandle banner = new PageBannerHandle(1000, 1001);
        banner.setAdConfig(PLACE);
        banner.setActivity(activity);
        // Each tick arms the next one and stamps refreshStartTime; it is cleared to see the next stamp.
        banner.refreshStartTime = 0;
        looper.idleFor(Duration.ofMillis(4900));
        assertEquals(0, banner.refreshStartTime);
        looper.idleFor(Duration.ofMillis(200));
        assertTrue(banner.refreshStartTime > 0);
        looper.idleFor(Duration.ofMillis(2000));
        banner.pause();
        banner.refreshStartTime = 0;
        looper.idleFor(Duration.ofSeconds(20));
        assertEquals(0, banner.refreshStartTime);
        banner.resume();
        banner.refreshStartTime = 0;
        // The interval left at the pause (at most 5 s) runs again after the return.
        looper.idleFor(Duration.ofMillis(5100));
        assertTrue(banner.refreshStartTime > 0);
        banner.release();
    }

    /** J18: a between-page ad comes every "time" pages of the site-15 config, at least every 2 pages, and every 4 pages without a config. */
    @Test
    public void betweenPageIntervalFollowsTheSiteConfig() {
        PageScreenHandle screen = new PageScreenHandle(1000, 1001);
        screen.setScreenListener(PLACE);
        BaseAdManager<?> site15 = AdLoaderRegistry.getInstance().getLoader(15);
        site15.setContentConfig(siteWithInterval(7));
        assertEquals(7, screen.getScreenInterval());
        site15.setContentConfig(siteWithInterval(1));
        assertEquals(2, screen.getScreenInterval());
        site15.setContentConfig(new SiteConfig());
        assertEquals(4, screen.getScreenInterval());
    }

    private static SiteConfig siteWithInterval(int pages) {
        AdConfig ad = new AdConfig();
        ad.time = pages;
        SiteConfig site = new SiteConfig();
        site.adContentList = new ArrayList<>(Collections.singletonList(ad));
        return site;
    }

    /**
     * J18: the between-page screen ad (site 75's, across the page) lays out over the page with its picture and
     * title; once its hold time is up a swipe over it takes it away and turns on.
     */
    @Test
    public void betweenPageAdShowsAndASwipeTakesItAway() throws Exception {
        ReadActivity reader = open(1000).get();
        PageView page = find(reader.getWindow().getDecorView(), PageView.class);
        PageScreenHandle screen = screenOf(reader);
        ViewGroup root = (ViewGroup) page.getParent().getParent();
        ViewGroup layer = (ViewGroup) root.getChildAt(root.getChildCount() - 1);
        waitForPageAndReadConfig(page);
        reader.onTurn(true);
        AppHost.waitFor(() -> page.getPage().chapterId == 1002);
        AppHost.waitFor(() -> !screen.fullscreenAds.isEmpty());
        reader.onTurn(true);
        AppHost.waitFor(() -> page.getPage().chapterId == 1003);
        assertEquals(View.VISIBLE, layer.getVisibility());
        ReadActivityTest.layout(reader);
        View ad = screen.adView.getView();
        TextView title = ad.findViewById(com.evveza.ad.R.id.ad_mix_screen_dual_across_title);
        assertTrue(ad.getWidth() > 0 && ad.getHeight() > 0 && title.getHeight() > 0 && title.getText().length() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        long t = android.os.SystemClock.uptimeMillis();
        layer.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 600, 600, 0));
        layer.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 300, 600, 0));
        layer.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 40, 600, 0));
        assertEquals(View.GONE, layer.getVisibility());
        AppHost.waitFor(() -> page.getPage().chapterId == 1004);
    }

    /** J18: the read config's local between-page configs (treasure dig, VIP, read time) reach site 15's provider, ready once today's reading passes the dig's start. */
    @Test
    public void readConfigReadiesTheLocalBetweenPageAd() throws Exception {
        RewardCache.getInstance().setWaBaoCfg(null);
        RewardCache.getInstance().setVipCfg(null);
        app.ad.core.AppContext.setReadTimeScreenConfig(null);
        open(1000);
        AppHost.waitFor(() -> RewardCache.getInstance().getWaBaoCfg() != null);
        assertEquals(2, RewardCache.getInstance().getVipCfg().showCnt);
        assertEquals(90, app.ad.core.AppContext.getReadTimeScreenConfig().getTaskList().get(0).readMinutes);
        AdProvider<?> site15 = AdRegistry.getAd(15);
        assertFalse(site15.isReady());
        UserSession.reportReadTime(31 * 60, 0);
        assertTrue(site15.isReady());
        assertEquals(5005, site15.getLayout());
    }

    /**
     * J17: with a reward-banner config in force (videoBannerCfgList of the read config), the banner's refresh loads the
     * site-65 reward banner: the local ad its provider's slot fills, its icon standing out from the page under it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rewardBannerLoadsWhenItsConfigAllows() throws Exception {
        // A reader past the first-open guide, which would darken the page.
        UserSession.setGuideStep(4);
        ReadActivity reader = open(1000).get();
        PageBannerHandle banner = bannerOf(reader);
        AppHost.waitFor(() -> banner.currentResponse != null);
        assertEquals("toutiao", banner.currentResponse.getAdInfo().getCp());
        BannerCfg reward = new BannerCfg();
        reward.banner1 = "https://img.reader.example/banner/reward65.png";
        reward.finishCount = 1;
        reward.giftDuration = 30;
        ReadAdConfig config = new ReadAdConfig();
        config.videoBannerCfgList = new ArrayList<>(Collections.singletonList(reward));
        RewardCache.getInstance().setReadAdCfg(config);
        banner.setActivity(reader);
        AppHost.waitFor(() -> "local_api_ad".equals(banner.currentResponse.getAdInfo().getCp()) && banner.adView instanceof BaseFloatingAd);
        assertEquals(301, banner.currentResponse.getLayout());
        // Its icon (the placeholder while its picture loads or when it fails) against the page beside it.
        ImageView icon = ((BaseFloatingAd<?>) banner.adView).iconView;
        ReadActivityTest.layout(reader);
        Bitmap page = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        reader.getWindow().getDecorView().draw(new Canvas(page));
        int[] at = new int[2];
        icon.getLocationInWindow(at);
        int y = at[1] + icon.getHeight() / 2;
        int middle = page.getPixel(at[0] + icon.getWidth() / 2, y);
        int beside = page.getPixel(at[0] + 2, y);
        int difference = 0;
        for (int shift = 0; shift < 24; shift += 8) {
            difference += Math.abs((middle >> shift & 0xFF) - (beside >> shift & 0xFF));
        }
        assertTrue(Integer.toHexString(middle) + " on " + Integer.toHexString(beside), difference > 150);
    }

    /** J17: with the read config's multi-ad config for the banner (site 5, two ads that conform), the refresh builds the dual banner (302), each ad's view in its half with its title. */
    @Test
    public void groupBannerShowsEachOfItsAds() throws Exception {
        ((com.google.gson.JsonObject) org.robolectric.util.ReflectionHelpers.getField(appServer.server(), "ads")).getAsJsonObject("readAdConfig")
                .add("multiCfg", com.google.gson.JsonParser.parseString("[{\"siteId\": 5, \"conformCount\": 2}]"));
        // The config holds once the app has been in use for longer than its read duration (0 minutes).
        AppHost.waitFor(() -> app.ad.core.AppContext.getActiveSeconds() > 0);
        ReadActivity reader = open(1000).get();
        PageBannerHandle banner = bannerOf(reader);
        // The banner's refresh (every 30 s) groups the pool's ads once two conform.
        AppHost.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            return banner.adView instanceof MultiAdView;
        });
        MultiAdView group = (MultiAdView) banner.adView;
        ReadActivityTest.layout(reader);
        assertEquals(2, group.nativeAds.size());
        for (int i = 0; i < 2; i++) {
            BaseDualBannerAd<?> ad = (BaseDualBannerAd<?>) group.nativeAds.get(i).getAdInfo().getAdView();
            assertEquals(group.getChildContainer(i), ad.getView().getParent());
            assertEquals(group.nativeAds.get(i).getTitle(), ad.adTitleText.getText().toString());
            assertTrue(ad.adTitleText.getWidth() > 0 && ad.mainImage.getHeight() > 0);
        }
        // Leaves no multi-ad config to the next reader of this process.
        AdConfigStore.updateConfigs(null);
    }

    private static PageBannerHandle bannerOf(ReadActivity reader) throws Exception {
        java.lang.reflect.Field f = ReadActivity.class.getDeclaredField("bannerHandle");
        f.setAccessible(true);
        return (PageBannerHandle) f.get(reader);
    }
}
