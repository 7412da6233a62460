package ad.exit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evveza.adreader.AppHost;
import com.evveza.adreader.AdHostRule;
import com.evveza.adreader.ui.main.MainActivity;
import com.evveza.common.YYUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import app.ad.config.bean.PageHoverCfg;
import app.ad.loader.AdLoaderRegistry;
import app.ad.loader.BaseAdManager;
import app.bean.DailyCount;
import app.reader.core.data.stat.UserSession;
import shared.app.service.UserInfoManager;
import reader.ad.cache.AdCacheStore;

/** J20: the enter and leave-the-app pop-ups, from the screens that show them (leaving the reader: ReaderAdsTest). */
@RunWith(RobolectricTestRunner.class)
public class PopUpAdTest {

    @Rule
    public final AdHostRule appServer = new AdHostRule();

    @Before
    public void freshPopUps() {
        // The pop-ups are process singletons; each test starts from the app's first use of them.
        AppPopAdManager.instance = null;
        ExitAdManager.instance = null;
        ExitReadPopAd.instance = null;
    }

    private static PageHoverCfg config(int timeLimit, int firstReadMinutes) {
        PageHoverCfg cfg = new PageHoverCfg();
        cfg.timeLimit = timeLimit;
        cfg.firstReadTime = firstReadMinutes;
        cfg.ecpm = 100;
        return cfg;
    }

    private static Activity startApp() throws Exception {
        Activity splash = AppHost.launch();
        AppHost.waitFor(splash::isFinishing);
        Activity main = AppHost.next(splash);
        assertTrue(main instanceof MainActivity);
        return main;
    }

    /** The enter pop-up (site 51) shows on main by itself for a user whose active tags meet the app-init config's range. */
    @Test
    public void enterPopUpShowsOnMainForTheUsersTags() throws Exception {
        // This user has active tags (3, 9): the user's info brings them at start-up, the app-init config the range (1-3).
        JsonObject user = ReflectionHelpers.getField(appServer.server(), "user");
        user.add("activeTags", new Gson().toJsonTree(Arrays.asList(3, 9)));
        UserInfoManager.load(RuntimeEnvironment.getApplication());
        Activity main = startApp();
        // The shared tag fetches the pop-up's config: site 51's interstitial shows on main and is counted for the day.
        AppHost.waitFor(() -> AdCacheStore.getTodayCount("key_enter_pop_exposed_count") == 1);
        assertEquals("3,9", AppPopAdManager.getInstance().getActiveTagsString());
    }

    /** Back on main with the leave-the-app pop-up's pool (site 84) filled at the configured price: the pop-up shows instead of leaving, and counts. */
    @Test
    public void backOnMainShowsTheLeaveTheAppPopUp() throws Exception {
        Activity main = startApp();
        ExitAdManager exit = ExitAdManager.getInstance();
        // The app-init config's rules (two a day, the first after a minute of reading); leaving the reader preloads the pool.
        UserSession.reportReadTime(61, 0);
        AppHost.waitFor(exit::canPreload);
        exit.preloadOnReaderExit();
        BaseAdManager<?> pool = AdLoaderRegistry.getInstance().getLoader(84);
        AppHost.waitFor(() -> pool.getSlotType() > 0);
        main.onBackPressed();
        AppHost.waitFor(() -> AdCacheStore.loadDailyCount() != null && AdCacheStore.loadDailyCount().count == 1);
        assertFalse(main.isFinishing());
    }

    @Test
    public void leaveTheAppPopUpFollowsItsDailyRules() throws Exception {
        Activity main = startApp();
        ExitAdManager exit = ExitAdManager.getInstance();
        assertFalse(exit.canPreload());
        // At most two a day, the first after a minute of reading, the next after another minute.
        PageHoverCfg cfg = config(2, 1);
        cfg.nonFirstReadTime = 1;
        exit.setPopAdConfig(cfg);
        assertFalse(exit.canPreload());
        UserSession.reportReadTime(61, 0);
        assertTrue(exit.canPreload());
        DailyCount shown = new DailyCount();
        shown.date = YYUtils.getSimpleDate();
        shown.count = 1;
        shown.firstAct = true;
        shown.lastTime = 61;
        AdCacheStore.saveDailyCount(shown);
        assertFalse(exit.canPreload());
        UserSession.reportReadTime(60, 0);
        assertTrue(exit.canPreload());
        shown.count = 2;
        AdCacheStore.saveDailyCount(shown);
        assertFalse(exit.canPreload());
        // Over today's limit no pop-up is asked for: back leaves the app at once.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** The first start on a later day: the leave-the-app and leave-the-reader records, both at yesterday's limit, hold back no pop-up. */
    @Test
    public void yesterdaysPopUpRecordsDoNotCountToday() throws Exception {
        DailyCount yesterday = new DailyCount();
        yesterday.date = "2000-01-01";
        yesterday.count = 2;
        yesterday.firstAct = true;
        AdCacheStore.saveDailyCount(yesterday);
        AdCacheStore.save(yesterday);
        startApp();
        UserSession.reportReadTime(61, 0);
        ExitAdManager exit = ExitAdManager.getInstance();
        exit.setPopAdConfig(config(2, 1));
        assertTrue(exit.canPreload());
        ExitReadPopAd read = ExitReadPopAd.getInstance();
        read.setPopAdConfig(config(2, 1));
        assertTrue(read.canPreload());
    }
}
