/*
 * Shows a chapter-end card of cash reward steps that the reader unlocks by watching rewarded video
 * ads and then withdraws to an Alipay account. shouldShow decides per chapter whether the card
 * fits and is due, using the start chapter, the chapter interval and a daily exposure cap; onShow
 * then paints the item states and either a tip or a countdown until the next video is allowed.
 * Clicking an item in state 1 loads a rewarded ad whose callbacks mark it claimed and call
 * tryWithdraw, while state 2 calls tryWithdraw directly. tryWithdraw walks login, app install,
 * account binding and authorisation before notifying the server. Per-day progress lives in
 * localData, which checkCache replaces when the date changes and which is saved through
 * WithdrawStore after state changes and on pause.
 */
package ad.reward.withdraw;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evveza.ad.R;
import com.evveza.ad.api.AdApi;
import com.evveza.ad.reader.bean.WithdrawLocalData;
import com.evveza.ad.reader.view.RewardWithdrawItem;
import com.evveza.ad.reader.view.RewardWithdrawView;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.common.ClickUtil;
import com.evveza.common.YYHandler;
import com.evveza.common.YYLog;
import com.evveza.common.YYUtils;
import com.evveza.common.http.base.NewApiListener;
import com.evveza.common.toast.YYToast;
import com.evveza.common.util.ScreenUtils;
import com.evveza.common.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ad.core.AppContext;
import ad.reward.video.RewardAdController;
import tc.t2.t0.report.ReportPayloads;
import app.ad.event.AdEventHelper;
import app.ad.event.AdFullCallback;
import ad.slot.AdRequest;
import ad.view.core.AdController;
import app.ad.manager.AdManager;
import app.popup.reward.RewardNotifier;
import app.ad.reader.common.auth.AlipayAuth;
import app.reader.core.stat.trace.StatTracker;
import app.reader.core.data.stat.UserSession;
import app.ad.reader.page.chapter.end.task.store.WithdrawStore;
import app.core.util.helper.ToastHelper;
import app.core.config.AppState;

public class RewardWithdrawAdView extends ChapterEndTaskBase {
    /**
     * Margins and content height are converted from dp once; shouldShow requires their sum (245
     * dp) to fit in the remaining page height.
     */
    public final int topMargin = (int) ScreenUtils.dpToPx(AppContext.getContext(), 5);
    public final int bottomMargin = (int) ScreenUtils.dpToPx(AppContext.getContext(), 10);
    public final int height = (int) ScreenUtils.dpToPx(AppContext.getContext(), 230);
    public RewardWithdrawView withdrawView;
    /**
     * Used as a set of chapter ids where the card was already exposed, so returning to such a
     * chapter shows it again without re-checking the rules.
     */
    public HashMap<Integer, Integer> expMap = new HashMap<>();
    /**
     * Chapter ids rejected by the interval rule, so a later check in the same chapter stays
     * rejected even after lastValidNo changes.
     */
    public HashMap<Integer, Integer> cancel = new HashMap<>();
    /**
     * Valid chapter number of the last exposure, the base for the interval rule.
     */
    public int lastValidNo = 0;
    /**
     * isWithdraw records a manual tap (true) versus an automatic withdrawal after an ad (false);
     * isLoginAndWithdraw marks a pending retry after login; isUgc blocks a second claim request
     * while one is in flight.
     */
    public boolean inited = false, isWithdraw = false, isLoginAndWithdraw = false, isUgc = false;
    public WithdrawLocalData localData;
    public int selectedIndex;
    /**
     * Entries 0 to 2 are shown as claims progress; the last entry is the message used once every
     * item is done.
     */
    public CharSequence[] showTips = new CharSequence[4];
    public AdRequest adItemCache;
    public CountDownTimer countDown;

    public RewardWithdrawAdView() {
        //设置tips样式
        SpannableString ss = new SpannableString("现金红包仅剩 99 个，点击提现秒到账");
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        // The bold span covers positions 6 to 9, the space and the two-digit count, and is reused
        // for each of the three strings.
        ss.setSpan(styleSpan, 6, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        showTips[0] = ss;
        ss = new SpannableString("现金红包仅剩 66 个，点击提现秒到账");
        ss.setSpan(styleSpan, 6, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        showTips[1] = ss;
        ss = new SpannableString("现金红包仅剩 18 个，点击提现秒到账");
        ss.setSpan(styleSpan, 6, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        showTips[2] = ss;
        showTips[3] = "今日红包已全部领取，明天再来领取吧";

        localData = WithdrawStore.load();
    }

    @SuppressLint("InflateParams")
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.yyad_reward_withdraw_view, null);
        withdrawView = view.findViewById(R.id.yyad_reward_withdraw);

        withdrawView.setOnWithdrawItemClickListener(item -> onItemClick(item));
        // Gets null when config or its reward settings are missing.
        withdrawView.setRewardSteps(getRewardSteps());

        return view;
    }

    @Override
    public int getTopMargin() {
        return topMargin;
    }

    @Override
    public int getBottomMargin() {
        return bottomMargin;
    }

    @Override
    public int getContentHeight() {
        return height;
    }

    @Override
    public boolean shouldShow() {
        // Any of these conditions hides the card before the interval bookkeeping is initialised.
        if (AdManager.getInstance().isEnabled() || AppState.DeviceInfo.getNetworkType() == 4 || UserSession.isVip()
                || config == null || config.rewardWithDrawCfg == null || config.flipMode == 4){
            return false;
        }
        if (!inited) {
            inited = true;
            // Starting at minus the interval lets the first eligible chapter pass: with interval
            // 3, chapter 1 gives 1 - (-3) = 4, which is above 3.
            lastValidNo = -config.rewardWithDrawCfg.interval;
        }
        if (config.remainHeight < getTopMargin() + getContentHeight() + getBottomMargin()) {
            return false;
        }
        //已经展示过的正常展示
        if (expMap.containsKey(config.chapterId)) {
            return true;
        }
        if (config.validChapterNo < config.rewardWithDrawCfg.startChapter) {
            return false;
        }
        if (cancel.containsKey(config.chapterId)) {
            return false;
        }
        //展示间隔  不包含规则中设置的值
        if (config.validChapterNo - lastValidNo <= config.rewardWithDrawCfg.interval) {
            cancel.put(config.chapterId, config.chapterId);
            return false;
        }
        if (WithdrawStore.isAllClaimed(localData.itemStatus)) {
            return false;
        }
        //展示次数
        if (config.rewardWithDrawCfg.times < 0) {
            return false;
        }
        if (config.rewardWithDrawCfg.times > 0 && localData.exposedCount >= config.rewardWithDrawCfg.times) {
            return false;
        }
        return true;
    }

    @Override
    public void checkCache() {
        // The stored date string is compared with today's; on a mismatch a fresh state replaces
        // the old one and is saved at once.
        if (!TextUtils.equals(localData.date, YYUtils.getCurrDate("yyyy-MM-dd"))) {
            localData = WithdrawLocalData.newState();
            WithdrawStore.save(localData);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This flag is set when a login is started from tryWithdraw. It is cleared on the first
        // resume, which retries the withdrawal once if the user has logged in.
        if (isLoginAndWithdraw) {
            isLoginAndWithdraw = false;
            // Saves before the retry so the state is persisted even when the user is still not
            // logged in.
            WithdrawStore.save(localData);
            if (UserSession.isLogin()) {
                tryWithdraw(isWithdraw, selectedIndex);
            }
        }
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // Any running countdown is stopped on attach; onShow starts a new one with the remaining
        // time if the cooldown is still active.
        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        WithdrawStore.save(localData);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Detaching drops a pending login retry, so a later resume does not withdraw.
        isLoginAndWithdraw = false;
    }

    @Override
    public void onShow() {
        withdrawView.setItemStatuses(getItemStatusCodes());
        onThemeChanged(config.skin, config.bgColor, config.textColor, config.night);
        //检测倒计时
        boolean canAd = isExposureDue();
        boolean withdrawDone = WithdrawStore.isAllDone(localData.itemStatus);
        if (canAd || withdrawDone) {
            // Once every item is done, tipsIndex is pinned to the final message.
            if(withdrawDone) localData.tipsIndex = showTips.length - 1;
            // tipsIndex grows by one per claim, so the clamp keeps it inside the four-entry array.
            int tipsIndex = Math.min(localData.tipsIndex, showTips.length - 1);
            withdrawView.setRewardTips(showTips[tipsIndex]);
        } else {
            // Remaining time is the cooldown minus the elapsed time: adInterval 60 and the last
            // video 20 s ago give 40000 ms.
            long interval = config.rewardWithDrawCfg.adInterval * 1000L;
            startCountDown(interval - (System.currentTimeMillis() - localData.lastSucceedTime));
        }
        reportExposure();
    }

    @Override
    public void onThemeChanged(int skin, int bgColor, int textColor, boolean night) {
        if (withdrawView == null) {
            return;
        }
        int tipTextColor;
        // The plain text colour is used during the cooldown or for the final tip; otherwise a
        // highlight colour is picked, with separate values for night mode and skin 5.
        if (!isExposureDue() || localData.tipsIndex == showTips.length - 1) {
            tipTextColor = textColor;
        } else if (night) {
            tipTextColor = 0xff712903;
        } else if (skin == 5) {
            tipTextColor = 0xffbf4e12;
        } else {
            tipTextColor = 0xfff26f2a;
        }

        withdrawView.applyTheme(skin, textColor, tipTextColor, night);
    }

    @Override
    public void onHidden() {

    }

    private void startCountDown(long totalTime) {
        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }
        // Ticks every second and shows the remaining time as mm:ss.
        countDown = new CountDownTimer(totalTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (withdrawView != null) {
                    String time = Util.Time.millis2String(millisUntilFinished, "mm:ss");
                    withdrawView.setRewardTips(String.format("继续看书，%s之后可再次看视频提现", time));
                }
            }

            @Override
            public void onFinish() {
                // When the cooldown ends the card is repainted with a tip; the item exposure
                // report runs again because reportExposure only reports once per chapter.
                onShow();
                reportItemExposures();
            }
        };
        countDown.start();

    }

    //视频奖励成功，修改状态
    private void markItemClaimed(final int index, String claimCode) {
        if (localData == null) {
            return;
        }
        for (int i = 0; i < localData.itemStatus.size(); i++) {
            WithdrawLocalData.ItemStatus status = localData.itemStatus.get(i);
            if (i == index) {
                status.claimCode = claimCode;
                status.state = 2;
            } else if (i == index + 1) {
                status.state = 1;
            }
        }
        localData.tipsIndex ++;
        WithdrawStore.save(localData);
    }

    //核销正常，修改状态
    private void markItemDone(int index) {
        // Marks the item as withdrawn, saves, and repaints through onShow.
        if (localData == null) {
            return;
        }
        for (int i = 0; i < localData.itemStatus.size(); i++) {
            WithdrawLocalData.ItemStatus status = localData.itemStatus.get(i);
            if (i == index) {
                status.state = 3;
            }
        }
        WithdrawStore.save(localData);
        onShow();
    }

    private void reportExposure() {
        //曝光上报 本章只能上报一次
        if (!expMap.containsKey(config.chapterId)) {
            expMap.put(config.chapterId, config.chapterId);
            // The exposure also resets the interval base and counts toward the daily cap in
            // shouldShow.
            lastValidNo = config.validChapterNo;
            localData.exposedCount++;
            StatTracker.getInstance().track("12-44-1", "show",
                    StatTracker.getInstance().buildParams(config.rewardWithDrawCfg.id, config.trace, new HashMap<>()));
            reportItemExposures();
        }
    }

    private boolean isExposureDue() {
        // True only when strictly more than adInterval seconds have passed since the last rewarded
        // video that paid out.
        return System.currentTimeMillis() - localData.lastSucceedTime > (long) config.rewardWithDrawCfg.adInterval * 1000;
    }

    private void tryWithdraw(boolean isWithdraw, int index) {
        if (!UserSession.isLogin()) {
            YYToast.showToast(AppContext.getContext(), "登录账号可领取奖励", Toast.LENGTH_SHORT, AppContext.isNightMode());
            // The retry flag is set only when the view sits in a ReadActivity, so onResume can
            // withdraw after the login screen returns.
            if (rootView.getContext() instanceof ReadActivity) {
                isLoginAndWithdraw = true;
                //用户登录点击
                ((ReadActivity) rootView.getContext()).userLoginEvent("12-44-1");
            }
            return;
        }

        if (!AlipayAuth.isAlipayInstalled(rootView.getContext())) {
            YYHandler.getInstance().runOnUi(() -> showNoAlipayTip());
            return;
        }

        if (!UserSession.isAlipayBound()) {
            // The result goes through onVerifyResult, requestAuth and onAuthResult, and ends by
            // calling tryWithdraw again with the same arguments.
            AlipayAuth.getInstance().bindAccount((success, authCode, msg) -> onVerifyResult(isWithdraw, index, success, authCode, msg));
            return;
        }

        if (localData == null || localData.itemStatus == null || localData.itemStatus.isEmpty()) {
            return;
        }

        if (index >= localData.itemStatus.size()) {
            return;
        }

        // isUgc is set before the request and cleared on failure or after handleClaimed, so
        // repeated taps do not send duplicate claims.
        if (isUgc) {
            return;
        }
        isUgc = true;

        // The report uses a one-based position, index + 1.
        String reportJson = ReportPayloads.taskLevelReportJson(config.bookId, config.chapterId, config.rewardWithDrawCfg.id, 17, index + 1);
        AdApi.notifyVideoReward(58, localData.itemStatus.get(index).claimCode, reportJson, 0, new NewApiListener<Object>() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onSuccess(Object data) {
                if (rootView != null) {
                    // Posted to the view's thread because handleClaimed repaints the card and
                    // shows a toast.
                    rootView.post(() -> handleClaimed(index, isWithdraw));
                }
            }

            @Override
            public void onFailure(int code, String errMsg) {
                YYLog.logE("chapterEndTask", "提现  领取金额失败 code : " + code +" msg : "+errMsg);
                showMessage(errMsg);
                isUgc = false;
            }

            private void handleClaimed(int position, boolean withdraw) {
                // The amount is in cents: 150 becomes "1.50" in the toast. The success is reported
                // before the item is marked done and repainted.
                int finalReward = WithdrawStore.calcAmount(position, config.rewardWithDrawCfg);
                reportWithdrawSuccess(position, withdraw, finalReward);
                markItemDone(position);

                String msg = String.format("支付宝已到账%.2f元", finalReward / 100f);
                YYToast.showToast(AppContext.getContext(), msg, Toast.LENGTH_LONG, AppContext.isNightMode());
                isUgc = false;
            }
        });
    }

    private void reportWithdrawSuccess(int index, boolean isWithdraw, int finalReward) {
        YYLog.logE("chapterEndTask", "提现  上报提现成功，位置：" + (index + 1) + "  触发类型：" + (isWithdraw ? "手动2" : "自动1") + " 领取的金额：" + finalReward+"分");
        HashMap<String, String> param = new HashMap<>();
        param.put("index", String.valueOf(index + 1));
        // Type 2 is a tap on a state-2 item, type 1 the withdrawal started from an ad callback.
        param.put("type", isWithdraw ? "2" : "1");
        param.put("amount", String.valueOf(finalReward));
        StatTracker.getInstance().track("12-44-3", "show",
                StatTracker.getInstance().buildParams(config.rewardWithDrawCfg.id, config.trace, param));
    }

    private RewardAdController loadRewardAd(final int index) {
        // The controller is kept in the inherited progressTracker; the caller must still hand it
        // an Activity.
        progressTracker = new RewardAdController(58, config.bookId, config.chapterId, "");
        progressTracker.setNotifyTime(1);
        progressTracker.setHandleListener(new AdFullCallback() {
            @Override
            public void onReward(Context context, AdRequest adItem) {
                adItemCache = adItem;
                // The item is marked claimed as soon as the reward arrives, using the claim code
                // from the ad's config.
                markItemClaimed(index, adItemCache.adContentItem.config.claimCode);
                //类型 13、12 在广告关闭时提现，其余类型在奖励回调时提现
                if (adItemCache.adContentItem.config.sourceType != 13
                        && adItemCache.adContentItem.config.sourceType != 12) {
                    isWithdraw = false;
                    tryWithdraw(false, index);
                }
                RewardNotifier.showRewardToast();
            }

            @Override
            public void onAdClose(boolean hasReward, boolean isInsert) {
                AdEventHelper.showRewardToast(this, hasReward, isInsert);
                // Without a reward lastSucceedTime is left unchanged, so no cooldown starts.
                if (!hasReward) {
                    return;
                }
                if (adItemCache.adContentItem.config.sourceType == 13
                        || adItemCache.adContentItem.config.sourceType == 12) {
                    isWithdraw = false;
                    tryWithdraw(false, index);
                }
                // This timestamp starts the cooldown that isExposureDue and the countdown measure.
                localData.lastSucceedTime = System.currentTimeMillis();
                WithdrawStore.save(localData);
                onShow();
            }

            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onAdComplete() {
                AdEventHelper.onAdHide(this);
            }

            @Override
            public void onAdExposed() {
                AdEventHelper.onAdDestroy(this);
            }

            @Override
            public void onAdReady(AdController adController) {
                AdEventHelper.onLoadResult(this, adController);
            }
        });

        return progressTracker;
    }

    //全局上报单个item的曝光
    private void reportItemExposures() {
        // Item exposures are reported only outside the cooldown, once per item in state 1 with its
        // one-based position.
        if (!isExposureDue()) {
            return;
        }

        for (int i = 0; i < localData.itemStatus.size(); i++) {
            WithdrawLocalData.ItemStatus status = localData.itemStatus.get(i);
            if (status.state == 1) {
                int index = i + 1;
                YYLog.logE("chapterEndTask", "提现  上报单个条目的曝光，曝光的位置：" + index);
                HashMap<String, String> param = new HashMap<>();
                param.put("index", String.valueOf(index));
                StatTracker.getInstance().track("12-44-2", "show",
                        StatTracker.getInstance().buildParams(config.rewardWithDrawCfg.id, config.trace, param));
            }
        }
    }

    //获取条目的状态。1：视频广告可领，2：可提现，3：已领取
    private List<Integer> getItemStatusCodes() {
        // Returns an empty list when there is no local state, so the view shows no statuses.
        List<Integer> codes = new ArrayList<>();
        if (localData == null || localData.itemStatus == null) {
            return codes;
        }

        for (WithdrawLocalData.ItemStatus status : localData.itemStatus) {
            codes.add(status.state);
        }
        return codes;
    }

    private void onItemClick(RewardWithdrawItem item) {
        // Debounces rapid taps before any state check.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        //已领取时提示
        if (item.getState() == 3) {
            YYToast.showToast(AppContext.getContext(), "奖励已领取", Toast.LENGTH_SHORT, AppContext.isNightMode());
            return;
        }
        if (item.getState() == 1) {
            //需要等待下一个条目
            if (!isExposureDue()) {
                YYToast.showToast(AppContext.getContext(), "视频正在准备中，继续看书稍后再来看视频提现吧", Toast.LENGTH_SHORT, AppContext.isNightMode());
                return;
            }
            //可以加载广告
            selectedIndex = item.getIndex();
            HashMap<String, String> param = new HashMap<>();
            param.put("index", String.valueOf(item.getIndex() + 1));
            StatTracker.getInstance().track("12-44-2", "click",
                    StatTracker.getInstance().buildParams(config.rewardWithDrawCfg.id, config.trace, param));

            progressTracker = loadRewardAd(item.getIndex());
            // Casts the view's context to Activity, which the ad controller needs to show the
            // video.
            progressTracker.setActivity((Activity) rootView.getContext());
            return;
        }
        if (item.getState() == 2) {
            //领取奖励，判断本地是否存在数据
            isWithdraw = true;
            selectedIndex = item.getIndex();
            tryWithdraw(isWithdraw, item.getIndex());
            return;
        }
    }

    /**
     * Keeps only positive cash values, in order: cash1 = 30, cash2 = 0, cash3 = 100 give [30,
     * 100].
     */
    private List<Integer> getRewardSteps() {
        if (config == null || config.rewardWithDrawCfg == null) {
            return null;
        }
        List<Integer> rewardSteps = new ArrayList<>();
        if (config.rewardWithDrawCfg.cash1 > 0) {
            rewardSteps.add(config.rewardWithDrawCfg.cash1);
        }
        if (config.rewardWithDrawCfg.cash2 > 0) {
            rewardSteps.add(config.rewardWithDrawCfg.cash2);
        }
        if (config.rewardWithDrawCfg.cash3 > 0) {
            rewardSteps.add(config.rewardWithDrawCfg.cash3);
        }
        return rewardSteps;
    }

    private void showNoAlipayTip() {
        ToastHelper.show(rootView.getContext(), "您的手机未安装支付宝", Toast.LENGTH_LONG);
    }

    private void onVerifyResult(boolean isWithdraw, int index, boolean success, String authCode, String msg) {
        if (success) {
            // The binding auth code is passed on to authorize on the view's thread.
            rootView.post(() -> requestAuth(authCode, isWithdraw, index));
        } else {
            showMessage(msg);
        }
    }

    private void requestAuth(String authCode, boolean isWithdraw, int index) {
        AlipayAuth.getInstance().authorize((Activity) rootView.getContext(),
                authCode,
                (success, authCode1, msg1) -> onAuthResult(isWithdraw, index, success, authCode1, msg1));
    }

    private void onAuthResult(boolean isWithdraw, int index, boolean success, String authCode, String msg) {
        if (success) {
            if (rootView != null) {
                // After successful authorisation the withdrawal is retried on the view's thread.
                rootView.post(() -> withdrawAfterLogin(isWithdraw, index));
            }
        } else {
            showMessage(msg);
        }
    }

    private void withdrawAfterLogin(boolean isWithdraw, int index) {
        // Re-enters tryWithdraw, which now repeats every check before calling the server.
        tryWithdraw(isWithdraw, index);
    }
}
