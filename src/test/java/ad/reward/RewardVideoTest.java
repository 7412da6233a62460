package ad.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evveza.adreader.AppHost;
import com.evveza.adreader.AppServerRule;
import com.evveza.adreader.ui.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

import ad.reward.endpopup.PauseTimeTracker;
import app.exchange.VipRewardManager;

/** J19: the reward video asked from a screen, its claim at the app's server and the watch time it counts. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {

    @Rule
    public final AppServerRule appServer = new AppServerRule();

    @Test
    public void rewardVideoWithNoAdToGiveTellsTheUserToRest() throws Exception {
        Activity splash = AppHost.launch();
        // a user who has not agreed to the terms declines the launcher's consent step
        splash.findViewById(com.evveza.adreader.R.id.splash_consent_disagree).performClick();
        Activity main = AppHost.next(splash);
        assertTrue(main instanceof MainActivity);
        // Site 18 has no configured network here: the controller's load fails and the screen
        // tells the user to try again later instead of granting anything.
        new VipRewardManager().showRewardAd(main, "reward_slot", null, null);
        AppHost.waitFor(() -> "休息一下再试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rewardClaimRunsItsCallbackAfterTheServerGrantsIt() throws Exception {
        AtomicBoolean claimed = new AtomicBoolean();
        new VipRewardManager().claimBookReward(() -> claimed.set(true));
        AppHost.waitFor(claimed::get);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void timeInTheBackgroundIsNotCountedAsWatched() throws Exception {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        PauseTimeTracker tracker = PauseTimeTracker.getInstance();
        tracker.reset();
        // A video is playing: leaving the app and coming back adds the time away.
        tracker.setPlaying(true);
        screen.pause().stop();
        Thread.sleep(300);
        screen.start().resume();
        long away = tracker.getPauseTime();
        assertTrue("paused " + away, away >= 300 && away < 3000);
        // Not playing: time away counts for nothing.
        tracker.reset();
        screen.pause().stop();
        Thread.sleep(100);
        screen.start().resume();
        assertEquals(0, tracker.getPauseTime());
    }
}
