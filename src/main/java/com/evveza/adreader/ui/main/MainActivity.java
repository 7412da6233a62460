package com.evveza.adreader.ui.main;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evveza.adreader.R;
import com.evveza.adreader.ui.dialogFragment.ConfirmDialogFragment;
import com.evveza.adreader.ui.dialogFragment.NewUserSevenSignDialog;
import com.evveza.adreader.ui.main.bookshelf.BookShelfFragment;
import com.evveza.adreader.ui.main.bookstore.page.assemble.BookAssembleFragment;
import com.evveza.adreader.ui.main.personal.PersonalFragment;

import com.evveza.common.YYHandler;
import com.evveza.common.executor.DefaultExecutorSupplier;

import ad.exit.AppPopAdManager;
import ad.exit.ExitAdManager;
import app.base.core.download.config.AdConfigManager;
import app.download.CacheCleaner;
import app.download.JsonParser;
import app.reader.core.common.DownloadDialogState;

/**
 * The main screen with its bottom tabs. A tab's page is made the first time the tab is chosen and
 * then hidden and shown as the tabs change.
 *
 * The store tab shows BookAssembleFragment: the store channel's page with its title, search and
 * tab icon ad. The shelf tab shows BookShelfFragment, the personal tab PersonalFragment.
 */
public class MainActivity extends AppCompatActivity implements ConfirmDialogFragment.ConfirmListener,
        NewUserSevenSignDialog.NewUserSevenSignListener {

    public static final int TAB_STORE = 0;
    public static final int TAB_SHELF = 1;
    public static final int TAB_PERSONAL = 2;

    /** The book store's channel shown on the store tab. */
    public static final int STORE_CHANNEL_ID = 1;

    private static final String KEY_TAB = "main_tab";
    private static final String TAG_SEVEN_SIGN = "new_user_seven_sign";

    private final View[] tabViews = new View[3];
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabViews[TAB_STORE] = findViewById(R.id.main_tab_store);
        tabViews[TAB_SHELF] = findViewById(R.id.main_tab_shelf);
        tabViews[TAB_PERSONAL] = findViewById(R.id.main_tab_personal);
        for (int i = 0; i < tabViews.length; i++) {
            final int tab = i;
            tabViews[i].setOnClickListener(v -> selectTab(tab));
        }
        selectTab(savedInstanceState == null ? TAB_STORE : savedInstanceState.getInt(KEY_TAB, TAB_STORE));
        if (savedInstanceState == null) {
            // Entering the app: the enter pop-up (site 51) shows here once its config allows.
            AppPopAdManager.getInstance().setCurrentActivity(this);
            AppPopAdManager.getInstance().setActivity(this);
            showNewUserSevenSign();
        }
    }

    /** The new user's seven-day sign-in offer, when the app config carries one and no other blocking dialog shows. */
    private void showNewUserSevenSign() {
        if (AdConfigManager.getInstance().getCash7SignInBean() == null || DownloadDialogState.isShowing) {
            return;
        }
        DownloadDialogState.isShowing = true;
        NewUserSevenSignDialog.newInstance().show(getSupportFragmentManager(), TAG_SEVEN_SIGN);
    }

    /** The offer's button: its link (the welfare page's sign-in) opens and the offer closes. */
    @Override
    public void onJump(String url) {
        JsonParser.jumpByUrl(this, url, "", "");
        Fragment dialog = getSupportFragmentManager().findFragmentByTag(TAG_SEVEN_SIGN);
        if (dialog instanceof NewUserSevenSignDialog) {
            ((NewUserSevenSignDialog) dialog).dismissAllowingStateLoss();
        }
    }

    @Override
    public void dismiss() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppPopAdManager.getInstance().setCurrentActivity(this);
    }

    /** Leaving the app: the exit pop-up (site 84) shows instead when its pool holds an ad at the configured price. */
    @Override
    public void onBackPressed() {
        ExitAdManager exitAd = ExitAdManager.getInstance();
        if (exitAd.canShowExitAd()) {
            exitAd.setTopActivity(this);
            exitAd.setActivity(this);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_TAB, currentTab);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void selectTab(int tab) {
        if (tab == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == tab);
            Fragment page = getSupportFragmentManager().findFragmentByTag(tagOf(i));
            if (page == null && i == tab) {
                page = newPage(i);
                if (page != null) {
                    transaction.add(R.id.main_container, page, tagOf(i));
                }
            } else if (page != null) {
                if (i == tab) {
                    transaction.show(page);
                } else {
                    transaction.hide(page);
                }
            }
        }
        transaction.commitAllowingStateLoss();
        if (currentTab >= 0) {
            ExitAdManager.getInstance().onTabSwitched();
        }
        currentTab = tab;
    }

    private static String tagOf(int tab) {
        return "main_tab_" + tab;
    }

    private Fragment newPage(int tab) {
        if (tab == TAB_STORE) {
            BookAssembleFragment store = BookAssembleFragment.newInstance(STORE_CHANNEL_ID, getString(R.string.main_tab_store));
            store.setInMainTab(true);
            return store;
        }
        if (tab == TAB_SHELF) {
            return new BookShelfFragment();
        }
        if (tab == TAB_PERSONAL) {
            return PersonalFragment.newInstance();
        }
        return null;
    }

    /** The personal page's clear-data dialog (tag "tag_clear_data"): confirmed, the cache is cleared and the page shows it. */
    @Override
    public void onConfirm(String tag) {
        if (!"tag_clear_data".equals(tag)) {
            return;
        }
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(() -> {
            CacheCleaner.clearCache(getApplicationContext());
            YYHandler.getInstance().runOnUi(() -> {
                Fragment page = getSupportFragmentManager().findFragmentByTag(tagOf(TAB_PERSONAL));
                if (page instanceof PersonalFragment) {
                    ((PersonalFragment) page).markCacheCleared();
                }
            });
        });
    }

    @Override
    public void onCancel(String tag) {
    }

    /** A view floating over the tabs that follows the day or night theme (2 day, 6 night). */
    public interface FloatingView {
        void setFloatViewTheme(int theme);
    }

    /** The floating view over the tabs; null while none is shown. */
    private FloatingView floatingView;

    public FloatingView getFloatingView() {
        return floatingView;
    }
}
