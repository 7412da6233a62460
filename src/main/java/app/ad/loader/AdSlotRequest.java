/*
 * Mutable holder bundling a load listener, request parameters and two flags for one ad slot
 * request. alreadyFitAd starts false and changes only through its setter or direct access, since
 * every field is public.
 */
package app.ad.loader;

import ad.controller.base.AdRequestParams;
import ad.view.core.AdController;

public class AdSlotRequest<T extends AdController> {

    // 广告监听
    public AdLoadListener<T> listener;
    // 广告代码位
    public AdRequestParams slot;
    // 是否预加载广告
    public boolean preLoadAd;
    // 是否已适配广告
    public boolean alreadyFitAd;

    public AdSlotRequest(AdLoadListener<T> listener, AdRequestParams slot, boolean preLoadAd) {
        this.listener = listener;
        this.slot = slot;
        this.preLoadAd = preLoadAd;
    }

    public void setAlreadyFitAd(boolean alreadyFitAd) {
        this.alreadyFitAd = alreadyFitAd;
    }

    public void setPreLoadAd(boolean preLoadAd) {
        this.preLoadAd = preLoadAd;
    }
}
