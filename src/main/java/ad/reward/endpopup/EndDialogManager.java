/*
 * Decides whether to queue a chapter-end popup after the user loses VIP or ad-free status, and
 * preloads ad 78 to back it. A FlagPair persisted in AdCacheStore records whether VIP (visible) or
 * ad-free (active) was held. resolveDialogType compares those flags with the current status to
 * pick a dialog type. The singleton's methods share adState (0 idle, 1 loading, 2 ready),
 * dialogType, lastCloseTime and vipGranted. checkAndLoadEndReward starts the load through
 * AdRewardController with a DialogAdListener, whose stop event returns through handleLoadEnd. A
 * ready popup is reported through AdStatusCallback.onCodeChanged.
 */
package ad.reward.endpopup;

import android.app.Activity;

import com.evveza.common.YYLog;

import app.reader.core.data.stat.UserSession;
import app.ad.event.AdStatusCallback;
import app.ad.loader.AdLoaderRegistry;
import app.ad.loader.BaseAdManager;
import reader.ad.cache.AdCacheStore;
import app.bean.FlagPair;

/**
 * 章节结束弹窗管理类
 * 统一管理VIP过期和免广告过期弹窗的展示逻辑
 */
public class EndDialogManager {
    private static final String TAG = "EndDlgTag";
    
    public static final int STATE_NONE = 0;
    public static final int STATE_LOST_FREE = 1; // 失去免广告状态
    public static final int STATE_LOST_VIP = 2; // 失去VIP状态

    /**
     * Public and not final, so every caller shares this one mutable state.
     */
    public static EndDialogManager instance = new EndDialogManager();
    
    /**
     * 免广告预加载状态：0 未加载，1 加载中，2 已加载
     */
    public int adState;

    /**
     * 当前弹窗类型
     */
    public int dialogType;

    /**
     * 上次处理广告加载结果的时间
     */
    public long lastCloseTime;

    /**
     * 是否已记录过获取vip
     */
    public boolean vipGranted;
    

    /**
     * 私有构造函数
     */
    private EndDialogManager() {
        // 私有构造函数，防止外部实例化
    }

    public static EndDialogManager getInstance() {
        return instance;
    }

    /**
     * 处理广告加载结束事件
     */
    private void onLoadEnd(AdStatusCallback dialogInteractionListener) {
        YYLog.logD(TAG, "广告加载结束: ");
        
        // Example: a load that ends 10 s after lastCloseTime was set only refreshes the timestamp,
        // so repeated ends within 30 s keep moving the window forward.
        if(isInCooldown()){
            YYLog.logD(TAG, "加载结束，不过本轮已经设置过弹窗状态，不再处理: ");
            lastCloseTime = System.currentTimeMillis();
            return;
        }


        // Compares the top ecpm in pool 667 with the configured price of 78. The -1 returned for
        // an empty pool never beats a non-negative price.
        if (isAdPriceHigher(78)) {
            YYLog.logD(TAG, "请求有满足条件的广告: ");
            adState = 2;
            dialogInteractionListener.onCodeChanged(dialogType);
        } else {
            YYLog.logD(TAG, "请求没有有满足条件的广告，本轮结束: ");
            // A failed round clears both persisted flags, so resolveDialogType returns STATE_NONE
            // until a flag is marked again.
            resetDialogState();
        }
        lastCloseTime = System.currentTimeMillis();
    }


    private boolean isNoAdConfig() {
        BaseAdManager adManager = AdLoaderRegistry.getInstance().getLoader(78);
        return adManager == null || !adManager.isOpen();
    }

    private boolean isInCooldown() {
        // lastCloseTime starts at 0, so the first call is never in cooldown.
        return System.currentTimeMillis() - lastCloseTime < 30 * 1000L;
    }

    /**
     * 检查并加载章节结束弹窗
     * 
     * @param adActivity 广告Activity
     * @param bookId 书籍ID
     * @param chapterId 章节ID
     * @param dialogInteractionListener 弹窗交互监听器
     */
    public void checkAndLoadEndReward(Activity adActivity,
                                      int bookId,
                                      int chapterId,
                                      AdStatusCallback dialogInteractionListener) {
        // A null listener returns before any state is touched.
        if (dialogInteractionListener == null) {
            return;
        }
        YYLog.logD(TAG, "checkAndLoadEndReward: "); 

        boolean vipIng = UserSession.isVip();
        if (vipIng) {
            YYLog.logD(TAG, "当前vip不走此逻辑: ");
            // Persists visible=true once per vipGranted cycle; resetDialogState clears vipGranted
            // so a later VIP is recorded again.
            if(!vipGranted){
               markVipObtained();
            }
            adState = 0;
            return;
        }

        if(isNoAdConfig()){
            YYLog.logD(TAG, "没有配置不走此逻辑: ");
            adState = 0;
            return;
        }
        
        // Also writes dialogType, which onLoadEnd and checkVipState read later.
        if (!updateDialogType()) {
            YYLog.logD(TAG, "不满足到期弹窗条件: ");
            adState = 0;
            return;
        }
        
        if (adState == 2) {
            YYLog.logD(TAG, "满足到期弹窗,排队展示弹窗: ");
            dialogInteractionListener.onCodeChanged(dialogType);
            return;
        }

        // adState 1 means a load is in flight; this blocks duplicate loads until the load end sets
        // 2 or resets to 0.
        if (adState != 0) {
            YYLog.logD(TAG, "本轮已经加载过: ");
            return;
        }
        YYLog.logD(TAG, "满足预加载条件，进行广告预加载: ");
        AdRewardController.getInstance().loadAdWithStateListener(
                adActivity,
                78,
                bookId,
                chapterId,
                new DialogAdListener(this,dialogInteractionListener));
        adState = 1;
        // A pool ad already priced high enough makes the popup ready at once. lastCloseTime is set
        // so that an onLoadEnd arriving within 30 s only refreshes the timestamp instead of
        // notifying again or resetting.
        if (isAdPriceHigher(78)) {
            YYLog.logD(TAG, "广告池有满足条件的广告: ");
            lastCloseTime = System.currentTimeMillis();
            adState = 2;
            dialogInteractionListener.onCodeChanged(dialogType);
        }
    }

    /**
     * 检查VIP状态并返回弹窗类型
     * 
     * @return 弹窗类型常量
     */
    public int checkVipState() {
        boolean isVip = UserSession.isVip();
        // 检查本地数据是否获取过vip
        FlagPair flagPair = AdCacheStore.getEndDialogFlags();
        if(flagPair == null){
            flagPair = new FlagPair();
        }

        // 保存获取记录到本地
        flagPair.visible = isVip;
        AdCacheStore.saveEndDialogFlags(flagPair);

        YYLog.logD(TAG, "checkVipState: isVip："+isVip+",adState:"+adState+",dialogType:"+dialogType);
        if (flagPair.visible) {
            YYLog.logD(TAG, "当前vip，不走此逻辑: ");
            vipGranted = true;
            adState = 0;
            return STATE_NONE;
        }

        boolean isRewardFree = AdRewardController.getInstance().isAdFreeTime()
                || AdCacheStore.isFreeTime("screen_free_time");

        // 已加载且不是免广告期间的免广告到期弹窗时，返回当前弹窗类型
        if (adState == 2 && (!isRewardFree || dialogType != STATE_LOST_FREE)) {
            return dialogType;
        }
        
        adState = 0;
        return STATE_NONE;
    }
    
    /**
     * 检查免广告和VIP过期状态
     * 
     * @return 弹窗类型常量
     */
    public int checkFreeAdAndVipState() {
        boolean isVip = UserSession.isVip();
        boolean isRewardFree = AdRewardController.getInstance().isAdFreeTime()
                || AdCacheStore.isFreeTime("screen_free_time");
        FlagPair flagPair = AdCacheStore.getEndDialogFlags();
        if (flagPair == null) {
            flagPair = new FlagPair();
        }
        // 保存获取记录到本地
        flagPair.active = isRewardFree;
        flagPair.visible = isVip;
        AdCacheStore.saveEndDialogFlags(flagPair);

        YYLog.logD(TAG, "checkFreeAdAndVipState: isVip："+isVip+"，isAdFree:"+isRewardFree+",adState:"+adState+",dialogType:"+dialogType);
        if(flagPair.visible){
            vipGranted = true;
            return STATE_NONE;
        }

        if (adState == 2) {
            return dialogType;
        }
        
        return STATE_NONE;
    }
    
    /**
     * 检查并返回弹窗类型
     * 
     * @return 弹窗类型，如果不需要显示则返回STATE_NONE
     */
    public int resolveDialogType() {
        if(isNoAdConfig()){
            return STATE_NONE;
        }
        // A configured limit of 0 or less turns the popup off. The default of 20 for a closed ad
        // is never reached here, because isNoAdConfig returned first.
        if (AdRewardController.getInstance().getRequestLimit(78) <= 0) {
            YYLog.logD(TAG, "没有配置不走此逻辑: ");
            return STATE_NONE;
        }

        FlagPair flagPair = AdCacheStore.getEndDialogFlags();

        if(flagPair == null || (!flagPair.visible && !flagPair.active)){
            YYLog.logD(TAG, "本轮没有获取过vip和免广告: ");
            return STATE_NONE;
        }
        
        YYLog.logD(TAG, "当前本地数据，是否获得过vip: " + flagPair.visible + ",是否获得过免广告：" + flagPair.active  +
                ",当前是否vip："+UserSession.isVip()+",当前是否免广告："+(AdRewardController.getInstance().isAdFreeTime()
                || AdCacheStore.isFreeTime("screen_free_time")));
        
        // VIP loss is checked first, so if both flags are set and both statuses are lost,
        // STATE_LOST_VIP wins.
        if (flagPair.visible && !UserSession.isVip()
                ) {
            YYLog.logD(TAG, "失去vip: ");
            return STATE_LOST_VIP;
        }
        if (flagPair.active && !AdRewardController.getInstance().isAdFreeTime() &&
                !AdCacheStore.isFreeTime("screen_free_time")) {
            YYLog.logD(TAG, "失去免广告: ");
            return STATE_LOST_FREE;
        }
        return STATE_NONE;
    }
    
    /**
     * 检查广告价格是否高于配置价格
     * @param adType 广告类型
     * @return 是否满足条件
     */
    public boolean isAdPriceHigher(int adType) {
        YYLog.logD(TAG, "当前广告池最高价格：" + AdRewardController.getInstance().getMaxPrice() +"，配置价格：" + AdRewardController.getInstance().getAdPrice(adType));

        // getMaxPrice and getAdPrice are queried afresh for the log and again for the result.
        return AdRewardController.getInstance().getMaxPrice() > AdRewardController.getInstance().getAdPrice(adType);
    }
    
    /**
     * 更新弹窗类型
     * @return 是否有弹窗类型更新
     */
    public boolean updateDialogType() {
        dialogType = resolveDialogType();
        return dialogType != STATE_NONE;
    }

    /**
     * Clears the persisted flags and the in-memory adState and vipGranted, but leaves dialogType
     * and lastCloseTime as they are.
     */
    public void resetDialogState() {
        YYLog.logD(TAG, "重置到期弹窗状态: ");
        // 重置广告状态
        FlagPair flagPair = AdCacheStore.getEndDialogFlags();
        if(flagPair == null){
            flagPair = new FlagPair();
        }
        // 重置状态
        flagPair.visible = false;
        flagPair.active = false;
        AdCacheStore.saveEndDialogFlags(flagPair);
        adState = 0;
        vipGranted = false;
    }

    /**
     * 设置免广告
     */
    public void markFreeAdObtained() {
        FlagPair flagPair = AdCacheStore.getEndDialogFlags();
        if(flagPair == null){
            flagPair = new FlagPair();
        }
        // 保存获取记录到本地
        flagPair.active = true;
        // Sets only active, keeping whatever visible value was stored.
        AdCacheStore.saveEndDialogFlags(flagPair);
    }
    
    /**
     * 设置vip
     */
    public  void markVipObtained() {
        YYLog.logD(TAG, "setVip 设置获取过vip: ");
        FlagPair flagPair = AdCacheStore.getEndDialogFlags();
        if(flagPair == null){
            flagPair = new FlagPair();
        }
        // 保存获取记录到本地
        flagPair.visible = true;
        AdCacheStore.saveEndDialogFlags(flagPair);
        vipGranted = true;
    }

    /**
     * Public entry that DialogAdListener uses to reach the private onLoadEnd.
     */
    public void handleLoadEnd(AdStatusCallback listener) {
            onLoadEnd(listener);
    }
}
