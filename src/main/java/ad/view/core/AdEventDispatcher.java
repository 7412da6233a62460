package ad.view.core;

import ad.slot.AdRequest;

/**
 * 广告事件调度器接口。
 *
 * <p>定义广告事件上报与关闭通知等调度操作。
 */
public interface AdEventDispatcher {

    /**
     * 上报广告事件。
     *
     * @param eventType 事件类型
     * @param eventUrl  事件URL
     * @param adRequest 广告请求对象
     */
    void reportEvent(int eventType, String eventUrl, AdRequest adRequest);

    /**
     * 通知广告关闭。
     *
     * @param adController 广告控制器
     */
    void notifyClose(AdController adController);

    /**
     * 上报原始事件。
     *
     * @param eventType 事件类型
     * @param eventData 事件数据
     * @param adRequest 广告请求对象
     */
    void reportEventRaw(int eventType, String eventData, AdRequest adRequest);

}
