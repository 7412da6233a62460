package app.ad.loader;

import android.content.Context;

import java.util.List;

import ad.view.core.AdController;

/**
 * Generic in the controller type, so onAdsLoaded delivers a List<T> matching the AdSlotRequest<T>
 * that carries this listener; isAdReady is the only method returning a value.
 */
public interface AdLoadListener<T extends AdController> {

    /**
     * 请求开始回调
     */
    void onLoadStart();

    /**
     * 请求结束回调
     */
    void onLoadFinish();

    /**
     * 请求成功回调
     * @param ads 广告列表
     */
    void onAdsLoaded(List<T> ads);

    /**
     * 请求失败回调
     * @param code 异常码
     * @param msg 异常信息
     */
    void onLoadError(int code, String msg);

    /**
     * 请求中回调
     * @param adContext 上下文
     */
    void onAdRequest(Context adContext);

    /**
     * 倒计时刷新
     * @param adContext 上下文
     * @param isFinish 是否结束倒计时
     * @param isSkip 是否可以跳过
     */
    void onAdRefresh(Context adContext, boolean isFinish, boolean isSkip);

    /**
     * 广告请求超时
     */
    void onAdTimeout();

    /**
     * 广告展示
     * @param context 上下文
     */
    void onAdShow(Context context);

    /**
     * 广告 是否展示
     */
    boolean isAdReady();
}
