package app.reader.ad.video.screen.slot;

import android.app.Activity;

import ad.controller.base.AdRequestParams;
import ad.slot.AdRequest;

/**
 * 广告提供商接口，定义广告位的初始化、加载和显示
 */
public interface AdProvider<Cfg> {

    /*
     * 初始化广告位
     */
    void init();

    /**
     * 加载广告
     *
     * @param config 广告位配置
     */
    void loadWithConfig(Cfg config);

    /**
     * 展示广告
     *
     * @param activity 当前 Activity
     * @param config   广告位配置
     */
    void show(Activity activity, Cfg config);

    /**
     * 释放广告资源
     */
    void release();

    /**
     * 广告是否就绪
     */
    boolean isReady();

    /**
     * 根据请求参数创建广告请求
     *
     * @param params 广告请求参数
     * @return AdRequest 实例
     */
    AdRequest createAdapter(AdRequestParams params);

    int getLayout();
    /**
     * AdRegistry.loadAd calls this with the slot's layout type, then writes adInfo on the returned
     * slot.
     */
    public AdSlot2<Cfg> getSlot(int layoutType);
}
