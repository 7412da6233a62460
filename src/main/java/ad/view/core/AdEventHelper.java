package ad.view.core;

import ad.slot.AdRequest;
import app.ad.core.track.AdTracker;

/**
 * 广告事件上报辅助工具类。
 *
 * <p>封装广告事件的打点上报和关闭事件上报，
 * 遵循广告分析豁免策略（forbidEventAnalysis）。
 */
public final class AdEventHelper {

    /**
     * 拼接事件类型后上报。
     *
     * <p>当 {@code forbidEventAnalysis} 为 false 时，
     * 将事件类型和事件参数拼接后上报。
     *
     * @param eventTrigger 事件触发器
     * @param eventType    事件类型
     * @param eventUrl     事件参数
     * @param adRequest    广告请求对象
     */
    public static void reportEventWithSlot(AdEventDispatcher eventTrigger, int eventType, String eventUrl,
                                           AdRequest adRequest) {
        // Nothing is tracked when the slot sets forbidEventAnalysis. Otherwise the label joins
        // type and URL with an underscore, so type 3 with "show" gives "3_show".
        if (!adRequest.forbidEventAnalysis) {
            AdTracker.trackEvent(adRequest, eventType + "_" + eventUrl);
        }
    }

    /**
     * 上报广告关闭打点事件。
     *
     * <p>当 {@code forbidEventAnalysis} 为 false 时，
     * 通过 {@link AdTracker#trackClose(AdController)} 上报关闭打点。
     *
     * @param eventTrigger 事件触发器
     * @param adController 广告控制器
     */
    public static void trackClose(AdEventDispatcher eventTrigger, AdController adController) {
        // The gate reads the slot of the controller's own ad info, so that ad info and its slot
        // must be non-null.
        AdRequest adRequest = adController.getAdInfo().getAdSlot();
        if (!adRequest.forbidEventAnalysis) {
            AdTracker.trackClose(adController);
        }
    }

}
