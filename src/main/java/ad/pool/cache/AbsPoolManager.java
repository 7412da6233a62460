/*
 * Keeps pooled ad objects in two lists, a cache pool and a shared pool, and each list is locked on
 * itself whenever it is changed. Entries are tagged with poolSource 1 or 2 as they enter, so the
 * identity-based removal methods skip ads that belong to the other pool. Each request method gets
 * a loader from createLoader and passes it the request with a callback. Success goes to
 * onAdsLoaded and failure to onAdFailed, and in both cases the request id is cleared.
 * onConfigLoaded copies the cap and timeout settings into upperLimit, lowerLimit and cacheTime,
 * and getEmptyAd chooses from a merged snapshot of both pools without removing anything.
 */
package ad.pool.cache;

import android.content.Context;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.ad.core.AppContext;
import app.ad.AdCallback;
import app.ads.config.AdConfig;
import app.ads.config.CapConfig;
import ad.content.model.AdContentItem;
import ads.model.Item;
import ad.controller.base.AdRequestParams;
import ad.slot.AdRequest;
import app.ad.loader.BaseAdManager;
import app.ad.filter.ChannelFilter;
import app.ad.manager.AdManager;
import tc.t2.t0.report.AdTypeNames;
import ad.view.core.AdController;
import ad.view.core.AdEventHelper;
import ad.view.core.AdInfo;
import app.ad.core.base.response.express.ExpressAd;
import ad.express.ExpressAdCallback;
import ad.fullscreen.FullScreenAdController;
import ad.fullscreen.ListenerBinder;
import ad.insert.InsertAdBinder;
import ad.insert.InsertAdController;
import app.sdk.core.ad.callback.listener.AdLoadListener;
import app.ad.sdk.core.model.nativead.NativeAd2;
import ad.reward.RewardAd;
import app.ad.sdk.base.view.reward.RewardAdCallback;
import app.sdk.core.ad.callback.notify.AdLoadCallback;
import app.ad.sdk.core.model.material.AdMaterial;
import ad.activity.ActivityAdBinder;
import ad.template.TemplateAd;

/**
 * 缓存池管理器
 */
public abstract class AbsPoolManager<T extends AdController> extends BaseAdManager<T> {
    // 日志标签
    public final String TAG2 = "YYAbsPoolManager";
    // 缓存池，存储缓存的广告数据
    public final List<T> cachePool = new ArrayList<>();
    // 共用池
    public final List<T> sharedPool = new ArrayList<>();
    public final List<T> pendingAds = new ArrayList<>();
    // 缓存池上限
    public int upperLimit;
    // 缓存池下限
    public int lowerLimit;
    // 缓存时间
    public int cacheTime;
    /**
     * Applied to every ad as it enters either pool, before the ad is added to the list.
     */
    public ChannelFilter poolConfig = new ChannelFilter();
    // 展示的广告
    public List<AdController> showAds = new ArrayList<>();

    /**
     * 添加数据到缓存池
     *
     * @param resp 数据
     */
    public void addToCachePool(T resp) {
        // Locks the same monitor as the cachePool removal methods, getEmptyAd and getTopAd, so an
        // add cannot run while one of those is walking the list.
        synchronized (cachePool) {
            // The tag must be set before the ad is listed, because removeFromCachePool returns
            // early unless the tag is 1. If the same object is later added to the shared pool, its
            // tag becomes 2 and the cache-side identity removal will skip it.
            resp.getAdInfo().getExtra().poolSource = 1;
            // The channel's priority (cpc config, its full-screen click limit) is set as it enters.
            poolConfig.filterChannel(resp);

            // There is no duplicate check, so adding the same object twice leaves two entries, and
            // one removeFromCachePool call drops only the first of them.
            cachePool.add(resp);
        }
    }

    /**
     * 添加数据到共用池
     *
     * @param resp 数据
     */
    public void addToSharedPool(T resp) {
        // Locks on sharedPool itself, which is the same monitor used by removeFromSharedPool,
        // removeFromSharedPoolList and getEmptyAd.
        synchronized (sharedPool) {
            // Tag 2 is what removeFromSharedPool checks, so this value must match that method's
            // guard.
            resp.getAdInfo().getExtra().poolSource = 2;
            // The channel's priority (cpc config, its full-screen click limit) is set as it enters.
            poolConfig.filterChannel(resp);

            // Appended without a duplicate check, just like the cache pool.
            sharedPool.add(resp);
        }
    }

    /**
     * 清空缓存池
     */
    public void clearCachePool() {
        // Entries are dropped from the list without going through destroyAd, so any release of
        // their resources is left to whoever still holds them.
        synchronized (cachePool) {
            cachePool.clear();
        }
    }

    /**
     * 清空共用池
     */
    public void clearSharedPool() {
        synchronized (sharedPool) {
            sharedPool.clear();
        }
    }

    /**
     * 验证返回的广告是否有效
     *
     * @param response 广告
     * @return 是否有效
     */
    public boolean isResponseValid(T response) {
        // The base version rejects every response, so a subclass has to override it before any
        // response can count as valid.
        return false;
    }

    /**
     * 销毁被移除的广告
     *
     * @param nativeAd  移除的广告
     * @param optimalAd 最优的广告
     */
    @Override
    public void onAdRemoved(T nativeAd, T optimalAd) {
        // Only the removed ad is destroyed, and optimalAd is ignored here. destroyAd returns at
        // once when given null.
        destroyAd(nativeAd);
    }

    /**
     * 构建广告请求
     *
     * @param adContentItem 广告内容项
     * @param slot          请求参数
     * @return 广告请求
     */
    public AdRequest.AdRequestBuilder buildRequest(
            AdContentItem adContentItem, AdRequestParams slot,
            int adType, int width, int height, Item ttOption
    ) {
        // These five locals are assigned in both branches below, so the builder chain always has a
        // value for each one.
        boolean enableMatNotify;
        int siteCfgIdInt;
        int showDislike;
        boolean touchJump;
        HashMap<String, String> extraMap;
        // With no content config the request falls back to fixed defaults: material notify off,
        // site config id 1, dislike code 0, an empty extras map and browser jump off.
        if (contentConfig != null) {
            // Config flags are ints, and only the value 1 turns a flag on. Both 0 and 2 give
            // false.
            enableMatNotify = contentConfig.config.enableMatNotify == 1;
            siteCfgIdInt = contentConfig.config.siteCfgId;
            showDislike = contentConfig.config.showDislike;
            extraMap = contentConfig.config.extra2;
            touchJump = contentConfig.config.touchJump == 1;
        } else {
            enableMatNotify = false;
            siteCfgIdInt = 1;
            showDislike = 0;
            extraMap = new HashMap<>();
            touchJump = false;
        }
        // The builder is returned without being built, so the caller can change it further. The
        // session id comes from slot.cacheKey, and setPoolSiteId takes this manager's siteId
        // rather than slot.siteId.
        return new AdRequest.AdRequestBuilder()
                .setRequestAdType(adType)
                .setSessionId(slot.cacheKey)
                .setWay(adContentItem.getLayoutType())
                .setSize(width, height)
                .setExtra(slot.extra)
                .setEnableMatNotify(enableMatNotify)
                .setSiteCfgId(siteCfgIdInt)
                .setBookId(slot.bookId)
                .setChapterId(slot.chapterId)
                .setSiteId(slot.siteId)
                .setOriginId(slot.originId)
                .setPoolSiteId(siteId)
                .setDislikeCode(showDislike)
                .setExtraMap(extraMap)
                .setTtOption(ttOption)
                .setRequestMode(getAdapterType())
                .setAdContentItem(adContentItem)
                .setApiOpenBrowser(touchJump);
    }

    /**
     * 获取总数量
     *
     * @return 总数量
     */
    public int getTotalCount() {
        // The sum of both pool sizes. For example, 3 cached ads and 2 shared ads give 5.
        return getCachePoolCount() + getSharedPoolCount();
    }

    /**
     * 获取缓存池数量
     *
     * @return 缓存池数量
     */
    public int getCachePoolCount() {
        return cachePool.size();
    }

    /**
     * 获取共用池数量
     *
     * @return 共用池数量
     */
    public int getSharedPoolCount() {
        return sharedPool.size();
    }

    /**
     * 从缓存池中移除数据
     *
     * @param resp 数据
     */
    public void removeFromCachePool(T resp) {
        // The check runs on the tag before taking the lock, so an ad tagged 2 is left alone even
        // if the same object is also in cachePool.
        if (resp.getAdInfo().getExtra().poolSource != 1) {
            return;
        }
        synchronized (cachePool) {
            Iterator<T> iterator = cachePool.iterator();
            while (iterator.hasNext()) {
                // Matches by reference (==), not equals(), and the break stops after the first
                // match.
                if (iterator.next() == resp) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * 从共用池中移除数据
     *
     * @param resp 数据
     */
    public void removeFromSharedPool(T resp) {
        // An ad whose tag is not 2, for example one added only through addToCachePool, leaves the
        // shared pool untouched.
        if (resp.getAdInfo().getExtra().poolSource != 2) {
            return;
        }
        synchronized (sharedPool) {
            Iterator<T> iterator = sharedPool.iterator();
            while (iterator.hasNext()) {
                // Reference comparison, and only the first identical entry is removed.
                if (iterator.next() == resp) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * 计算出最合适的请求数量
     *
     * @return 请求数量
     */
    public abstract int getRequestLimit(int showCount);

    /**
     * A no-op in this class. Load failures from the request methods reach subclasses through
     * onAdFailed instead.
     */
    @Override
    public void onError2(int code, String message) {

    }

    /**
     * 广告加载失败
     */
    public abstract void onAdFailed(int code, String msg, AdRequest request);

    /**
     * Returns the live list rather than a copy, so any change the caller makes also changes this
     * manager's showAds.
     */
    @NonNull
    public List<AdController> getShowAds() {
        return showAds;
    }

    public void clearShowAds() {
        showAds.clear();
    }

    /**
     * 设置展示的广告
     *
     * @param showAds 展示的广告
     */
    public void setShowAds(@NonNull List<AdController> showAds) {
        // The list is cleared before copying. If a caller passes the list returned by getShowAds,
        // it is already empty when addAll runs, and showAds ends up empty.
        this.showAds.clear();
        this.showAds.addAll(showAds);
    }

    /**
     * 广告加载完成
     *
     * @param resp 广告
     */
    public abstract void onAdsLoaded(List<T> resp);

    /**
     * 广告显示
     *
     * @param response 广告
     */
    public void onAdShown(T response) {
    }

    /**
     * 请求横幅广告
     *
     * @param request 广告请求
     */
    public void requestBannerAd(AdRequest request) {
        // A null loader ends the request silently: neither onAdFailed nor removeRequestId runs, so
        // the request id stays registered.
        AdCallback adCallback = createLoader(request);
        if (adCallback == null) {
            return;
        }
        // The banner path uses the loader's onInstall entry point, and its result comes back
        // through the AdLoadCallback below.
        adCallback.onInstall(context, request, new AdLoadCallback() {
            @Override
            public void onSuccess(AdMaterial response) {
                // Wraps the single response in a list so that every request type shares the one
                // onAdsLoaded signature. The cast to T is unchecked.
                List<T> resps = new ArrayList<>();
                resps.add((T) response);
                onAdsLoaded(resps);
                // The id is cleared only after onAdsLoaded returns, and the signature is read from
                // the response's own ad slot. If onAdsLoaded throws, the id is not cleared.
                removeRequestId(response.getAdInfo().getAdSlot().signature);
            }

            @Override
            public void reportEventRaw(int code, String message, AdRequest slot) {
                // The subclass is notified first, and then the failed request's signature is
                // cleared.
                onAdFailed(code, message, slot);
                removeRequestId(slot.signature);
            }

            @Override
            public void reportEvent(int i, String s, AdRequest adRequest) {
                // Inside the anonymous class, this refers to the callback itself, not to the
                // manager, so the helper receives the callback.
                AdEventHelper.reportEventWithSlot(this, i, s, adRequest);
            }

            @Override
            public void notifyClose(AdController resp) {
                // Close events are passed on together with the callback instance.
                AdEventHelper.trackClose(this, resp);
            }
        });
    }

    /**
     * 请求开屏广告
     *
     * @param request 广告请求
     */
    public void requestSplashAd(AdRequest request) {
        AdCallback adCallback = createLoader(request);
        if (adCallback == null) {
            return;
        }
        // The splash path uses onDownload, with the same success and failure handling as the
        // banner path.
        adCallback.onDownload(context, request, new AdLoadCallback() {
            @Override
            public void onSuccess(AdMaterial response) {
                List<T> resps = new ArrayList<>();
                resps.add((T) response);
                onAdsLoaded(resps);
                removeRequestId(response.getAdInfo().getAdSlot().signature);
            }

            @Override
            public void reportEventRaw(int code, String message, AdRequest slot) {
                onAdFailed(code, message, slot);
                removeRequestId(slot.signature);
            }

            @Override
            public void reportEvent(int i, String s, AdRequest adRequest) {
                AdEventHelper.reportEventWithSlot(this, i, s, adRequest);
            }

            @Override
            public void notifyClose(AdController resp) {
                AdEventHelper.trackClose(this, resp);
            }
        });
    }

    /**
     * 请求插屏广告
     *
     * @param request 广告请求
     */
    public void requestInterstitialAd(AdRequest request) {
        AdCallback adCallback = createLoader(request);
        if (adCallback == null) {
            return;
        }
        // The interstitial path uses onResume, and its results follow the same route into
        // onAdsLoaded or onAdFailed.
        adCallback.onResume(context, request, new AdLoadCallback() {
            @Override
            public void onSuccess(AdMaterial response) {
                List<T> resps = new ArrayList<>();
                resps.add((T) response);
                onAdsLoaded(resps);
                removeRequestId(response.getAdInfo().getAdSlot().signature);
            }

            @Override
            public void reportEventRaw(int code, String message, AdRequest slot) {
                onAdFailed(code, message, slot);
                removeRequestId(slot.signature);
            }

            @Override
            public void reportEvent(int i, String s, AdRequest adRequest) {
                AdEventHelper.reportEventWithSlot(this, i, s, adRequest);
            }

            @Override
            public void notifyClose(AdController resp) {
                AdEventHelper.trackClose(this, resp);
            }
        });
    }

    /**
     * 请求原生广告
     *
     * @param request 广告请求
     */
    public void requestNativeAd(AdRequest request) {
        AdCallback adCallback = createLoader(request);
        if (adCallback == null) {
            return;
        }
        // The native path calls onError with a ListenerBinder, and the loaded ad arrives through
        // bindListener as a FullScreenAdController.
        adCallback.onError(context, request, new ListenerBinder() {
            @Override
            public void bindListener(FullScreenAdController response) {
                List<T> resps = new ArrayList<>();
                // Unchecked cast of the FullScreenAdController to T, wrapped in a single-element
                // list.
                resps.add((T) response);
                onAdsLoaded(resps);
                removeRequestId(response.getAdInfo().getAdSlot().signature);
            }

            @Override
            public void reportEventRaw(int code, String message, AdRequest slot) {
                onAdFailed(code, message, slot);
                removeRequestId(slot.signature);
            }

            @Override
            public void reportEvent(int i, String s, AdRequest adRequest) {
                AdEventHelper.reportEventWithSlot(this, i, s, adRequest);
            }

            @Override
            public void notifyClose(AdController resp) {
                AdEventHelper.trackClose(this, resp);
            }
        });
    }

    /**
     * 请求激励广告
     *
     * @param request 广告请求
     */
    public void requestRewardAd(AdRequest request) {
        AdCallback adCallback = createLoader(request);
        if (adCallback == null) {
            return;
        }
        // The reward path uses onPause with an InsertAdBinder, and the loaded ad arrives through
        // bindController.
        adCallback.onPause(context, request, new InsertAdBinder() {
            @Override
            public void bindController(InsertAdController response) {
                List<T> resps = new ArrayList<>();
                resps.add((T) response);
                onAdsLoaded(resps);
                removeRequestId(response.getAdInfo().getAdSlot().signature);
            }

            @Override
            public void reportEventRaw(int code, String message, AdRequest slot) {
                onAdFailed(code, message, slot);
                removeRequestId(slot.signature);
            }

            @Override
            public void reportEvent(int i, String s, AdRequest adRequest) {
                AdEventHelper.reportEventWithSlot(this, i, s, adRequest);
            }

            @Override
            public void notifyClose(AdController resp) {
                AdEventHelper.trackClose(this, resp);
            }
        });
    }

    /**
     * 请求信息流广告
     *
     * @param request 广告请求
     */
    public void requestFeedAd(AdRequest request) {
        AdCallback adCallback = createLoader(request);
        if (adCallback == null) {
            return;
        }
        // The feed path calls canClick without a Context, unlike most of the other paths.
        adCallback.canClick(request, new AdLoadCallback() {
            @Override
            public void onSuccess(AdMaterial response) {
                List<T> resps = new ArrayList<>();
                resps.add((T) response);
                onAdsLoaded(resps);
                removeRequestId(response.getAdInfo().getAdSlot().signature);
            }

            @Override
            public void reportEventRaw(int code, String message, AdRequest slot) {
                onAdFailed(code, message, slot);
                removeRequestId(slot.signature);
            }

            @Override
            public void reportEvent(int i, String s, AdRequest adRequest) {
                AdEventHelper.reportEventWithSlot(this, i, s, adRequest);
            }

            @Override
            public void notifyClose(AdController resp) {
                AdEventHelper.trackClose(this, resp);
            }
        });
    }

    /**
     * Draw广告
     *
     * @param request 广告请求
     */
    public void requestDrawAd(AdRequest request) {
        AdCallback adCallback = createLoader(request);
        if (adCallback == null) {
            return;
        }
        // The draw path also skips the Context and goes through canShow.
        adCallback.canShow(request, new AdLoadCallback() {
            @Override
            public void onSuccess(AdMaterial response) {
                List<T> resps = new ArrayList<>();
                resps.add((T) response);
                onAdsLoaded(resps);
                removeRequestId(response.getAdInfo().getAdSlot().signature);
            }

            @Override
            public void reportEventRaw(int code, String message, AdRequest slot) {
                onAdFailed(code, message, slot);
                removeRequestId(slot.signature);
            }

            @Override
            public void reportEvent(int i, String s, AdRequest adRequest) {
                AdEventHelper.reportEventWithSlot(this, i, s, adRequest);
            }

            @Override
            public void notifyClose(AdController resp) {
                AdEventHelper.trackClose(this, resp);
            }
        });
    }

    /**
     * 请求激励视频广告
     *
     * @param request 广告请求
     */
    public void requestVideoAd(AdRequest request) {
        AdCallback adCallback = createLoader(request);
        if (adCallback == null) {
            return;
        }
        // A single listener is built once and shared by every branch of the switch below, and it
        // is the only callback here that can receive several ads at once.
        AdLoadListener nativeParentAdLoadListener = new AdLoadListener() {
            @Override
            public void onLoaded(@NonNull List<NativeAd2> responses) {
                List<T> resps = new ArrayList<>();
                // The whole list is cast to T without a check, and the loader's order is kept.
                resps.addAll((Collection<? extends T>) responses);
                onAdsLoaded(resps);
                // The signature is taken from the first response, so this listener expects at
                // least one element. An empty list is still passed to onAdsLoaded and then fails
                // at get(0).
                removeRequestId(responses.get(0).getAdInfo().getAdSlot().signature);
            }

            @Override
            public void reportEventRaw(int code, String message, AdRequest slot) {
                // Failures are handled the same way as in the single-ad paths: onAdFailed runs
                // first, then the signature is cleared.
                onAdFailed(code, message, slot);
                removeRequestId(slot.signature);
            }

            @Override
            public void reportEvent(int i, String s, AdRequest adRequest) {
                AdEventHelper.reportEventWithSlot(this, i, s, adRequest);
            }

            @Override
            public void notifyClose(AdController resp) {
                AdEventHelper.trackClose(this, resp);
            }
        };

        // 按请求的广告类型选择加载方式
        switch (request.requestAdType) {
            // A requestAdType that matches none of these cases starts no load, so no callback ever
            // fires and removeRequestId is never called for that request.
            case 62:
                adCallback.onClose(this.context, request, nativeParentAdLoadListener);
                break;
            case 63:
                adCallback.onLoad(this.context, request, nativeParentAdLoadListener);
                break;
            case 66:
                adCallback.onReward(this.context, request, nativeParentAdLoadListener);
                break;
            case 61:
                adCallback.onExpose(this.context, request, nativeParentAdLoadListener);
                break;
            case 60:
                adCallback.onClick(this.context, request, nativeParentAdLoadListener);
                break;
            case 67:
                adCallback.onShow(this.context, request, nativeParentAdLoadListener);
                break;
            case 68:
                adCallback.onReady(this.context, request, nativeParentAdLoadListener);
                break;
            case 70:
                adCallback.onDismiss(this.context, request, nativeParentAdLoadListener);
                break;
        }
    }

    /**
     * 请求模版广告
     *
     * @param request 广告请求
     */
    public void requestExpressAd(AdRequest request) {
        AdCallback adCallback = createLoader(request);
        if (adCallback == null) {
            return;
        }
        // The express path uses onSkip with an ActivityAdBinder, and the loaded ad arrives as a
        // TemplateAd through bindActivity.
        adCallback.onSkip(context, request, new ActivityAdBinder() {
            @Override
            public void bindActivity(TemplateAd response) {
                List<T> resps = new ArrayList<>();
                resps.add((T) response);
                onAdsLoaded(resps);
                removeRequestId(response.getAdInfo().getAdSlot().signature);
            }

            @Override
            public void reportEventRaw(int code, String message, AdRequest slot) {
                onAdFailed(code, message, slot);
                removeRequestId(slot.signature);
            }

            @Override
            public void reportEvent(int i, String s, AdRequest adRequest) {
                AdEventHelper.reportEventWithSlot(this, i, s, adRequest);
            }

            @Override
            public void notifyClose(AdController resp) {
                AdEventHelper.trackClose(this, resp);
            }
        });
    }

    /**
     * 请求分屏广告
     *
     * @param request 广告请求
     */
    public void requestSplitAd(AdRequest request) {
        AdCallback adCallback = createLoader(request);
        if (adCallback == null) {
            return;
        }
        // This is the loader's onConfigLoaded, not this manager's. The loaded ad comes back as a
        // RewardAd.
        adCallback.onConfigLoaded(context, request, new RewardAdCallback() {
            @Override
            public void onSuccess(RewardAd response) {
                List<T> resps = new ArrayList<>();
                resps.add((T) response);
                onAdsLoaded(resps);
                removeRequestId(response.getAdInfo().getAdSlot().signature);
            }

            @Override
            public void reportEventRaw(int code, String message, AdRequest slot) {
                onAdFailed(code, message, slot);
                removeRequestId(slot.signature);
            }

            @Override
            public void reportEvent(int i, String s, AdRequest adRequest) {
                AdEventHelper.reportEventWithSlot(this, i, s, adRequest);
            }

            @Override
            public void notifyClose(AdController resp) {
                AdEventHelper.trackClose(this, resp);
            }
        });
    }

    /**
     * 请求模版渲染广告
     *
     * @param request 广告请求
     */
    public void requestTemplateAd(AdRequest request) {
        AdCallback adCallback = createLoader(request);
        if (adCallback == null) {
            return;
        }
        // The template path uses onRefresh and is the only callback here that also reports shown
        // events.
        adCallback.onRefresh(context, request, new ExpressAdCallback() {
            @Override
            public void onSuccess(ExpressAd response) {
                List<T> resps = new ArrayList<>();
                resps.add((T) response);
                onAdsLoaded(resps);
                removeRequestId(response.getAdInfo().getAdSlot().signature);
            }

            @Override
            public void onShown(ExpressAd response) {
                // Passes the shown ad to onAdShown, which does nothing in this class unless a
                // subclass overrides it.
                onAdShown((T) response);
            }

            @Override
            public void reportEventRaw(int code, String message, AdRequest slot) {
                onAdFailed(code, message, slot);
                removeRequestId(slot.signature);
            }

            @Override
            public void reportEvent(int i, String s, AdRequest adRequest) {
                AdEventHelper.reportEventWithSlot(this, i, s, adRequest);
            }

            @Override
            public void notifyClose(AdController resp) {
                AdEventHelper.trackClose(this, resp);
            }
        });
    }

    /**
     * 配置加载完成
     *
     * @param context 上下文
     */
    @Override
    public void onConfigLoaded(Context context, boolean init) {
        // 取值
        if (contentConfig != null) {
            // This CapConfig is read from the content config and is separate from the
            // ChannelFilter field that is also named poolConfig.
            final CapConfig capConfig = contentConfig.config.poolConfig;
            if (capConfig != null) {
                // When capConfig is null, both limits keep their previous values, which start at
                // 0.
                upperLimit = capConfig.cap;
                lowerLimit = capConfig.lowerCap;
                if (AdManager.getInstance().getConfigManager().isDebug()) {
                    String msg = "拉取广告配置成功 上限: " + upperLimit + " 下限: " + lowerLimit + " 广告位: " + siteId;

                }
            }

            // 缓存的广告有效时间
            cacheTime = contentConfig.config.timeout;
        }
    }

    /**
     * 销毁广告
     *
     * @param resp 广告
     */
    public void destroyAd(AdController resp) {
        // A null ad is ignored, so callers such as onAdRemoved can pass whatever they have.
        if (resp == null) {
            return;
        }
        // The catch covers Throwable, including errors. The failure is printed and reported but
        // not rethrown, so a broken destroy does not stop the caller.
        try {
            resp.destroy();
        } catch (Throwable tr) {
            tr.printStackTrace();
            AppContext.reportException(tr);
        }
    }

    /**
     * 缓存池广告信息
     *
     * @param tag 标签
     */
    public void logCachePoolAds(String tag) {
        // The loop runs over a copy, so changes to cachePool while it runs do not disturb the
        // iteration.
        ArrayList<AdController> remove = new ArrayList<>(cachePool);
        for (AdController respAd : remove) {
            AdInfo adInfo = respAd.getAdInfo();
            // Each pooled ad must have an ad slot and a content item, or this line throws.
            AdConfig content = adInfo.getAdSlot().adContentItem.config;
            String msg = "竞价 缓存池广告: " + adInfo.getBidRequestId()
                    + " 类型: " + adInfo.getAdStyle()
                    + " 配置代码位: " + adInfo.getCodeId()
                    + " 实际请求代码位: " + adInfo.getAdSource()
                    + " 阶数: " + content.status
                    + " 广告竞价价格: " + adInfo.getEcpm()
                    + " 广告价格权重: " + adInfo.getPrice()
                    + " 广告排序价格: " + adInfo.getSortEcpm()
                    + " 广告保价: " + adInfo.getInsuredEcpmValue()
                    + " 广告尺寸: " + (respAd.isVertical() ? "竖版" : "横版")
                    + " 广告请求类型：" + AdTypeNames.getTypeName(content.adType)
                    + " 广告展示样式：" + AdTypeNames.getStyleLabel(content.style)
                    + " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(adInfo.getCreateTime()));
        }
    }

    /**
     * 共用池广告信息
     *
     * @param tag 标签
     */
    public void logSharedPoolAds(String tag) {
        // Same as the cache-pool listing, but it walks a copy of sharedPool.
        ArrayList<AdController> remove = new ArrayList<>(sharedPool);
        for (AdController respAd : remove) {
            AdInfo adInfo = respAd.getAdInfo();
            // The same non-null requirement on the ad slot and content item applies here.
            AdConfig content = adInfo.getAdSlot().adContentItem.config;
            String msg = "共用 缓存池广告: " + adInfo.getBidRequestId()
                    + " 类型: " + adInfo.getAdStyle()
                    + " 配置代码位: " + adInfo.getCodeId()
                    + " 实际请求代码位: " + adInfo.getAdSource()
                    + " 阶数: " + content.status
                    + " 广告竞价价格: " + adInfo.getEcpm()
                    + " 广告价格权重: " + adInfo.getPrice()
                    + " 广告排序价格: " + adInfo.getSortEcpm()
                    + " 广告保价: " + adInfo.getInsuredEcpmValue()
                    + " 广告尺寸: " + (respAd.isVertical() ? "竖版" : "横版")
                    + " 广告请求类型：" + AdTypeNames.getTypeName(content.adType)
                    + " 广告展示样式：" + AdTypeNames.getStyleLabel(content.style)
                    + " 时间: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(adInfo.getCreateTime()));
        }
    }

    /**
     * 从缓存池中移除广告
     *
     * @param opt 移除的广告
     */
    public void removeFromCachePoolList(T opt) {
        // The removal happens under the cache pool lock. Unlike removeFromCachePool, this method
        // does not look at the poolSource tag first.
        synchronized (cachePool) {
            removeFromList(cachePool, opt);
        }
    }

    /**
     * 从共用池中移除广告
     *
     * @param opt 移除的广告
     */
    public void removeFromSharedPoolList(T opt) {
        // The removal happens under the shared pool lock, again without checking the ad's pool
        // tag.
        synchronized (sharedPool) {
            removeFromList(sharedPool, opt);
        }
    }

    /**
     * The best pooled ad, left in its pool.
     */
    @Override
    public T getEmptyAd() {
        // The snapshot lists shared ads first and cached ads after them. Each lock is taken
        // separately, so the two pools are not read at the same instant.
        List<T> all = new ArrayList<>();
        synchronized (sharedPool) {
            all.addAll(sharedPool);
        }
        synchronized (cachePool) {
            all.addAll(cachePool);
        }
        // With both pools empty this returns null without calling selectBestAd.
        if (all.isEmpty()) {
            return null;
        }
        // The chosen ad stays in its pool, so the caller must remove it if it should not be chosen
        // again.
        return selectBestAd(all);
    }

    /**
     * Whether a fresh response may enter the pools; a pool with its own entry rules overrides it.
     */
    public boolean shouldAddAd(T response) {
        // The base version accepts every response.
        return true;
    }

    /** This pool while its cache holds ads, else null. */
    @Override
    public AbsPoolManager<?> getAdCache() {
        // Only the cache pool counts here. For example, 0 cached ads and 4 shared ads give null.
        return getCachePoolCount() > 0 ? this : null;
    }

    @Override
    public int getCachedCount() {
        // Counts only the cache pool, so shared ads are not included.
        return getCachePoolCount();
    }

    /** The info of the cached ad with the highest ecpm, or null when the cache is empty. */
    public AdInfo getTopAd() {
        // Stays null when the pool is empty or when every entry has a null info.
        AdInfo top = null;
        synchronized (cachePool) {
            for (T ad : cachePool) {
                AdInfo info = ad.getAdInfo();
                // The comparison is strictly greater, so on a tie the earlier entry wins. For
                // example, ecpm values 5, 8, 8 keep the first 8. Entries with a null info are
                // skipped.
                if (info != null && (top == null || info.getEcpm() > top.getEcpm())) {
                    top = info;
                }
            }
        }
        // The info is returned while its ad stays in cachePool.
        return top;
    }
}
