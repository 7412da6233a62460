/*
 * Builds the benefits screen in onCreate and starts four loads: the cash account, the sign-in
 * days, the video tasks and the sign-in ad. The coin count from the account is kept in a field and
 * passed to the exchange dialog. Signing in reloads both the days and the account, and a
 * successful exchange reloads the account. The days decide whether the sign button is enabled. The
 * sign-in ad loader follows the activity's resume, pause and destroy. As BenefitSupporter, the
 * activity serves the welfare data flows from BenefitDataLoader, and the level list among them
 * feeds the task rows.
 */
package com.evveza.adreader.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.ad.bean.sign.SignData;
import com.evveza.adreader.R;
import com.evveza.adreader.bean.cash.BenefitActBean;
import com.evveza.adreader.bean.cash.CashAccountBean;
import com.evveza.adreader.bean.cash.LevelListBean;
import com.evveza.adreader.ui.main.welfare.viewholder.SignStyle2BigViewHolder;
import com.evveza.adreader.ui.main.welfare.viewholder.SignStyle2NormalViewHolder;
import com.evveza.adreader.view.dlg.ExchangeVipDialog;
import com.evveza.common.ui.recycle.YLRecycleAdapter;

import java.util.ArrayList;
import java.util.List;

import ad.view.core.AdController;
import app.ad.close.AdCloseCallback;
import app.ad.splash3.SplashAdLoader;
import app.benefit.cash.BenefitDataLoader;
import app.benefit.cash.BenefitSupporter;
import app.benefit.cash.CashRepository;
import app.core.util.helper.ToastHelper;
import app.data.model.SignInData;
import app.exchange.RewardExchanger;
import app.flow.core.request.RequestFlow;
import app.reader.ad.video.screen.AdRegistry;
import app.reader.ad.video.screen.LoadCallback;
import app.reader.ad.video.screen.slot.AdSlot2;
import app.reader.ad.video.screen.slot.site.AdSlot;
import app.sign.dialog.FourteenSignSource;

/**
 * The benefits (welfare) screen, opened with the trace of its entry: the cash account, the
 * seven-day sign-in row (the sign-in config of site 10000, layout 5002) with today's sign-in and
 * its sign-in ad (site 6), the video tasks of the welfare config and the coin exchange for ad-free
 * days.
 */
public class BenefitActivity extends AppCompatActivity implements BenefitSupporter {

    /**
     * This is the intent extra under which startBenefitActivity stores the entry trace.
     */
    public static final String KEY_TRACE = "trace";
    /** The seven-day sign-in config: site and layout of AdRegistry. */
    private static final int SIGN_SITE = 10000;
    /**
     * Paired with SIGN_SITE to build the AdSlot that loadSignDays asks AdRegistry for.
     */
    private static final int SIGN_LAYOUT = 5002;
    /** The sign-in ad's site. */
    private static final int SIGN_AD_SITE = 6;
    /** The exchange offered here: one ad-free day for the coins of one day (the server's price). */
    private static final int EXCHANGE_DAYS = 1;
    /**
     * The reward type sent with the exchange, next to EXCHANGE_DAYS.
     */
    private static final int EXCHANGE_REWARD_TYPE = 1;

    private TextView coinsText;
    private TextView cashText;
    private TextView signButton;
    private LinearLayout taskList;
    private FrameLayout signAdContainer;
    private final List<SignData.Prize> days = new ArrayList<>();
    private YLRecycleAdapter<SignData.Prize> daysAdapter;
    private SplashAdLoader signInAd;
    /**
     * Coins from the last successful account load. The value is 0 until one arrives, so the
     * exchange dialog opened earlier is given 0 coins.
     */
    private int coins;

    public static void startBenefitActivity(Activity activity, String trace) {
        // A null activity is ignored and nothing is started.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, BenefitActivity.class);
        intent.putExtra(KEY_TRACE, trace);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_benefit);
        coinsText = findViewById(R.id.benefit_coins);
        cashText = findViewById(R.id.benefit_cash);
        signButton = findViewById(R.id.benefit_sign_btn);
        taskList = findViewById(R.id.benefit_tasks);
        signAdContainer = findViewById(R.id.benefit_sign_ad);

        RecyclerView daysView = findViewById(R.id.benefit_sign_days);
        // Four columns give days one to four on the first row. The second row holds days five and
        // six (one span each) and the seventh day (two spans), which together fill the four
        // columns.
        GridLayoutManager grid = new GridLayoutManager(this, 4);
        // The seventh day's big prize takes the two places left in the second row.
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 6 ? 2 : 1;
            }
        });
        daysView.setLayoutManager(grid);
        daysAdapter = new YLRecycleAdapter<SignData.Prize>() {
            @Override
            public int getItemViewType(int position) {
                // View type 1 selects the big holder for position 6. It must match the position
                // given two spans above.
                return position == 6 ? 1 : 0;
            }
        }.itemCreator((context, parent, viewType) -> viewType == 1
                ? new SignStyle2BigViewHolder(context) : new SignStyle2NormalViewHolder(context));
        // The adapter holds the same list object that loadSignDays later clears and refills, so
        // after a refill only a change notice is needed.
        daysAdapter.setDataList(days);
        daysView.setAdapter(daysAdapter);

        signButton.setOnClickListener(v -> signIn());
        findViewById(R.id.benefit_exchange_vip).setOnClickListener(v -> offerExchange());

        loadAccount();
        loadSignDays();
        loadTasks();
        showSignInAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (signInAd != null) {
            // The sign-in ad loader is resumed and paused together with the activity.
            signInAd.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (signInAd != null) {
            signInAd.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // The ad loader is released before the activity's own teardown.
        if (signInAd != null) {
            signInAd.release();
        }
        super.onDestroy();
    }

    private void loadAccount() {
        // showAccount is subscribed as the result handler before execute runs the request.
        CashRepository.loadCashAccount(FourteenSignSource.INSTANCE, true).subscribe(this::showAccount).execute();
    }

    private void showAccount(CashAccountBean account) {
        // A null account or null data leaves the previous texts and the coin count as they were.
        if (account == null || account.getData() == null) {
            return;
        }
        coins = account.getData().getCoins();
        coinsText.setText(getString(R.string.benefit_coins, coins));
        // The cash amount is in cents and is divided by 100 for display, so 1234 is passed as
        // 12.34.
        cashText.setText(getString(R.string.benefit_cash, account.getData().getCash() / 100f));
    }

    /** The seven days, each with today's level: the sign button follows today's state. */
    private void loadSignDays() {
        AdRegistry.loadAd(new AdSlot(SIGN_SITE, SIGN_LAYOUT), new LoadCallback() {
            @Override
            public void onLoaded(AdSlot2 slot) {
                // When the result is not SignData or has no list, the days and the button keep
                // their previous state. A button that signIn disabled stays disabled.
                if (!(slot.adInfo instanceof SignData) || ((SignData) slot.adInfo).getList() == null) {
                    return;
                }
                days.clear();
                days.addAll(((SignData) slot.adInfo).getList());
                daysAdapter.notifyDataSetChange();
                // Today is the first entry's level id, clamped to 1 through size, minus one. With
                // seven days, level 3 gives index 2, level 9 gives 6 and level 0 gives 0. An empty
                // list gives null.
                SignData.Prize today = days.isEmpty() ? null : days.get(Math.max(0, Math.min(days.size(), days.get(0).getLevelId()) - 1));
                // Only status 2 counts as not signed yet. A null today also counts as signed, so
                // the button is disabled.
                boolean signed = today == null || today.getStatus() != 2;
                signButton.setEnabled(!signed);
                signButton.setText(signed ? R.string.benefit_signed : R.string.benefit_sign);
            }

            @Override
            public void onLoadFail(int code, String message) {
                ToastHelper.show(BenefitActivity.this, message, Toast.LENGTH_SHORT);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void signIn() {
        // The button is disabled at once so that taps during the request send no more sign-ins. It
        // is re-enabled only by a later days load that still shows today open.
        signButton.setEnabled(false);
        ((RequestFlow<SignInData>) FourteenSignSource.INSTANCE.signFlow()).subscribe(data -> {
            // A null prize skips the toast, but the reloads still run.
            SignInData.Prize prize = data.getTodayPrize();
            if (prize != null) {
                ToastHelper.show(this, getString(R.string.benefit_sign_done, prize.getCoins()), Toast.LENGTH_SHORT);
            }
            // Days and account are reloaded so the row, the button and the coins show the new
            // sign-in.
            loadSignDays();
            loadAccount();
        }).error(e -> {
            // On failure only the days are reloaded. If today is still open, that reload
            // re-enables the button; the account is left as it was.
            ToastHelper.show(this, e.getMessage(), Toast.LENGTH_SHORT);
            loadSignDays();
        }).execute();
    }

    /** The sign-in ad (site 6) in its place under the sign-in row. */
    private void showSignInAd() {
        signInAd = new SplashAdLoader(SIGN_AD_SITE, 0, 0);
        signInAd.setHandleListener(new AdCloseCallback() {
            @Override
            public ViewGroup getAdContainer() {
                return signAdContainer;
            }

            @Override
            public void onAdClose() {
                // Closing empties and hides the slot under the sign-in row.
                signAdContainer.removeAllViews();
                signAdContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdExposed() {
            }

            @Override
            public void onAdReady(AdController ad) {
            }

            @Override
            public void onAdComplete() {
            }

            @Override
            public void onError(int errorCode, String error) {
                // On a load error the slot is hidden.
                signAdContainer.setVisibility(View.GONE);
            }
        });
        signInAd.setActivity(this);
    }

    /** The video tasks of the welfare config, one row a level with its progress. */
    private void loadTasks() {
        queryLevelList().subscribe(levels -> {
            // Rows are rebuilt on each result, cleared first so repeated loads do not duplicate
            // them.
            taskList.removeAllViews();
            for (LevelListBean level : levels) {
                TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_benefit_task, taskList, false);
                // A reward status of 1 picks the done text. Both texts get the count, the finished
                // count and the count again.
                row.setText(getString(level.getRewardStatus() == 1 ? R.string.benefit_task_done : R.string.benefit_task,
                        level.getCount(), level.getFinishCount(), level.getCount()));
                taskList.addView(row);
            }
        }).execute();
    }

    /** Coins for ad-free days, confirmed in the exchange dialog and made at the server. */
    private void offerExchange() {
        // The dialog gets the coin count from the last account load and the single-day exchange.
        ExchangeVipDialog dialog = ExchangeVipDialog.newInstance(false, coins, EXCHANGE_DAYS);
        // On confirm, a new RewardExchanger makes the exchange, with the day count passed both as
        // strings and as an int.
        dialog.setListener(() -> new RewardExchanger(new RewardExchanger.ExchangeCallback() {
            @Override
            public void onSuccess(String message, int duration) {
                ToastHelper.show(BenefitActivity.this, message, Toast.LENGTH_SHORT);
                // A successful exchange reloads the account so the coins shown and the stored
                // coins follow the server.
                loadAccount();
            }

            @Override
            public void onError(String message) {
                // The error toast goes through runOnUiThread, so it shows on the main thread
                // whichever thread makes this callback.
                runOnUiThread(() -> ToastHelper.show(BenefitActivity.this, message, Toast.LENGTH_SHORT));
            }
        }).exchange(this, String.valueOf(EXCHANGE_DAYS), String.valueOf(EXCHANGE_DAYS), EXCHANGE_DAYS, EXCHANGE_REWARD_TYPE));
        dialog.show(getSupportFragmentManager(), "exchange_vip");
    }

    @Override
    public RequestFlow<BenefitActBean> queryBenefitAct(boolean isCache) {
        // The cache flag is passed through unchanged to BenefitDataLoader.
        return BenefitDataLoader.loadBenefitAct(this, isCache);
    }

    @Override
    public RequestFlow<BenefitActBean> refreshBenefit() {
        return BenefitDataLoader.fetchBenefitAct(this);
    }

    @Override
    public RequestFlow<List<LevelListBean>> queryLevelList() {
        // loadTasks uses this flow to build its task rows.
        return BenefitDataLoader.loadVideoLevels(this);
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the context the data loaders receive.
        return this;
    }
}
