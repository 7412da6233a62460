/*
 * Offers a reading-time reward interstitial built from a list of tasks, each a tier with a
 * threshold in minutes and a state. isReady picks the highest reached tier whose state is not 2
 * and rejects it if it repeats the last accepted tier or was already exposed. show opens the
 * read-time task dialog, whose confirm button loads a reward video. loadWithConfig reports the
 * remembered tier and the state list and records the tier as exposed. release forgets the tier so
 * the repeat check starts over.
 */
package screen.ad.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.evveza.adreader.ui.dialogFragment.ReadTimeTaskDialogFragment;
import com.evveza.common.YYLog;

import java.util.HashMap;
import java.util.List;

import ad.content.model.AdContentItem;
import ad.controller.base.AdRequestParams;
import ad.slot.AdRequest;
import ads.model.Slot;
import app.ad.core.AppContext;
import app.config.prefs.ScreenReadTimeUtil;
import screen.config.ReadTimeScreenConfig;
import screen.config.ReadTimeTask;
import app.reader.ad.video.screen.slot.AdSlot2;
import screen.ad.base.ScreenAdBase;

/**
 * title: 插屏 - 阅读时长插屏：分时长插屏
 */
public class ReadTimeScreenAd extends ScreenAdBase<ReadTimeScreenConfig> {
    // 先找到满足的最大档位
    // 对当前最大档位进行可领取判断

    public static final String TAG = "ScreenReadTime";

    /**
     * -2 matches no list index and differs from the -1 that findMaxTierIndex returns when no tier
     * is reached, so the first qualifying tier passes the repeat check. show does nothing while
     * this is negative.
     */
    public int lastTierIndex = -2;
    /**
     * Latest findMaxTierIndex result, written on each isReady call that gets past the config
     * check.
     */
    public int maxTierIndex;

    @Override
    public AdSlot2<ReadTimeScreenConfig> getSlot(int layout) {
        AdSlot2<ReadTimeScreenConfig> adSlot = super.getSlot(layout);
        // The slot takes the config current at this moment from AppContext.
        adSlot.setConfig(AppContext.getReadTimeScreenConfig());
        adSlot.adId = generateId();
        adSlot.priority = 1;
        adSlot.widthDp = 1;
        return adSlot;

    }

    @Override
    public void release() {
        YYLog.logE(TAG, "【插屏阅读时长】 重置插页阅读时长 ------ ");
        lastTierIndex = -2;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public boolean isReady() {
        YYLog.logE(TAG, "【插屏阅读时长】 检测开始");
        YYLog.logE(TAG, AppContext.getReadTimeScreenConfig() == null ? "【插屏阅读时长】配置为空" : AppContext.getReadTimeScreenConfig().toString());
        if (AppContext.getReadTimeScreenConfig() == null) {
            YYLog.logE(TAG, "【插屏阅读时长】配置为空，不展示");
            return false;
        }
        // Checks run in order: missing config, no reached tier, same tier as last time, tier
        // already exposed. Only a tier passing all four is remembered. Example: isReady accepts
        // tier 1 and stores 1, so a later call still at tier 1 stops at the repeat check.
        this.maxTierIndex = findMaxTierIndex();
        YYLog.logE(TAG, "【插屏阅读时长】当前阅读时长满足最大档位下标 -- " + maxTierIndex);
        if (maxTierIndex == -1) {
            YYLog.logE(TAG, "【插屏阅读时长】没有可领取的档位 ------------");
            return false;
        }
        if (lastTierIndex == maxTierIndex) {
            YYLog.logE(TAG, "【插屏阅读时长】两次下标相同 不展示");
            return false;
        }
        // 当前档位是否曝光过
        if (!ScreenReadTimeUtil.isPositionNotShown(maxTierIndex)) {
            YYLog.logE(TAG, "【插屏阅读时长】当前档位曝光过 ------------");
            return false;
        }
        // 可领取才来记录档位下标
        lastTierIndex = maxTierIndex;
        shown = true;
        YYLog.logE(TAG, "【插屏阅读时长】满足展示条件，去展示 ------");
        return true;
    }

    @Override
    public AdRequest createAdapter(AdRequestParams params) {
        AdContentItem adContentItems = super.buildAdRequest(params.originId, "", "lad_screen_reward", 0);
        // The local slot's layout comes from getLayout, the same 5003 that ScreenAdManager uses as
        // this provider's key.
        return new AdRequest.AdRequestBuilder().setBookId(params.bookId).setSiteId(params.siteId).setOriginId(params.originId).
            setRequestAdType(63).setForbidEventAnalysis(true)
            .setLocalOption(new Slot.SlotBuilder().setLayout(getLayout()).build())
            .setAdContentItem(adContentItems).build();
    }

    @Override
    public int getLayout() {
        return 5003;
    }

    /** The tier reached is offered in the read-time task dialog: its coins for a reward video. */
    @Override
    public void show(Activity activity, ReadTimeScreenConfig cfg) {
        // A negative lastTierIndex means isReady has not accepted a tier since construction or the
        // last release, so there is nothing to offer.
        if (!(activity instanceof FragmentActivity) || cfg == null || lastTierIndex < 0) {
            return;
        }
        // Passes the one-based tier number and the gold of the remembered tier, so cfg must hold
        // at least lastTierIndex + 1 tasks.
        ReadTimeTaskDialogFragment dialog = ReadTimeTaskDialogFragment.newInstance(lastTierIndex + 1,
                cfg.getTaskList().get(lastTierIndex).gold, "", 0);
        dialog.setListener(new ReadTimeTaskDialogFragment.ReadTimeTaskListener() {
            @Override
            public void onConfirm(int levelId) {
                dialog.closeDialog();
                // Confirm closes the dialog first, then loads the reward video with origin id 15
                // and today's read seconds. Cancel only closes.
                loadAd(activity, 15, AppContext.getTodayReadSeconds(), "lad_screen_reward", cfg);
            }

            @Override
            public void onCancel(int levelId) {
                dialog.closeDialog();
            }
        });
        dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), TAG);
    }

    @Override
    public void loadWithConfig(ReadTimeScreenConfig config) {
        // The tier reported and recorded here is lastTierIndex from the last accepted isReady, not
        // anything read from config.
        shown = false;
        // 上报当前曝光的档位
        HashMap<String, String> map = new HashMap<>();
        // Sent one-based, e.g. index 2 goes out as levelId 3.
        map.put("levelId", "" + (lastTierIndex + 1));
        AppContext.reportEvent("12-77-1", "show", 0, "", map);
        reportTierList();
        // Next, the tier is recorded through ScreenReadTimeUtil, the helper isReady asks whether a
        // tier was already exposed.
        YYLog.logE(TAG, "【插屏阅读时长】 真正曝光 ------ " + lastTierIndex + "    " + this);
        // 记录当前曝光档位
        ScreenReadTimeUtil.recordShownPosition(lastTierIndex);
    }

    // 上报档位列表
    public void reportTierList() {
        // Reads the config fresh from AppContext. A null or empty task list reports nothing.
        List<ReadTimeTask> taskList = AppContext.getReadTimeScreenConfig().getTaskList();
        if (taskList == null || taskList.size() == 0) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Joins every task's state in list order with commas, e.g. states 1, 0, 2 give 1,0,2.
        for (int i = 0; i < taskList.size(); i++) {
            sb.append(taskList.get(i).state);
            if (i < taskList.size() - 1) {
                sb.append(",");
            }
        }
        YYLog.logE(TAG, "【插屏阅读时长】 档位曝光集合 ------ " + sb.toString());
        HashMap<String, String> stateListMap = new HashMap<>();
        stateListMap.put("stateList", sb.toString());         // 曝光档位集合
        AppContext.reportEvent("12-77-2", "show", 0, "", stateListMap);
    }

    /**
     * These three hooks are empty, so close, reward and error have no effect beyond the toasts and
     * AdEventHelper calls in ScreenAdBase.loadAd.
     */
    @Override
    public void onAdClosed(boolean ecpmReportSuccess, ReadTimeScreenConfig item) {
    }

    @Override
    public void onRewardEarned(Context context, AdRequest adAdapter, ReadTimeScreenConfig item) {
    }

    @Override
    public void onAdError(int code, String msg, ReadTimeScreenConfig item){
    }

    // 从后往前查找阅读时长已满足且状态不为 2 的最大档位下标
    public int findMaxTierIndex() {
        // Read time is in seconds and thresholds in minutes, hence the factor of 60.
        int currReadTime = AppContext.getTodayReadSeconds();
        YYLog.logE(TAG, "【插屏阅读时长】当前阅读时长 : " + currReadTime);
        List<ReadTimeTask> taskList = AppContext.getReadTimeScreenConfig().getTaskList();

        if (taskList == null || taskList.size() == 0) {
            return -1;
        }
        // Scans from the end, so the highest qualifying index wins. Example: thresholds 5, 10, 30
        // minutes with states 0, 0, 2 and 1900 seconds read: index 2 needs 1800 but has state 2,
        // so index 1, needing 600, is returned.
        for (int i = taskList.size() - 1; i >= 0 ; i--) {
            if (currReadTime >= taskList.get(i).readMinutes * 60 && taskList.get(i).state != 2) {
                return i;
            }
        }
        return -1;
    }
}
