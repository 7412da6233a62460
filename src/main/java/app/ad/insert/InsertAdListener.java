package app.ad.insert;

import ad.render.api.AdRenderListener2;

/**
 * 插屏广告监听
 */
public interface InsertAdListener extends AdRenderListener2 {
    /**
     * 关闭广告
     */
    void onAdClose();
}
