/*
 * Extends AdRewardCallback by redeclaring its close, ready, exposure and completion methods.
 * @CallSuper on onAdClose tells lint that overrides must call the overridden implementation.
 */
package app.ad.event;

import androidx.annotation.CallSuper;

import ad.view.core.AdController;

public interface AdFullCallback extends AdRewardCallback{

    /**
     * 广告关闭时执行
     */
    @Override
    @CallSuper
    void onAdClose(boolean valid, boolean rewarded);

    /**
     * 广告准备好
     */
    @Override
    void onAdReady(AdController adController);

    /**
     * 广告开始渲染
     */
    @Override
    void onAdExposed();

    /**
     * 广告播放完成
     */
    @Override
    void onAdComplete();

}
