/*
 * Robolectric tests of the raffle dialog that opens on the reading page once a swipe takes the
 * reader past the first chapter. Each test opens book 1000 through ReadActivityTest's helpers,
 * swipes, waits for the raffle and taps its action button. A logged-in reader gets a result
 * dialog, and the test checks its prize text and which buttons show. A guest's tap posts a login
 * request on the default EventBus instead. The test collects that request through its own
 * subscriber and checks that the raffle stays open.
 */
package com.evveza.adreader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.evveza.adreader.AppHost;
import com.evveza.adreader.AppServerRule;
import com.evveza.adreader.R;
import com.evveza.adreader.ui.read.readPage.paging.PageView;

import com.evveza.common.eventbus.BusStringEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.reader.core.data.stat.UserSession;
import app.reader.dialog.NewUserRaffleDialog;
import app.reader.dialog.RaffleResultDialog;

/** J10: the reader's dialogs, opened from the reading page against the app-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReaderDialogsTest {

    /**
     * Both tests rely on the server this rule provides: the swipe only brings up a raffle once its
     * offer is in.
     */
    @Rule
    public final AppServerRule appServer = new AppServerRule();

    @Test
    public void newUserRaffleOpensPastTheFirstChapterAndShowsItsResult() throws Exception {
        // Logging in first is what turns the action button into a draw; the guest test below shows
        // the other branch.
        UserSession.setLogin(true);
        ActivityController<ReadActivity> controller = ReadActivityTest.open(1000);
        PageView view = ReadActivityTest.pageView(controller.get());
        // Checks that no raffle is up before the swipe, so the wait below can only be satisfied by
        // one the swipe opened.
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof NewUserRaffleDialog));

        // Past the first chapter the server's raffle offer opens the raffle.
        ReadActivityTest.swipe(view, 300, 200, 20, 200);
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof NewUserRaffleDialog);
        NewUserRaffleDialog raffle = (NewUserRaffleDialog) ShadowDialog.getLatestDialog();
        assertTrue(raffle.isShowing());

        // The draw: the board runs, the dialog closes and the result shows the prize won.
        raffle.findViewById(com.beizi.ad.R.id.btn_action).performClick();
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RaffleResultDialog);
        RaffleResultDialog result = (RaffleResultDialog) ShadowDialog.getLatestDialog();
        assertTrue(!raffle.isShowing());
        assertEquals("恭喜抽中0.3元现金", ((TextView) result.findViewById(com.beizi.ad.R.id.tv_desc)).getText().toString());
        // 30 cents of cash in the reader: only the big "withdraw" button.
        TextView big = result.findViewById(R.id.tv_big_button);
        assertEquals(View.VISIBLE, big.getVisibility());
        assertEquals("去提现", big.getText().toString());
        assertEquals(View.GONE, result.findViewById(R.id.tv_read_button).getVisibility());
        // Running the activity through its lifecycle to destroy releases the reading page before
        // the next test.
        controller.pause().stop().destroy();
    }

    /**
     * JUnit makes a new instance for each test, so this list starts empty. Only onEvent fills it,
     * while the guest test has this instance registered.
     */
    private final List<BusStringEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(BusStringEvent event) {
        events.add(event);
    }

    @Test
    public void aGuestIsAskedToLogInInsteadOfDrawing() throws Exception {
        // Registration lets onEvent record what the click posts; the finally block unregisters, so
        // the shared default bus drops this instance even if an assertion fails.
        EventBus.getDefault().register(this);
        try {
            ActivityController<ReadActivity> controller = ReadActivityTest.open(1000);
            ReadActivityTest.swipe(ReadActivityTest.pageView(controller.get()), 300, 200, 20, 200);
            AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof NewUserRaffleDialog);
            NewUserRaffleDialog raffle = (NewUserRaffleDialog) ShadowDialog.getLatestDialog();

            raffle.findViewById(com.beizi.ad.R.id.btn_action).performClick();
            // The login request goes out on the bus; no draw starts and the raffle stays open.
            assertEquals(1, events.size());
            assertEquals(10, events.get(0).code);
            assertEquals("25-1-2", events.get(0).value);
            // Advancing the main looper three seconds lets any delayed draw or close run before
            // the raffle is checked again.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertTrue(raffle.isShowing());
            // Still the same dialog, so no result dialog has been shown over it.
            assertTrue(ShadowDialog.getLatestDialog() == raffle);
            controller.pause().stop().destroy();
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
