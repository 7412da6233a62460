package ad.view.core.base;

/**
 * 广告扩展信息类。
 *
 * <p>承载广告的各类扩展字段，包括样式、排名、ECPM 等。
 */
public class AdExtra {
    public interface AdExtraConstants {
        int TYPE_NORMAL = 0;
        int TYPE_SCREEN = 1;
    }

    // ==================== 广告状态相关 ====================

    /** 广告状态 */
    public int status = 0;

    public boolean noSkip;

    /** 交互锁定 */
    public boolean interactionLocked;

    /** 背景 */
    public boolean screenBackground;

    /** 结束 */
    public boolean finished;

    /** 显示结束卡片 */
    public boolean showEndCard;

    public int closeDelay;

    /**
     * 计数
     */
    public int count;

    /**
     * 计数索引
     */
    public int countIdx = 0;

    /**
     * 播放次数
     */
    public int playCount;

    /**
     * 点击次数
     */
    public int clickCount;

    private boolean shouldShowCountDown;

    private boolean screenAdShowed;

    private boolean screenInsertAd;

    public int full;

    public int tagLevel;

    public int countDownDuration;

    public boolean showClose;
    private int countDownTime;


    // ==================== 渲染样式相关 ====================

    /** 样式类型 */
    public int styleType;

    // ==================== 交互相关 ====================

    /** 进度条 */
    public float progressRatio = 0f;

    /** 进度 */
    public float progressRate = 0f;

    /**
     * 交互类型
     */
    public int interactionType;

    /**
     * 交互方式
     */
    public int interactType;

    /**
     * 行为
     */
    public int behavior;

    // ==================== 素材相关 ====================

    /** 广告源 */
    public String adSource = "";

    /** 最大显示次数 */
    public int maxShowCount = 2147483647;

    /** 页面索引 */
    public int pageNum = 0;

    public int pageIndex;

    public int sortIndex;

    /**
     * 标题
     */
    public String title = "";

    /**
     * 描述
     */
    public String desc = "";

    /**
     * 点击类型
     */
    public int clickType;

    public boolean skipEnabled = false;

    /**
     * 素材地址
     */
    public String materialUrl = "";

    /**
     * 额外信息
     */
    public String extraInfo = "";

    /**
     * 模版类型
     */
    public int templateType;

    // ==================== 错误/信息相关 ====================

    /** 错误 */
    public boolean hasError;

    /**
     * 广告名称
     */
    public String adName;

    /** 广告位ID */
    public String adSlotId = "";

    /** 关闭 */
    public boolean hasClosed = false;

    /**
     * 备用数据
     */
    public String spareData = "";

    public int dislikeType;

    // ==================== ECPM/定价相关 ====================

    /** 索引 */
    public int ecpmIndex;

    /** 等级 */
    public int ecpmLevel;

    /** 排名 */
    public int sortRank;

    public int bidRank;

    /** 差异定价 */
    public int difCpFlag;

    /**
     * Written by setPoolIdx. setEcpmPoolIdx writes ecpmIndex instead.
     */
    public int poolSlot;

    // ==================== 源/类型相关 ====================

    /**
     * 源类型
     */
    public int sourceType = 0;

    /**
     * 是否有展示过
     */
    public boolean hasShown = false;

    /**
     * A behavior of 0 means no behavior is set.
     */
    public boolean hasBehavior() {
        return behavior != 0;
    }

    /**
     * Status 2 and 3 mark a bid slot, 1 is interactive and 0 is normal. Any other value matches
     * none of these checks.
     */
    public boolean isBidSlot() {
        return status == 2 || status == 3;
    }

    /**
     * countDownTime is private, so it is read and written only through this getter and
     * setCountDownTime.
     */
    public int getCountDownTime() {
        return countDownTime;
    }

    public boolean isNormalStatus() {
        return status == 0;
    }

    public boolean isScreenAdShowed() {
        return screenAdShowed;
    }

    public boolean isScreenInsertAd() {
        return screenInsertAd;
    }

    public boolean isInteractive() {
        return status == 1;
    }

    public boolean isShouldShowCountDown() {
        return shouldShowCountDown;
    }

    public void setCountDownTime(int countDownTime) {
        this.countDownTime = countDownTime;
    }

    /**
     * Stored as an int flag, where true gives 1 and false gives 0.
     */
    public void setDifCp(boolean difCp) {
        this.difCpFlag = difCp ? 1 : 0;
    }

    public void setEcpmPoolIdx(int ecpmPoolIdx) {
        this.ecpmIndex = ecpmPoolIdx;
    }

    /**
     * Stored as an int flag, where true gives 1 and false gives 0.
     */
    public void setFull(boolean full) {
        this.full = full ? 1 : 0;
    }

    public void setPoolIdx(int poolIdx) {
        this.poolSlot = poolIdx;
    }

    public void setScreenAdShowed(boolean screenAdShowed) {
        this.screenAdShowed = screenAdShowed;
    }

    public void setScreenInsertAd(boolean screenInsertAd) {
        this.screenInsertAd = screenInsertAd;
    }

    public void setShouldShowCountDown(boolean shouldShowCountDown) {
        this.shouldShowCountDown = shouldShowCountDown;
    }

    // ==================== 池子/展示记录 ====================
    /** 全屏模式：0 普通，1 插屏全屏，2 弹出（激励后显示） */
    public int screenMode;
    /** 设置全屏模式时当天的全屏次数 */
    public int dailyFullScreenCount;
    /** 展示时间 */
    public long showTime;
    /** 倒计时是否已开始 */
    public boolean countDownStarted;
    /** 来源池：1 缓存池，2 共享池 */
    public int poolSource;
    /** 是否已过期 */
    public boolean expired;
    /** 所在层级（加载器 key） */
    public int level;
    /** 交给的加载器 id */
    public int loaderId;
    /** 广告商名称 */
    public String cpName = "";
    /** 自定义刷新时间（秒），0 为不自定义 */
    public int customRefreshTime;
    /** 刷新时间 */
    public int refreshTime;
    /** 全屏点击 */
    public int fullScreenClick;
    /** 激励类型，0 为无 */
    public int rewardType;
    /** 是否已发放激励 */
    public boolean rewarded;
    /** 自动播放 */
    public boolean autoPlay;
    /** 广告类型标记 */
    public int type;
    /** 通用标记 */
    public boolean flag;
    /** 倒计时标记，释放时清零 */
    public int countDownFlag;

    /** 池子分类：3 保底，4 预留 */
    public int poolCategory;
    /** 平台给出的 ecpm（分） */
    public int ecpm;
    /** 平台竞价报价 */
    public int bidPrice;
    /** 素材 id（点击限制用） */
    public String materialId;
    public String cpMaterialId;
    public String globalMaterialId;
    /** 不显示刷新 */
    public boolean hideRefresh;
    /** 广告组 id、插入位置、高价标记 */
    public String groupId;
    public int insertPosition;
    public String highPrice;
    /** 次一档价格 */
    public int ttOption;
    /** 关闭原因 */
    public int closeReason;
    /** 池中最高 ecpm */
    public int maxEcpm;
    /** 使用的位置 id */
    public int useSiteId;
    /** 预留层级，0 为不预留 */
    public int reserveLevel;

    /** A screen ad: granted mode 1, or an insert ad of site 75 (InsertAdCache gives it its hover time). */
    public boolean isScreenAd() {
        return screenMode == 1 || hoverEnabled;
    }

    /** A popup ad: mode 2, or an insert ad of site 80 (InsertAdCache marks it as from its pool). */
    public boolean isPopupAd() {
        return screenMode == 2 || poolFlag;
    }

    // ==================== 加载/展示时记下的值 ====================
    /** 加载序号 */
    public int sequence;
    /** 所属书籍 id */
    public int bookId;
    /** 本地配置的展示时长 */
    public int localOption;
    /** 不自动播放 */
    public boolean autoPlayDisabled;
    /** 平台素材来源 id、包名 */
    public String sourceId;
    public String pkgName;
    public String clickUrl;
    public String creativeId;
    /** 下一个使用的位置 id */
    public int nextSiteId;
    public boolean adSwitchOn;
    public boolean hideLogo;
    /** 已提示过下载 */
    public boolean showPrompt;
    public int platformTag;
    /** 免广告分钟数 */
    public int freeMinutes;
    /** 点击位置（相对广告渲染区域） */
    public float setScreenAdShowed;
    public float setScreenInsertAd;
    /** 下载列表中的位置、稳定排序序号 */
    public int position;
    public int stableIndex;
    /** 多广告组 */
    public boolean multi;
    /** 悬停展示及其时长（毫秒） */
    public boolean hoverEnabled;
    public int hoverTimeout;
    /** 来自池子 */
    public boolean poolFlag;
    /** 正在展示 */
    public boolean showing;

    public void setPosition(int position) {
        this.position = position;
    }

    public void setStableIndex(int stableIndex) {
        this.stableIndex = stableIndex;
    }

    public void setMulti(boolean multi) {
        this.multi = multi;
    }

    public void setHoverEnabled(boolean hoverEnabled) {
        this.hoverEnabled = hoverEnabled;
    }

    public void setHoverTimeout(int hoverTimeout) {
        this.hoverTimeout = hoverTimeout;
    }

    public void setPoolFlag(boolean poolFlag) {
        this.poolFlag = poolFlag;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    /** The API partner's flag of the ad (its adFlag). */
    public int adFlag;

    /** The ad may not show a shake view (set by a network that forbids it for the ad). */
    public boolean forbidShake;

    /** The ad's video was loaded ahead of its show (the API feed wrapper preloads it once). */
    public boolean preloaded;
}
