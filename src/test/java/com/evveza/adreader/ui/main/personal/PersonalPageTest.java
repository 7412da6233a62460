package com.evveza.adreader.ui.main.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnelia.reader.wxapi.WXEntryActivity;
import com.dalnelia.reader.wxapi.WXEntryActivityTest;
import com.evveza.adreader.AdHostRule;
import com.evveza.adreader.AppHost;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.BenefitActivity;
import com.evveza.adreader.ui.dialogFragment.ConfirmDialogFragment;
import com.evveza.adreader.ui.main.MainActivity;
import com.evveza.adreader.ui.user.login.wechat.WechatLoginActivity;
import com.evveza.adreader.view.dlg.AdolescentDialog;
import com.evveza.data.database.AppDatabase;
import com.evveza.data.database.model.BookReadHistoryItem;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.evveza.thirdparty.api.ui.activity.ApiWebActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import adserver.AdServer;

import app.base.core.download.config.AdConfigManager;
import app.reader.common.util.config.AppConfigHolder;
import app.reader.core.data.stat.UserSession;
import app.reader.main.module.floating.config.PersonalConf;

/** J09: the personal centre on MainActivity's 我的 tab, with the user from the app-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PersonalPageTest {

    @Rule
    public final AdHostRule host = new AdHostRule();

    private PersonalFragment openPersonalTab() throws Exception {
        Activity splash = AppHost.launch();
        AppHost.waitFor(splash::isFinishing);
        Activity main = AppHost.next(splash);
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        main.findViewById(R.id.main_tab_personal).performClick();
        AppHost.waitFor(() -> personalPage(main) != null && personalPage(main).getView() != null);
        return personalPage(main);
    }

    private static PersonalFragment personalPage(Activity main) {
        Fragment page = ((MainActivity) main).getSupportFragmentManager().findFragmentByTag("main_tab_" + MainActivity.TAB_PERSONAL);
        return page instanceof PersonalFragment ? (PersonalFragment) page : null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void personalTabShowsTheUserAndTheReadHistory() throws Exception {
        UserSession.setLogin(true);
        BookReadHistoryItem read = new BookReadHistoryItem();
        read.bookId = 1000;
        read.bookName = "青云志";
        read.readTime = System.currentTimeMillis();
        // The start-up's app config (teen notice, block switches), as a consenting user's start loads it.
        Thread save = new Thread(() -> {
            AppDatabase.getInstance().bookReadHistoryDao().save(read);
            AdConfigManager.getInstance().init(RuntimeEnvironment.getApplication());
        });
        save.start();
        save.join();

        PersonalFragment personal = openPersonalTab();
        View page = personal.requireView();
        // The user info request (TtsBtnPresenterImpl) brings the stand-in's user, a device user here.
        AppHost.waitFor(() -> "游客10001".equals(text(page, R.id.person_login_u_name)));
        assertEquals(View.VISIBLE, page.findViewById(R.id.person_goto_login_tv).getVisibility());
        assertEquals("开通会员", text(page, R.id.vip_opt_tv));
        // The teen-mode notice is offered on the first visit of the day (the config allows three).
        assertTrue(ShadowDialog.getLatestDialog() instanceof AdolescentDialog);
        assertEquals(1, UserSession.getTeenDialogTimes());
        // The signed-in user's coins come from the cash account.
        AppHost.waitFor(() -> "30".equals(text(page, R.id.person_user_gold)));
        // No floating icon is configured: the page's tab ad (TabAdHandle, tab 5) is asked for at once.
        assertEquals(5, personal.floatingAd.tabId);
        // The read history from Room: the book read last leads the history row.
        RecyclerView history = page.findViewById(R.id.recycle_history);
        AppHost.waitFor(() -> history.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.history_container).getVisibility());
        @SuppressWarnings({"rawtypes", "unchecked"})
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter) history.getAdapter();
        RecyclerView.ViewHolder first = adapter.createViewHolder(history, adapter.getItemViewType(0));
        adapter.bindViewHolder(first, 0);
        assertEquals("青云志", text(first.itemView, R.id.text_book_name));
    }

    /** A visitor taps the coins: WeChat sign-in opens, WeChat answers with a code, and the page shows the signed-in user and coins. */
    @Test
    public void weChatSignInFromTheCoinsShowsTheUser() throws Exception {
        PersonalFragment personal = openPersonalTab();
        View page = personal.requireView();
        AppHost.waitFor(() -> "游客10001".equals(text(page, R.id.person_login_u_name)));
        assertEquals("--", text(page, R.id.person_user_gold));

        page.findViewById(R.id.person_user_gold).performClick();
        Activity login = AppHost.next(personal.requireActivity());
        assertTrue(String.valueOf(login), login instanceof WechatLoginActivity);
        Robolectric.buildActivity(WXEntryActivity.class, WXEntryActivityTest.weChatAnswer(BaseResp.ErrCode.ERR_OK, "wx-code-1")).setup();
        AppHost.waitFor(login::isFinishing);
        assertTrue(UserSession.isLogin());
        assertEquals("wx-wx-code-1", UserSession.getWxOpenId());

        AppHost.waitFor(() -> "微信书友10001".equals(text(page, R.id.person_login_u_name)));
        assertEquals(View.GONE, page.findViewById(R.id.person_goto_login_tv).getVisibility());
        AppHost.waitFor(() -> "30".equals(text(page, R.id.person_user_gold)));
    }

    /** The user info's links: the VIP button opens the served purchase page, the welfare entry the welfare page. */
    @Test
    public void userInfoEntriesOpenTheirPages() throws Exception {
        Thread config = new Thread(() -> AdConfigManager.getInstance().init(RuntimeEnvironment.getApplication()));
        config.start();
        config.join();
        PersonalFragment personal = openPersonalTab();
        View page = personal.requireView();
        AppHost.waitFor(() -> page.findViewById(R.id.welfare_plate).getVisibility() == View.VISIBLE);
        assertEquals("去赚钱", text(page, R.id.person_welfare_btn));

        page.findViewById(R.id.vip_opt_tv).performClick();
        Intent vip = AppHost.nextStarted();
        assertTrue(vip.getStringExtra("url"), vip.getStringExtra("url").endsWith("/h5/vip"));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        page.findViewById(R.id.welfare_plate).performClick();
        assertEquals(BenefitActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
    }

    /**
     * Reward-ad mode: a floating icon with no link opens the site-62 ad at once (the partner's H5 page); back on the
     * page its reward is paid, once.
     */
    @Test
    public void floatingIconWithoutLinkOpensTheSite62AdAndPaysOnReturn() throws Exception {
        AdServer partners = AdServer.start();
        System.setProperty("evveza.ad.toutiaoapi.url", partners.urlOf("toutiaoapi"));
        PersonalConf conf = new PersonalConf();
        conf.floatIcon = new PersonalConf.TypeConf();
        AppConfigHolder.getInstance().personalPage = conf;
        try {
            Activity splash = AppHost.launch();
            AppHost.waitFor(splash::isFinishing);
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, AppHost.nextStarted()).setup();
            main.get().findViewById(R.id.main_tab_personal).performClick();
            AppHost.waitFor(() -> personalPage(main.get()) != null && personalPage(main.get()).getView() != null);
            PersonalFragment personal = personalPage(main.get());
            View page = personal.requireView();
            AppHost.waitFor(() -> page.findViewById(R.id.personal_floating_icon_group).getVisibility() == View.VISIBLE);
            assertTrue(personal.saasAdMode);
            page.findViewById(R.id.personal_floating_icon).performClick();
            assertEquals(62, personal.popupAd.siteId);
            AtomicReference<Intent> h5 = new AtomicReference<>();
            AppHost.waitFor(() -> {
                Intent next = AppHost.nextStarted();
                if (next != null && ApiWebActivity.class.getName().equals(next.getComponent().getClassName())) {
                    h5.set(next);
                }
                return h5.get() != null;
            });
            assertEquals("https://example.com/h5/mall", h5.get().getStringExtra("url"));
            assertTrue(personal.popupAd.rewardPending);
            // Back from the page: the reward is paid on the return, and not again on the next one.
            main.pause().stop().restart().resume();
            assertFalse(personal.popupAd.rewardPending);
            main.pause().resume();
            assertFalse(personal.popupAd.rewardPending);
        } finally {
            AppConfigHolder.getInstance().personalPage = null;
            System.clearProperty("evveza.ad.toutiaoapi.url");
            partners.stop();
        }
    }

    /** J21: the personal tab's floating ad (site 72, tab 5) from an API partner is drawn as the floating icon. */
    @Test
    public void personalTabFloatingAdFromAnApiPartnerShowsItsIcon() throws Exception {
        // A device has an Android id; the partner is not asked without one.
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        AdServer partners = AdServer.start();
        System.setProperty("evveza.ad.kdxf.url", partners.urlOf("kdxf"));
        // Site 72 is served by the kdxf partner here.
        JsonObject item = ((JsonObject) ReflectionHelpers.getField(host.server(), "ads")).getAsJsonObject("sites")
                .getAsJsonObject("72").getAsJsonArray("adContentList").get(0).getAsJsonObject();
        item.addProperty("cp", "kdxf");
        item.addProperty("placeId", "kd-feed-1");
        try {
            PersonalFragment personal = openPersonalTab();
            ViewGroup slot = personal.requireView().findViewById(R.id.book_personal_floating_icon_group);
            AppHost.waitFor(() -> slot.getChildCount() > 0);
            assertEquals(View.VISIBLE, slot.getVisibility());
            assertTrue(slot.getChildAt(0).getWidth() > 0 && slot.getChildAt(0).getHeight() > 0);
        } finally {
            System.clearProperty("evveza.ad.kdxf.url");
            partners.stop();
        }
    }

    /** The clear-data dialog is one however often the button is hit; confirmed, the downloads go and the page says so. */
    @Test
    public void clearingTheCacheEmptiesTheDownloads() throws Exception {
        PersonalFragment personal = openPersonalTab();
        File downloads = personal.requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File book = new File(downloads, "book.txt");
        try (FileOutputStream out = new FileOutputStream(book)) {
            out.write(new byte[4096]);
        }
        View page = personal.requireView();
        personal.onHiddenChanged(false);
        AppHost.waitFor(() -> page.findViewById(R.id.clear_cache_tv).isEnabled());

        page.findViewById(R.id.clear_cache_tv).performClick();
        AppHost.waitFor(() -> personal.getChildFragmentManager().findFragmentByTag("tag_clear_data") != null);
        page.findViewById(R.id.clear_cache_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, personal.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof ConfirmDialogFragment).count());

        ConfirmDialogFragment dialog = (ConfirmDialogFragment) personal.getChildFragmentManager().findFragmentByTag("tag_clear_data");
        dialog.requireView().findViewById(R.id.confirm_dialog_ok).performClick();
        AppHost.waitFor(() -> "已清理".equals(text(page, R.id.cache_size_tv)));
        assertFalse(book.exists());
        assertFalse(page.findViewById(R.id.clear_cache_tv).isEnabled());
    }
}
