/*
 * Gathers ad state callbacks as empty default methods: show, click, skip, exposure, playback,
 * reward, load, close, deep link, app start, market, mini program and landing page events. An
 * implementer overrides only the events it cares about, and any it leaves alone do nothing when
 * called. No method takes arguments, so which event fired is told only by the method name.
 */
package app.ad.listener2;

/**
 * 广告状态监听接口
 */
public interface AdStateListener {
    
    
    /**
     * 广告展示
     */
    default void onAdShow() {}
    
    /**
     * 广告点击
     */
    default void onAdClick() {}
    
    /**
     * 广告跳过
     */
    default void onAdSkip() {}
    
    /**
     * 广告曝光
     */
    default void onAdExpose() {}
    
    /**
     * 广告开始播放
     */
    default void onAdStart() {}

    /**
     * 广告暂停
     */
    default void onAdPause() {}

    /**
     * 广告恢复播放
     */
    default void onAdResume() {}

    /**
     * 广告奖励
     */
    default void onAdReward() {}

    /**
     * 广告视频缓存完成
     */
    default void onAdVideoCached() {}

    /**
     * 广告结束
     */
    default void onAdEnd() {}

    /**
     * 广告重播
     */
    default void onAdReplay() {}
    /**
     * The load and close callbacks below include near-synonyms, such as onAdLoaded and onAdLoad,
     * onAdDismissed and onAdDismiss, and onAdClose and onAdClosed. Each is a distinct method, so
     * an override of one is not reached through a call to another.
     */
    default void onAdLoaded() {}
    default void onAdFailed() {}
    default void onAdDismissed() {}
    default void onAdRefresh() {}
    default void onIntentSuccess() {}
    default void onAppOpen() {}
    default void onAdClose() {}
    default void onAdClosed() {}
    default void onAdDetach() {}
    default void onAdDismiss() {}
    default void onAdError() {}
    default void onAdExpand() {}
    default void onAdExposed() {}
    default void onAdLoad() {}
    default void onAdReady() {}
    default void onAdRender() {}
    default void onAppInstallByScheme() {}
    default void onAppInstalled() {}
    default void onAppNotInstalled() {}
    default void onAppOpened() {}
    default void onAppUninstallByScheme() {}
    default void onAppUninstalled() {}
    default void onClose() {}
    /**
     * Deep link events exist under both spellings, DeepLink and Deeplink. An implementer must
     * override the spelling its caller uses, since the two sets do not forward to each other.
     */
    default void onDeepLinkClick() {}
    default void onDeepLinkEnd() {}
    default void onDeepLinkFailed() {}
    default void onDeepLinkStart() {}
    default void onDeeplinkFail() {}
    default void onDeeplinkNotInstalled() {}
    default void onDeeplinkOpen() {}
    default void onDeeplinkStart() {}
    default void onDeeplinkSuccess() {}
    default void onDialogDismiss() {}
    default void onDialogShow() {}
    default void onDislike() {}
    default void onDownloadStart() {}
    default void onHide() {}
    default void onInstallStart() {}
    /**
     * App start outcomes are split by how the app is reached, by package or by scheme, alongside
     * general success and failure callbacks. A listener that wants every outcome must override
     * each variant.
     */
    default void onInvokeApp() {}
    default void onInvokeAppFail() {}
    default void onInvokeAppFailByPackage() {}
    default void onInvokeAppFailByScheme() {}
    default void onInvokeAppStart() {}
    default void onInvokeAppSuccess() {}
    default void onInvokeAppSuccessByPackage() {}
    default void onInvokeAppSuccessByScheme() {}
    default void onLandingClose() {}
    default void onLandingOpen() {}
    default void onLandingPageClosed() {}
    default void onLandingPageShown() {}
    /**
     * Market callbacks also come under several names, such as onMarketOpened, onOpenMarketSuccess
     * and onStartMarketSuccess, and each is independent of the others.
     */
    default void onMarketFailed() {}
    default void onMarketOpen() {}
    default void onMarketOpened() {}
    default void onOpenAppEnd() {}
    default void onOpenAppFailed() {}
    default void onOpenAppPaused() {}
    default void onOpenAppResumed() {}
    default void onOpenAppStart() {}
    default void onOpenCancel() {}
    default void onOpenLandingPage() {}
    default void onOpenMarket() {}
    default void onOpenMarketFail() {}
    default void onOpenMarketSuccess() {}
    default void onOpenMiniProgram() {}
    default void onOpenMiniProgramFail() {}
    default void onOpenMiniProgramSuccess() {}
    default void onOpenSchemeFail() {}
    default void onOpenSchemeSuccess() {}
    default void onOpenWebFail() {}
    default void onOpenWebSuccess() {}
    default void onPageClosed() {}
    default void onPageLoaded() {}
    default void onReady() {}
    default void onRefresh() {}
    default void onRelease() {}
    default void onRenderFail() {}
    default void onRenderSuccess() {}
    default void onRetry() {}
    default void onStartAppByPackage() {}
    default void onStartAppByScheme() {}
    default void onStartAppBySchemePrev() {}
    default void onStartAppFail() {}
    default void onStartAppSuccess() {}
    default void onStartAppSuccessAlt() {}
    default void onStartMarket() {}
    default void onStartMarketFail() {}
    default void onStartMarketSuccess() {}
    default void onStop() {}
    default void onVideoEnd() {}
    default void onWeChatAppletSuccess() {}
    default void onWeChatAppletSuccessAlt() {}
    default void onWebOpen() {}
}
