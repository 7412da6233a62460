package com.torvalia.ptgapi.component.interaction;

import com.torvalia.adsdk.lib.interf.PtgInteractionAd;
import com.torvalia.adsdk.lib.model.Ad;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.model.InterstitialConfig;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 插屏消息管理
 */

public class InteractionMessageHandler {
    //参数集合
    private ConcurrentHashMap<String, InterstitialConfig> interstitialConfigMap = new ConcurrentHashMap<>();
    /**
     * All maps share one key (posId in the getters, rewardId elsewhere); onDestroy removes that
     * key from every map.
     */
    private ConcurrentHashMap<String, Ad> adMap = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, AdSlot> adSlotMap = new ConcurrentHashMap<>();
    //插屏回调集合
    private ConcurrentHashMap<String, PtgInteractionAd.AdInteractionListener> ptgInteractionAdLoaderMap = new ConcurrentHashMap<>();

    /**
     * Created lazily by the first getInstance call and kept for the life of the process.
     */
    private static volatile InteractionMessageHandler ourInstance = null;

    public static InteractionMessageHandler getInstance() {
        if (ourInstance == null) {
            synchronized (InteractionMessageHandler.class) {
                if (ourInstance == null) {
                    ourInstance = new InteractionMessageHandler();
                }
            }

        }
        return ourInstance;
    }

    private InteractionMessageHandler() {

    }

    /**
     * 获取插屏消息配置信息
     */
    public InterstitialConfig getInterstitialConfig(String posId) {
        // Returns null for an id never stored or already destroyed.
        return interstitialConfigMap.get(posId);
    }

    /**
     * 获取广告信息
     */
    public Ad getAdvertInfo(String posId) {
        return adMap.get(posId);
    }

    /**
     * 获取AdSlot
     */
    public AdSlot getAdSlot(String posId) {
        return adSlotMap.get(posId);
    }

    /**
     * 注册插屏回调逻辑类
     */
    public void registerRewardInteractionListener(String rewardId, PtgInteractionAd.AdInteractionListener rewardListener) {
        if (ptgInteractionAdLoaderMap.contains(rewardId)) {
            ptgInteractionAdLoaderMap.remove(rewardId);
        }
        // put replaces any listener already registered for this id. ConcurrentHashMap rejects
        // null, so a null id or listener throws NullPointerException.
        ptgInteractionAdLoaderMap.put(rewardId, rewardListener);
    }

    /**
     * 存储数据
     */
    public void setAdvertData(String rewardId, InterstitialConfig info, Ad ad, AdSlot slot) {
        // The first data stored for an id is kept until onDestroy; later calls with the same id
        // change nothing. A null id or argument throws NullPointerException.
        interstitialConfigMap.putIfAbsent(rewardId, info);
        adMap.putIfAbsent(rewardId, ad);
        adSlotMap.putIfAbsent(rewardId, slot);
    }

    /**
     * 回调广告展示
     */
    public void onAdShow(String rewardId) {
        // Callbacks for an id with no registered listener are silently dropped.
        PtgInteractionAd.AdInteractionListener ptgRewardAdLoader = ptgInteractionAdLoaderMap.get(rewardId);
        if (null != ptgRewardAdLoader) {
            ptgRewardAdLoader.onAdShow();
        }
    }

    /**
     * 回调广告点击
     */
    public void onAdClicked(String rewardId) {
        PtgInteractionAd.AdInteractionListener ptgRewardAdLoader = ptgInteractionAdLoaderMap.get(rewardId);
        if (null != ptgRewardAdLoader) {
            ptgRewardAdLoader.onAdClicked();
        }
    }

    /**
     * 回调广告关闭
     */
    public void onAdDismiss(String rewardId) {
        PtgInteractionAd.AdInteractionListener ptgRewardAdLoader = ptgInteractionAdLoaderMap.get(rewardId);
        if (null != ptgRewardAdLoader) {
            ptgRewardAdLoader.onAdDismiss();
        }
    }

    /**
     * 回调广告出错
     */
    public void onRenderError(String rewardId, int errorCode, String errorMessage) {
        PtgInteractionAd.AdInteractionListener ptgRewardAdLoader = ptgInteractionAdLoaderMap.get(rewardId);
        if (null != ptgRewardAdLoader) {
            ptgRewardAdLoader.onRenderError(errorCode, errorMessage);
        }
    }

    /**
     * After this, getters return null for the id and callbacks for it do nothing.
     */
    public void onDestroy(String rewardId) {
        //清除参数集合
        interstitialConfigMap.remove(rewardId);
        adMap.remove(rewardId);
        adSlotMap.remove(rewardId);
        //清除插屏回调集合
        ptgInteractionAdLoaderMap.remove(rewardId);
    }

}
