/*
 * Checks, under Robolectric with the app-server rule, how the main screen's store tab places its
 * bottom tab-icon ad. The first test builds MainActivity, waits for tab 0 to hold
 * BookAssembleFragment, and expects its ad loader to be set for tab 4 and bound to the fragment's
 * own container, with the floating icon hidden. The second test changes shared global state twice:
 * an hour of VIP time hides the container, then a configured floating icon holds the loader back
 * until the icon is closed and the refresh callback runs. Both the VIP time and the config are
 * reset afterwards, so later tests start from the defaults.
 */
package com.evveza.adreader.ui.main.bookstore.page.assemble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.evveza.adreader.AppHost;
import com.evveza.adreader.AppServerRule;
import com.evveza.adreader.R;
import com.evveza.adreader.ui.main.MainActivity;

import org.junit.Rule;

import app.reader.common.util.config.AppConfigHolder;
import app.reader.core.data.stat.UserSession;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J04/J21: the main screen's store tab is BookAssembleFragment with its tab icon ad TabAdHandle(4). */
@RunWith(RobolectricTestRunner.class)
public class StoreTabAdTest {

    @Rule
    public final AppServerRule appServer = new AppServerRule();

    @Test
    public void storeTabRequestsItsTabIconAd() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("main_tab_0") instanceof BookAssembleFragment);
        BookAssembleFragment store = (BookAssembleFragment) main.getSupportFragmentManager().findFragmentByTag("main_tab_0");
        assertTrue(store.inMainTab);
        // No floating icon is configured, so the bottom icon ad is asked for at once on tab 4's site.
        assertNotNull(store.bottomAdLoader);
        assertEquals(4, store.bottomAdLoader.tabId);
        // The loader's listener must draw into the very container the fragment shows, hence
        // assertSame rather than an equality check.
        assertSame(store.bottomAdContainer, store.bottomAdLoader.handleListener.getAdContainer());
        assertEquals(View.VISIBLE, store.bottomAdContainer.getVisibility());
        assertEquals(View.GONE, store.requireView().findViewById(R.id.book_rank_floating_icon_group).getVisibility());
        // The store channel's page sits inside, under the tab's title.
        AppHost.waitFor(() -> store.getChildFragmentManager().findFragmentById(R.id.book_assemble_fragment) instanceof BookStorePageAssembleTabFragment);
    }

    /** A VIP gets no bottom ad; a configured floating icon is shown first and the bottom ad only after it is closed. */
    @Test
    public void bottomAdGivesWayToVipAndFloatingIcon() throws Exception {
        // 3_600_000 ms is one hour from now, so the session counts as VIP for the whole test.
        UserSession.setVipEndTime(System.currentTimeMillis() + 3_600_000L);
        MainActivity vipMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        BookAssembleFragment vipStore = (BookAssembleFragment) vipMain.getSupportFragmentManager().findFragmentByTag("main_tab_0");
        assertEquals(View.GONE, vipStore.bottomAdContainer.getVisibility());
        // Cleared before the second activity is built; otherwise the bottom ad would stay hidden
        // because of VIP, not because of the floating icon.
        UserSession.setVipEndTime(0L);

        // The config goes into the shared holder before the activity is built, so the fragment
        // already sees the floating icon on its first setup.
        AppConfigHolder.Config config = new AppConfigHolder.Config();
        config.adConfig = new AppConfigHolder.FloatIcon();
        config.adConfig.adType = 2;
        AppConfigHolder.getInstance().config = config;
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            BookAssembleFragment store = (BookAssembleFragment) main.getSupportFragmentManager().findFragmentByTag("main_tab_0");
            View icon = store.requireView().findViewById(R.id.book_rank_floating_icon_group);
            assertEquals(View.VISIBLE, icon.getVisibility());
            assertNull(store.bottomAdLoader);
            // Closing the icon hides it but creates no loader; the loader appears only once
            // adRefreshCallback fires, so the test calls it directly.
            store.requireView().findViewById(R.id.book_rank_floating_close).performClick();
            assertEquals(View.GONE, icon.getVisibility());
            store.adRefreshCallback.onRefresh();
            assertNotNull(store.bottomAdLoader);
            assertEquals(View.VISIBLE, store.bottomAdContainer.getVisibility());
        } finally {
            // Resetting in finally keeps a failed assertion from leaking the floating-icon config
            // into other tests run in the same JVM.
            AppConfigHolder.getInstance().config = null;
        }
    }
}
