package app.ad.callback;

import ad.view.core.AdController;

/**
 * Base lifecycle callback; the container, close, reward and data callbacks here all extend it.
 */
public interface AdCallback {

    /**
     * 开始展示广告
     */
    void onAdExposed();

    /**
     * 加载广告成功后调用
     * @param ad 广告
     */
    void onAdReady(AdController ad);

    /**
     * 广告播放完成
     */
    void onAdComplete();

    /**
     * 广告播放错误
     * @param errorCode 错误码
     * @param error 错误内容
     */
    void onError(int errorCode, String error);

}
