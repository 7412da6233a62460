package app.ad.data;

import app.ad.callback.AdCallback;
import ads.view.ViewHandler;

/**
 * Callback for parsing ad data into a ViewHandler, reporting success, failure and status codes.
 */
public interface AdDataCallback extends AdCallback {

    /**
     * 解析数据完成
     * @param adController ViewHandler
     */
    void onDataReady(ViewHandler adController);

    /**
     * 解析数据失败
     * @param adController ViewHandler
     */
    void onDataFailed(ViewHandler adController);

    /**
     * 广告状态变化
     * @param errCode 状态码
     */
    void onStatusChanged(int errCode);

    /**
     * The ad's view is done with (its close event, as the fill loaders report it); hosts that
     * show it take it away.
     * @param adController ViewHandler
     */
    default void onAdRendered(ViewHandler adController) {
    }
}
