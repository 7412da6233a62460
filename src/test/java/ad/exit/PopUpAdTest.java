package ad.exit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.evveza.adreader.AppHost;
import com.evveza.adreader.AppServerRule;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.ui.main.MainActivity;
import com.evveza.common.YYUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import ad.insert.screen.InsertScreenManager;
import app.ad.config.bean.PageHoverCfg;
import app.ad.loader.AdLoaderRegistry;
import app.ad.loader.BaseAdManager;
import app.bean.DailyCount;
import app.reader.core.data.stat.UserSession;
import reader.ad.cache.AdCacheStore;

/** J20: the enter, leave-the-app and leave-the-reader pop-ups, from the screens that show them. */
@RunWith(RobolectricTestRunner.class)
public class PopUpAdTest {

    @Rule
    public final AppServerRule appServer = new AppServerRule();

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

    @Test
    public void enterPopUpAsksForItsAdOnMainOnceItsConfigComes() throws Exception {
        Activity splash = AppHost.launch();
        // a user who has not agreed to the terms declines the launcher's consent step
        splash.findViewById(com.evveza.adreader.R.id.splash_consent_disagree).performClick();
        Activity main = AppHost.next(splash);
        assertTrue(main instanceof MainActivity);
        BaseAdManager<?> pool = AdLoaderRegistry.getInstance().getOrCreateLoader(51, InsertScreenManager.class);
        Object asked = pool.currentHolder;
        // The tag range comes with the app-init config, the user's tags from the analytics side;
        // a shared tag fetches the pop-up's config, and the show held for main goes on: the
        // site 51 pool is asked for an ad on main within the config's request time limit.
        AppPopAdManager pop = AppPopAdManager.getInstance();
        pop.setActiveTagRange(Arrays.asList(1, 2, 3));
        pop.setActiveTags(Arrays.asList(3, 9));
        AppHost.waitFor(() -> pool.currentHolder != asked);
        assertSame(main, pool.context);
        assertEquals(51, pool.currentHolder.slot.siteId);
        assertEquals(1500, pool.currentHolder.slot.reqTimeLimit);
    }

    @Test
    public void leaveTheAppPopUpFollowsItsDailyRules() throws Exception {
        Activity splash = AppHost.launch();
        // a user who has not agreed to the terms declines the launcher's consent step
        splash.findViewById(com.evveza.adreader.R.id.splash_consent_disagree).performClick();
        Activity main = AppHost.next(splash);
        ExitAdManager exit = ExitAdManager.getInstance();
        assertFalse(exit.canPreload());
        // At most two a day, the first after a minute of reading.
        exit.setPopAdConfig(config(2, 1));
        assertFalse(exit.canPreload());
        UserSession.reportReadTime(61, 0);
        assertTrue(exit.canPreload());
        DailyCount shown = new DailyCount();
        shown.date = YYUtils.getSimpleDate();
        shown.count = 2;
        shown.firstAct = true;
        AdCacheStore.saveDailyCount(shown);
        assertFalse(exit.canPreload());
        // Over today's limit no pop-up is asked for: back leaves the app at once.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** Leaving the reader, the exit pop-up (site 57) is checked on the page behind, with the rules the reader's config brought. */
    @Test
    public void leavingTheReaderChecksTheExitPopUpOnThePageBehind() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.pause();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class);
        intent.putExtra("keyBookId", 1000);
        intent.putExtra("keyIsTmpBook", true);
        ActivityController<ReadActivity> reader = Robolectric.buildActivity(ReadActivity.class, intent).setup();
        // The read config's exitReadPopCfg (no daily cap, from the first minute) reaches the pop-up.
        AppHost.waitFor(() -> ExitReadPopAd.instance != null && ExitReadPopAd.instance.canPreload());
        BaseAdManager<?> pool = AdLoaderRegistry.getInstance().getLoader(57);
        Object asked = pool.currentHolder;
        reader.get().finish();
        reader.pause();
        main.resume();
        reader.stop().destroy();
        // The check ran for main: the pool was empty, so a preload went out and the controller
        // was let go for the next time.
        assertNull(ExitReadPopAd.instance);
        assertNotSame(asked, pool.currentHolder);
        assertTrue(pool.currentHolder.preLoadAd);
    }
}
