package ad.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evveza.adreader.AppHost;
import com.evveza.adreader.service.api.UserApi;
import com.evveza.adreader.AdHostRule;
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
    public final AdHostRule appServer = new AdHostRule();

    /**
     * The VIP reward entry: the slot of site 27 comes from the ad server the app's setting names, site 18's
     * reward video plays for it, and once watched and closed the claim makes the user VIP.
     */
    @Test
    public void vipRewardVideoFromItsEntryMakesTheUserVip() throws Exception {
        Activity splash = AppHost.launch();
        AppHost.waitFor(splash::isFinishing);
        Activity main = AppHost.next(splash);
        assertTrue(main instanceof MainActivity);
        AtomicBoolean claimed = new AtomicBoolean();
        new VipRewardManager().requestRewardAd(main, null, () -> claimed.set(true));
        ViewGroup content = main.findViewById(android.R.id.content);
        AppHost.waitFor(() -> video(content) != null);
        // The video is watched to its end (the SDK verifies the reward), then closed.
        AppHost.waitFor(() -> "观看成功，奖励已下发".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        video(content).performLongClick();
        AppHost.waitFor(claimed::get);
        AtomicBoolean vip = new AtomicBoolean();
        UserApi.instance().getUserVipInfo(main, 0, (status, info) -> vip.set(info != null && info.isVip == 1));
        AppHost.waitFor(vip::get);
    }

    private static View video(ViewGroup content) {
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText().toString().startsWith("CSJ ad 887100018")) {
                return child;
            }
        }
        return null;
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
