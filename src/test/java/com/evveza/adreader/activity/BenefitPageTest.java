package com.evveza.adreader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.AdHostRule;
import com.evveza.adreader.AppHost;
import com.evveza.adreader.R;
import com.evveza.adreader.ui.dialogFragment.NewUserSevenSignDialog;
import com.evveza.adreader.ui.dialogFragment.ReadTimeTaskDialogFragment;
import com.evveza.adreader.ui.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.Duration;

import app.ad.core.AppContext;
import app.base.core.download.config.AdConfigManager;
import app.reader.core.data.stat.UserSession;
import screen.ad.impl.ReadTimeScreenAd;

/** J12: the welfare page opened from the personal page's entry: the seven days, a sign-in a day, its sign-in ad; the reader's read-time task. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BenefitPageTest {

    @Rule
    public final AdHostRule host = new AdHostRule();

    /**
     * Each call starts a fresh page, so a second call shows whatever the server now records rather
     * than the first page's state.
     */
    private static Activity openWelfare() throws Exception {
        Intent entry = new Intent(RuntimeEnvironment.getApplication(), BenefitActivity.class).putExtra(BenefitActivity.KEY_TRACE, "2-12-1");
        return AppHost.start(entry);
    }

    /**
     * Throws if the id is missing or is not a TextView, which fails the test at once instead of in
     * a later poll.
     */
    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Measures the whole window at exactly 720 by 1280 and lays it out, so the size, visibility
     * and child checks that follow read laid-out values.
     */
    private static void layOut(Activity page) {
        View root = page.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /** The new user's seven-day offer shows on the main screen; its button leads to the welfare page's sign-in. */
    @Test
    public void newUserOfferOnTheMainScreenLeadsToTheWelfarePage() throws Exception {
        // Runs the config load on its own thread and joins it, so the config is fully loaded
        // before the splash starts.
        Thread config = new Thread(() -> AdConfigManager.getInstance().init(RuntimeEnvironment.getApplication()));
        config.start();
        config.join();
        Activity splash = AppHost.launch();
        // The splash finishes once it has handed over, and AppHost.next returns the activity it
        // started.
        AppHost.waitFor(splash::isFinishing);
        MainActivity main = (MainActivity) AppHost.next(splash);
        // The offer is added after the main screen starts, so the test polls for its fragment tag.
        AppHost.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("new_user_seven_sign") != null);
        NewUserSevenSignDialog offer = (NewUserSevenSignDialog) main.getSupportFragmentManager().findFragmentByTag("new_user_seven_sign");
        assertEquals("去签到", ((TextView) offer.requireView().findViewById(R.id.dialog_new_user_seven_sign_btn)).getText().toString());

        offer.requireView().findViewById(R.id.dialog_new_user_seven_sign_btn).performClick();
        // The click starts a deep link rather than a class, so the link is resolved through the
        // package manager to prove it lands on BenefitActivity.
        Intent jump = AppHost.nextStarted();
        assertEquals("evveza://sign", jump.getDataString());
        assertEquals(BenefitActivity.class.getName(),
                main.getPackageManager().resolveActivity(jump, 0).activityInfo.name);
        // Following the link also dismisses the offer.
        AppHost.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("new_user_seven_sign") == null);
    }

    @Test
    public void signsInOnceADayUnderItsAd() throws Exception {
        Activity page = openWelfare();
        RecyclerView days = page.findViewById(R.id.benefit_sign_days);
        // The list gets its seven days only once the server's sign-in data arrives.
        AppHost.waitFor(() -> days.getAdapter().getItemCount() == 7);
        AppHost.waitFor(() -> "金币 30".equals(text(page, R.id.benefit_coins)));
        assertEquals("立即签到", text(page, R.id.benefit_sign_btn));
        // The sign-in ad (site 6) shows in its place and lays out on the page.
        ViewGroup ad = page.findViewById(R.id.benefit_sign_ad);
        // The ad view is added after the page loads, so it is laid out only once a child exists.
        AppHost.waitFor(() -> ad.getChildCount() > 0);
        layOut(page);
        assertEquals(View.VISIBLE, ad.getVisibility());
        // Its picture (the placeholder until the ad's own loads) is drawn at its 9:16 size.
        android.widget.ImageView picture = ad.findViewById(R.id.ad_mix_sign_in_image);
        // A height greater than the width means the picture is taller than it is wide, as the 9:16
        // size requires.
        assertTrue(picture.getDrawable() != null && picture.getWidth() > 0 && picture.getHeight() > picture.getWidth());
        // RecyclerView children exist only after the layout above, so getChildAt(0) and
        // getChildAt(6) depend on it.
        TextView firstDay = days.getChildAt(0).findViewById(R.id.tv_day_num);
        assertEquals("第1天", firstDay.getText().toString());
        assertEquals("第7天", ((TextView) days.getChildAt(6).findViewById(R.id.tv_day_num)).getText().toString());

        page.findViewById(R.id.benefit_sign_btn).performClick();
        AppHost.waitFor(() -> "已签到".equals(text(page, R.id.benefit_sign_btn)));
        AppHost.waitFor(() -> "金币 40".equals(text(page, R.id.benefit_coins)));
        // A signed-in button is disabled, so a second tap cannot sign in twice.
        assertFalse(page.findViewById(R.id.benefit_sign_btn).isEnabled());
        // Lays out again so the rebound first-day row shows its received mark.
        layOut(page);
        assertEquals(View.VISIBLE, days.getChildAt(0).findViewById(R.id.iv_already_received).getVisibility());

        // The same day the page offers no second sign-in; the next day it does, for day two.
        Activity sameDay = openWelfare();
        // The server already records today's sign-in, so a fresh page opens straight into the
        // signed-in state.
        AppHost.waitFor(() -> "已签到".equals(text(sameDay, R.id.benefit_sign_btn)));
        // Moving the server's clock one day ahead makes it treat the next request as a new day,
        // with day one signed.
        host.server().setClock(Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(1)));
        Activity nextDay = openWelfare();
        AppHost.waitFor(() -> "立即签到".equals(text(nextDay, R.id.benefit_sign_btn)));
        nextDay.findViewById(R.id.benefit_sign_btn).performClick();
        AppHost.waitFor(() -> "已签到".equals(text(nextDay, R.id.benefit_sign_btn)));
        // The first sign-in took 30 to 40; the second day's sign-in adds 20, giving 60.
        AppHost.waitFor(() -> "金币 60".equals(text(nextDay, R.id.benefit_coins)));
    }

    /** The video tasks come from the welfare config; coins buy an ad-free day once the exchange is confirmed. */
    @Test
    public void tasksShowAndCoinsBuyAnAdFreeDay() throws Exception {
        Activity page = openWelfare();
        ViewGroup tasks = page.findViewById(R.id.benefit_tasks);
        // The tasks container has three children once the config loads; the second holds the video
        // task with its 0 of 3 count.
        AppHost.waitFor(() -> tasks.getChildCount() == 3);
        assertEquals("看3个视频（0/3）", ((TextView) tasks.getChildAt(1)).getText().toString());
        AppHost.waitFor(() -> "金币 30".equals(text(page, R.id.benefit_coins)));

        page.findViewById(R.id.benefit_exchange_vip).performClick();
        // Drains the main looper so the exchange dialog is showing before getLatestDialog reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog exchange = ShadowDialog.getLatestDialog();
        assertEquals("使用30金币兑换1天免广告，是否兑换？",
                ((TextView) exchange.findViewById(R.id.module_dialog_exchange_notice)).getText().toString());
        exchange.findViewById(R.id.module_dialog_exchange_sure).performClick();
        // String.valueOf turns a missing toast into "null", so the poll keeps waiting instead of
        // throwing.
        AppHost.waitFor(() -> "兑换成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        AppHost.waitFor(() -> "金币 20".equals(text(page, R.id.benefit_coins)));
    }

    /** A minute read today reaches the first read-time tier: the reader offers its task, the tier's coins for a reward video. */
    @Test
    public void readingToATierOffersTheReadTimeTask() throws Exception {
        Intent book = new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class).putExtra("keyBookId", 1000).putExtra("keyIsTmpBook", true);
        ActivityController<ReadActivity> reader = Robolectric.buildActivity(ReadActivity.class, book).setup();
        // Waits for the read-time config, since a tier can only be matched once the config is
        // there.
        AppHost.waitFor(() -> AppContext.getReadTimeScreenConfig() != null);
        // the read config's tier: 90 minutes for 30 coins
        UserSession.reportReadTime(90 * 60, 0);
        // 90 * 60 is 5400 seconds, the 90 minutes of the first tier; idling five seconds gives the
        // reader time to react and show its task dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        AppHost.waitFor(() -> reader.get().getSupportFragmentManager().findFragmentByTag(ReadTimeScreenAd.TAG) != null);
        ReadTimeTaskDialogFragment task = (ReadTimeTaskDialogFragment) reader.get().getSupportFragmentManager().findFragmentByTag(ReadTimeScreenAd.TAG);
        // Drains the looper so the dialog's window and views exist before they are measured.
        shadowOf(Looper.getMainLooper()).idle();
        View window = task.getDialog().getWindow().getDecorView();
        // An AT_MOST height lets the dialog choose its own height, and the layout then uses that
        // measured height, so the confirm button gets a real size.
        window.measure(View.MeasureSpec.makeMeasureSpec(620, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        window.layout(0, 0, 620, window.getMeasuredHeight());
        assertEquals("+30金币", ((TextView) window.findViewById(R.id.read_award_gold_tv)).getText().toString());
        TextView confirm = window.findViewById(R.id.read_award_btn_confirm);
        assertEquals("看视频领取", confirm.getText().toString());
        assertTrue(confirm.getWidth() > 0 && confirm.getHeight() > 0);

        // Not now: the dialog closes and the tier is not offered again.
        window.findViewById(R.id.read_award_btn_cancle).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // After cancelling and idling, the fragment tag is gone, so the dialog has closed.
        assertTrue(reader.get().getSupportFragmentManager().findFragmentByTag(ReadTimeScreenAd.TAG) == null);
        // Runs the reader through pause, stop and destroy so it ends within this test.
        reader.pause().stop().destroy();
    }
}
