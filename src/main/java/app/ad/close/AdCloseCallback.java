/*
 * Ad callback that also supplies a host container and receives the close event.
 */
package app.ad.close;

import android.view.ViewGroup;

import app.ad.callback.AdCallback;

public interface AdCloseCallback extends AdCallback {

    /**
     * 获取父容器
     */
    ViewGroup getAdContainer();


    /**
     * 广告关闭回调
     */
    void onAdClose();
}
