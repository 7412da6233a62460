/*
 * Runs the sign-in flows against the app-server rule's server and checks both the client data and
 * the server's coin balance. The fourteen-day page is loaded first, to read today's status and
 * prize, before the day is claimed. A second claim that day, through either source, is refused,
 * and the balance stays the same. Moving the server clock one day ahead lets the next day be
 * claimed.
 */
package app.sign.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.evveza.adreader.AppHost;
import com.evveza.adreader.AppServerRule;
import com.lrz.coroutine.flow.net.RequestException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Clock;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import app.data.model.SignInData;
import app.flow.core.request.RequestFlow;

/** J12: the fourteen-day sign source claims today's sign-in day at the stand-in server, once. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Rule
    public final AppServerRule appServer = new AppServerRule();

    @Test
    @SuppressWarnings("unchecked")
    public void signInClaimsTodayOnce() throws Exception {
        AtomicReference<SignInData> page = new AtomicReference<>();
        ((RequestFlow<SignInData>) FourteenSignSource.INSTANCE.pageFlow(false)).subscribe(page::set).execute();
        AppHost.waitFor(() -> page.get() != null);
        // Before the claim, today's prize has status 2; after the claim it has status 1.
        assertEquals(2, page.get().getTodayPrize().getStatus());
        int coins = page.get().getTodayPrize().getCoins();

        AtomicReference<SignInData> signed = new AtomicReference<>();
        ((RequestFlow<SignInData>) FourteenSignSource.INSTANCE.signFlow()).subscribe(signed::set).execute();
        AppHost.waitFor(() -> signed.get() != null);
        assertEquals(1, signed.get().getTodayPrize().getStatus());
        assertNotNull(signed.get().getTomorrowPrize());
        // The balance must be 30 plus the prize coins read before the claim, so the claim paid
        // that prize exactly once.
        assertEquals(30 + coins, appServer.server().coins());

        // the same day again is refused by the server
        AtomicReference<RequestException> refused = new AtomicReference<>();
        ((RequestFlow<SignInData>) ThirtySignSource.INSTANCE.signFlow("1", false)).error(refused::set).execute();
        AppHost.waitFor(() -> refused.get() != null);
        // The thirty-day source's claim for the same day fails with error code 1.
        assertEquals(1, refused.get().getCode());
        // so is another claim of today: the server keeps the day of the last claim
        AtomicReference<RequestException> again = new AtomicReference<>();
        ((RequestFlow<SignInData>) FourteenSignSource.INSTANCE.signFlow()).error(again::set).execute();
        AppHost.waitFor(() -> again.get() != null);
        assertEquals("今日已签到", again.get().getMessage());
        // Neither refused claim changed the balance.
        assertEquals(30 + coins, appServer.server().coins());

        // the next day claims the second day
        appServer.server().setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(1)));
        AtomicReference<SignInData> nextDay = new AtomicReference<>();
        ((RequestFlow<SignInData>) FourteenSignSource.INSTANCE.signFlow()).subscribe(nextDay::set).execute();
        AppHost.waitFor(() -> nextDay.get() != null);
        assertEquals(2, nextDay.get().getTodayPrize().getId());
        assertEquals(1, nextDay.get().getTodayPrize().getStatus());
    }
}
