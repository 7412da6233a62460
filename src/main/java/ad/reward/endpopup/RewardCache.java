/*
 * Holds the ad popup configs in a singleton and picks entries to suit today's reading time.
 * setReadAdCfg stores the ReadAdConfig and hands its ivcTouchCfg to RewardController. The banner,
 * overlay, chapter and exposure getters each turn today's read minutes into a level through
 * getLayerByReadTime with their own tactic type. Each then returns the list entry whose
 * comma-separated todayRtlText holds that level, or else the last entry with empty text.
 * getTacticByEcpm uses the overlay pick to map an eCPM to a gift value.
 */
package ad.reward.endpopup;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.evveza.ad.reader.bean.VipCfg;
import com.evveza.ad.reader.bean.WaBaoCfg;
import com.evveza.common.YYLog;

import app.ad.config3.ReadAdConfig;
import app.ad.manager.AdManager;
import app.ad.core.AppContext;
import app.bean.SignInConfig;
import ad.sdk.core.ordering.reward.RewardController;
import video.config.BannerCfg;
import video.config.ChapterCfg;
import video.config.ExposureCfg;
import video.config.GiftRangeCfg;
import video.config.OverlayCfg;
import video.config.OverlayOneCfg;
import video.config.TacticCfg;

/**
 * 缓存 弹窗广告的配置
 */
public class RewardCache {

    /**
     * Created eagerly; getInstance always returns this object.
     */
    public static RewardCache INSTANCE = new RewardCache();

    private RewardCache() {

    }

    public static RewardCache getInstance() {
        return INSTANCE;
    }

    private static final String TAG = "RewardCache";

    /**
     * Null until setReadAdCfg gets a non-null value; while it is null the five config getters
     * return null and getLayerByReadTime and getTacticByEcpm return 0.
     */
    private ReadAdConfig readAdCfg;//聚合广告相关的配置
    private SignInConfig signInCfg;//签到触发规则
    private VipCfg vipCfg;//沉浸式阅读会员配置
    private WaBaoCfg waBaoCfg;//趣味挖宝

    /**
     * 按ECPM所在区间获取覆层策略中对应的值，没有命中返回0
     */
    public int getTacticByEcpm(int ecpm) {
        // Ranges are half-open and the first match wins: with 0–100 and 100–200, an eCPM of 100
        // takes the second range's gift; no overlay group, no gift list or no match gives 0.
        int tacticId = 0;
        OverlayCfg groupCfg = getLevelTacticGroup();
        if (groupCfg != null && groupCfg.ecpmGiftList != null) {
            for (GiftRangeCfg cfg : groupCfg.ecpmGiftList) {
                if (ecpm >= cfg.start && ecpm < cfg.end) {
                    tacticId = cfg.gift;
                    break;
                }
            }
        }
        return tacticId;
    }

    /**
     * 获取用户阅读时长对应最新的处于哪一层
     */
    public int getLayerByReadTime(int tacticType) {
        // Returns 0 whenever the config, the tactic entry or its level items are missing, or when
        // no range fits.
        int level = 0;
        if (readAdCfg == null || readAdCfg.rtlList == null || readAdCfg.rtlList.size() <= 0) {
            YYLog.logD(TAG, "分层没有配置: ");
            return level;
        }
        //获取当前的阅读到哪一层举例
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            switch (tacticType){
                case 1001:
                    level = 0;
                    break;
                case 1002:
                    level = 2;
                    break;
                case 1003:
                    level = 4;
                    break;
                case 1004:
                    level = 0;
                    break;
            }
        }
        TacticCfg tacticCfg = null;
        //获取当前类型的配置
        for (TacticCfg temp : readAdCfg.rtlList) {
            if (temp != null && temp.tacticType == tacticType) {
                tacticCfg = temp;
            }
        }
        YYLog.logD(TAG, "全部配置：" + new Gson().toJson(tacticCfg));
        if (tacticCfg == null || tacticCfg.levelItems == null || tacticCfg.levelItems.size() <= 0) {
            YYLog.logD(TAG, "没有配置");
            return 0;
        }
        //获取阅读时长 -- 转化为分钟
        int duration = AppContext.getTodayReadSeconds() / 60;//持续时间：分钟
        YYLog.logD(TAG, "阅读时长秒：" + AppContext.getTodayReadSeconds() + " 阅读时长分钟：" + duration);
        for (TacticCfg.TacticLevel levelCfg : tacticCfg.levelItems) {
            if (levelCfg == null) {
                continue;
            }
            // Minute ranges are half-open and checked in list order, so with 0–30 and 30–60, 30
            // minutes yields the second item's level.
            if (duration >= levelCfg.start && duration < levelCfg.end) {
                String msg = "使用的层级: " + levelCfg.level;
                return levelCfg.level;
            }
        }
        return 0;
    }

    public SignInConfig getSignInCfg() {
        return signInCfg;
    }

    /**
     * Chooses the banner entry for the level of tactic type 1002.
     */
    public BannerCfg getLevelConfig() {
        BannerCfg resultCfg = null;
        if (readAdCfg == null || readAdCfg.videoBannerCfgList == null || readAdCfg.videoBannerCfgList.size() <= 0) {
            return resultCfg;
        }
        String level = "0";
        //获取当前的配置
        level = getLayerByReadTime(1002) + "";
        YYLog.logD(TAG, "配置level: " + level);


        for (BannerCfg temp : readAdCfg.videoBannerCfgList) {
            if (temp == null) {
                continue;
            }
            // Each empty-text entry replaces the previous default, so the last one wins, and it is
            // returned only if no entry lists the level.
            if (TextUtils.isEmpty(temp.todayRtlText)) {
                //没有配置阅读文案的作为默认配置
                resultCfg = temp;
                continue;
            }
            // Matching is exact: split does not trim, so in "1, 2" the part " 2" never equals "2".
            String[] levels = temp.todayRtlText.split(",");
            //获取适合的配置
            for (String s : levels) {
                if (level.equals(s)) {
                    String msg = "获取配置: " + temp.toString();
                    return temp;
                }
            }
        }
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String msg = "获取到默认配置: " + (resultCfg == null ? "null" : resultCfg.toString());
        }
        return resultCfg;
    }

    /**
     * 获取覆层策略
     */
    public OverlayCfg getLevelTacticGroup() {
        // Same selection as getLevelConfig over the overlay list, with tactic type 1003.
        OverlayCfg resultCfg = null;
        if (readAdCfg == null || readAdCfg.videoOverlayCfgList == null || readAdCfg.videoOverlayCfgList.size() <= 0) {
            return resultCfg;
        }
        String level = "0";
        //获取当前的配置
        level = getLayerByReadTime(1003) + "";
        YYLog.logD(TAG, "配置level: " + level);


        for (OverlayCfg temp : readAdCfg.videoOverlayCfgList) {
            if (temp == null) {
                continue;
            }
            if (TextUtils.isEmpty(temp.todayRtlText)) {
                //没有配置阅读文案的作为默认配置
                resultCfg = temp;
                continue;
            }
            String[] levels = temp.todayRtlText.split(",");
            //获取适合的配置
            for (String s : levels) {
                if (level.equals(s)) {
                    String msg = "获取配置: " + temp.toString();
                    return temp;
                }
            }
        }
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String msg = "获取到默认配置: " + (resultCfg == null ? "null" : resultCfg.toString());
        }
        return resultCfg;
    }

    /**
     * Returns the single overlay config with no level lookup; null before a config is set.
     */
    public OverlayOneCfg getReadLimitTactic() {
        if (readAdCfg == null) {
            return null;
        }
        return readAdCfg.videoOverlayOneCfg;
    }

    /**
     * Same selection over the chapter list with tactic type 1004; a match is also logged.
     */
    public ChapterCfg getLevelTacticItem() {
        ChapterCfg resultCfg = null;
        //获取当前的配置列表
        if (readAdCfg == null || readAdCfg.videoChapterCfgList == null || readAdCfg.videoChapterCfgList.size() <= 0) {
            return resultCfg;
        }
        String level = "0";
        //获取当前的配置
        level = getLayerByReadTime(1004) + "";
        YYLog.logD(TAG, "配置level: " + level);

        for (ChapterCfg temp : readAdCfg.videoChapterCfgList) {
            if (temp == null) {
                continue;
            }
            if (TextUtils.isEmpty(temp.todayRtlText)) {
                //没有配置阅读文案的作为默认配置
                resultCfg = temp;
                continue;
            }
            String[] levels = temp.todayRtlText.split(",");
            //获取适合的配置
            for (String s : levels) {
                if (level.equals(s)) {
                    String msg = "获取配置: " + temp.toString();
                    YYLog.logD(TAG, msg);
                    return temp;
                }
            }
        }
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String msg = "获取到默认配置: " + (resultCfg == null ? "null" : resultCfg.toString());
        }
        return resultCfg;
    }

    /**
     * Same selection over the exposure text list with tactic type 1001.
     */
    public ExposureCfg getLevelRule() {
        //获取当前的配置列表
        ExposureCfg resultCfg = null;
        if (readAdCfg == null || readAdCfg.videoTextCfgList == null || readAdCfg.videoTextCfgList.size() <= 0) {
            return resultCfg;
        }
        String level = "0";
        //获取当前的配置
        level = getLayerByReadTime(1001) + "";
        YYLog.logD(TAG, "配置level: " + level);

        for (ExposureCfg temp : readAdCfg.videoTextCfgList) {
            if (temp == null) {
                continue;
            }
            if (TextUtils.isEmpty(temp.todayRtlText)) {
                //没有配置阅读文案的作为默认配置
                resultCfg = temp;
                continue;
            }
            String[] levels = temp.todayRtlText.split(",");
            //获取适合的配置
            for (String s : levels) {
                if (level.equals(s)) {
                    if (AdManager.getInstance().getConfigManager().isDebug()) {
                        String msg = "获取配置: " + temp.toString();
                        YYLog.logD(TAG, msg);
                    }
                    return temp;
                }
            }
        }
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String msg = "获取到默认配置: " + (resultCfg == null ? "null" : resultCfg.toString());
        }
        return resultCfg;
    }

    public VipCfg getVipCfg() {
        return vipCfg;
    }

    public WaBaoCfg getWaBaoCfg() {
        return waBaoCfg;
    }

    public void setReadAdCfg(ReadAdConfig readAdCfg) {
        // A null argument is ignored, so the earlier config stays in place.
        if (readAdCfg == null) {
            return;
        }
        this.readAdCfg = readAdCfg;
        // Pushes the touch config at once so RewardController follows each new ReadAdConfig.
        syncAdCache();
    }

    /**
     * Can be called again to re-send the current ivcTouchCfg; does nothing if either it or
     * readAdCfg is null.
     */
    public void syncAdCache() {
        if (readAdCfg == null) {
            return;
        }
        if (readAdCfg.ivcTouchCfg != null) {
            RewardController.getInstance().setConfig(readAdCfg.ivcTouchCfg);
        }
    }

    /**
     * Stored as given, null included.
     */
    public void setSignInCfg(SignInConfig signInCfg) {
        this.signInCfg = signInCfg;
    }

    public void setVipCfg(VipCfg vipCfg) {
        this.vipCfg = vipCfg;
    }

    public void setWaBaoCfg(WaBaoCfg waBaoCfg) {
        this.waBaoCfg = waBaoCfg;
    }
}
