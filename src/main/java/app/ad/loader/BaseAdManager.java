package app.ad.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.evveza.ad.api.AdApi;
import com.evveza.ad.partner.SDKController;
import com.evveza.common.http.base.NewApiListener;

import ad.config.cache.AdConfigCache;
import ad.content.model.AdContentHolder;
import ad.content.model.AdContentItem;
import ad.controller.base.AdRequestParams;
import ad.request.strategy.AdStrategy;
import ad.request.strategy.OptimizeRequestStrategy;
import ad.request.strategy.SequentialStrategy;
import ad.slot.AdRequest;
import ad.view.core.AdController;
import app.ad.AdCallback;
import app.ads.config.SiteConfig;

/**
 * Base of the ad pools: keeps the loaders waiting for an ad of this site, walks the site's
 * configured levels through a request strategy, and reaches each network through SDKController.
 * A round starts with loadAd, each level with onStart; a level ends in stopLoading once all its
 * request ids are removed or the load timeout passes.
 */
public abstract class BaseAdManager<T extends AdController> implements AdPoolManager<T> {

    /** One controller for every pool, so each network SDK is created and initialised once. */
    public static final SDKController sdkController = new SDKController();

    public int siteId;
    public Context context;
    public AdContentHolder contentConfig;
    /** A config that arrived while a round was running; applyPendingConfig takes it in. */
    public AdContentHolder pendingConfig;
    /** Set when a new config is taken in; the site's controller clears it when it acts on it. */
    public boolean configReady;
    public boolean isLoadingAds;
    /** Set while pooled ads are being handed to the waiting loaders. */
    public boolean matchingAd;
    /** The request strategy of the current round: SiteConfig.mode 2 optimize, else sequential. */
    public AdStrategy adapter;
    /** SiteConfig.mode: 1 always requests, 2 serves from the pool first, 4 serves only pooled ads. */
    public int requestStrategy = 1;
    public AdSlotRequest<T> currentHolder;
    /** Waiting loaders by requesting site, in arrival order. */
    public final Map<Integer, AdSlotRequest<T>> loaders = new LinkedHashMap<>();
    public final Set<String> requestIds = new HashSet<>();
    public final PoolReporter reporter = new PoolReporter();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeoutTask = this::onTimeout;
    private boolean startPending;
    /** Whether a level of the last round sent requests (onStart); the first round counts as one that did. */
    private boolean roundRequested = true;
    /** Set while this site's config is being fetched from the ad server. */
    private boolean fetchingConfig;
    private final Runnable startTask = () -> {
        startPending = false;
        if (currentHolder != null) {
            onStart(context, currentHolder.slot);
        }
    };

    /** Refresh ratios (percent) by pool ad count; null keeps the ratio at 1. */
    public static class PoolReporter {
        public int[] ratios;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public static SDKController getSdkController() {
        return sdkController;
    }

    // ---- config ----

    public void setContentConfig(SiteConfig config) {
        if (config == null) {
            return;
        }
        contentConfig = new AdContentHolder(config);
        requestStrategy = config.mode;
        configReady = true;
    }

    public boolean hasValidContentConfig() {
        return contentConfig != null && !contentConfig.hasNoAds();
    }

    /**
     * Reads this site's stored config; taken in at once when idle, else kept as pending. With
     * none stored yet the ad server is asked for it with the place in params.
     */
    public void reloadAdConfig(AdRequestParams params) {
        Context ctx = context != null ? context : app.ad.core.AppContext.getContext();
        if (ctx == null) {
            return;
        }
        SiteConfig config = AdConfigCache.getInstance().getConfig(ctx, siteId);
        if (config == null) {
            if (params != null && contentConfig == null) {
                context = ctx;
                fetchAdConfig(params);
            }
            return;
        }
        pendingConfig = new AdContentHolder(config);
        if (!isLoadingAds) {
            applyPendingConfig();
        }
    }

    public void applyPendingConfig() {
        if (pendingConfig == null) {
            return;
        }
        AdContentHolder config = pendingConfig;
        pendingConfig = null;
        setContentConfig(config.config);
        if (context != null) {
            onConfigLoaded(context, false);
        }
    }

    public int getConfigValue() {
        return contentConfig != null ? contentConfig.config.clickRewardReadTime : 0;
    }

    public boolean isOpen() {
        return hasValidContentConfig();
    }

    public boolean isRedirectOn() {
        return contentConfig != null && contentConfig.config.poolSwitch == 1;
    }

    public boolean isRedirectOff() {
        return !isRedirectOn();
    }

    public boolean needsRedirect() {
        return isRedirectOn();
    }

    /**
     * Ads start at the config's first show page; a VIP chapter shows them only when the config
     * shows ads with chapters. The given chapter config wins over this pool's own.
     */
    public boolean isChapterAdAllowed(boolean isVipChapter, int chapterNo, AdContentHolder chapterAdsCfg) {
        AdContentHolder config = chapterAdsCfg != null ? chapterAdsCfg : contentConfig;
        if (config == null) {
            return false;
        }
        if (isVipChapter && !config.isTsFlagged()) {
            return false;
        }
        return chapterNo >= config.config.firstShowPage;
    }

    public int getAdapterType() {
        return requestStrategy;
    }

    public void onConfigLoaded(Context context, boolean init) {
    }

    // ---- loaders ----

    @SuppressWarnings("unchecked")
    public void addLoader(int siteId, AdLoadListener<? extends AdController> listener, AdRequestParams params) {
        AdSlotRequest<T> request = new AdSlotRequest<>((AdLoadListener<T>) listener, params, false);
        loaders.put(siteId, request);
        currentHolder = request;
    }

    /**
     * Registers the loader and starts a round. A preload registers nothing to hand an ad to, it
     * only fills the pool.
     */
    @SuppressWarnings("unchecked")
    public void requestAd(Context context, AdRequestParams params, boolean preload, AdLoadListener<? extends AdController> listener) {
        if (context != null) {
            this.context = context;
        }
        if (params == null) {
            return;
        }
        AdSlotRequest<T> request = new AdSlotRequest<>((AdLoadListener<T>) listener, params, preload);
        // a preload does not take the place of a loader of the site still waiting for its ad
        AdSlotRequest<T> waiting = loaders.get(params.siteId);
        if (!preload || waiting == null || waiting.preLoadAd) {
            loaders.put(params.siteId, request);
        }
        currentHolder = request;
        if (listener != null) {
            listener.onLoadStart();
        }
        onSlotRequested(params);
        // A new loader does not wait out the pause after a round that sent nothing.
        if (!roundRequested) {
            handler.removeCallbacks(startTask);
            startPending = false;
            roundRequested = true;
        }
        loadAd(this.context);
    }

    /** A loader has asked this pool for an ad. */
    public void onSlotRequested(AdRequestParams slot) {
    }

    /** Takes in a pending config first, then requests as requestAd. */
    public void requestAdWithRedirect(Context context, AdRequestParams params, boolean preload, AdLoadListener<? extends AdController> listener) {
        if (context != null) {
            this.context = context;
        }
        applyPendingConfig();
        requestAd(context, params, preload, listener);
    }

    public Map.Entry<Integer, AdSlotRequest<T>> getFirstLoader(boolean remove) {
        Iterator<Map.Entry<Integer, AdSlotRequest<T>>> iterator = loaders.entrySet().iterator();
        if (!iterator.hasNext()) {
            return null;
        }
        Map.Entry<Integer, AdSlotRequest<T>> entry = iterator.next();
        Map.Entry<Integer, AdSlotRequest<T>> result = new AbstractMap.SimpleEntry<>(entry.getKey(), entry.getValue());
        if (remove) {
            iterator.remove();
        }
        return result;
    }

    public boolean isLoadersEmpty() {
        return loaders.isEmpty();
    }

    public void clearLoaders() {
        loaders.clear();
    }

    public void setMatchingAd(boolean matchingAd) {
        this.matchingAd = matchingAd;
    }

    // ---- rounds and levels ----

    /**
     * Starts a round at the first level, unless one is running or no loader is waiting. The first
     * level starts on the main thread after the subclass's loadAd has run.
     */
    public void loadAd(Context context) {
        if (context != null) {
            this.context = context;
        }
        if (isLoadingAds || startPending || currentHolder == null) {
            return;
        }
        if (contentConfig == null) {
            reloadAdConfig(currentHolder.slot);
            applyPendingConfig();
        }
        if (contentConfig == null) {
            fetchAdConfig(currentHolder.slot);
            return;
        }
        if (!hasValidContentConfig()) {
            onError2(20001, "no ad config for site " + siteId);
            return;
        }
        rebuildAdapter();
        startPending = true;
        // A round whose levels were all filtered out (nothing requested) is not repeated at once:
        // the next waits one load timeout, so the filters' request intervals can pass.
        handler.postDelayed(startTask, roundRequested ? 0 : getLoadTimeout());
        roundRequested = false;
    }

    /**
     * No config is stored for this site yet: asks the ad server for it, stores it for later
     * starts and goes on with the round; a failed request ends the round as an error.
     */
    public void fetchAdConfig(AdRequestParams slot) {
        if (fetchingConfig) {
            return;
        }
        fetchingConfig = true;
        AdApi.fetchAdList(siteId, slot.bookId, slot.chapterId, slot.originId, new NewApiListener<SiteConfig>() {
            @Override
            public void onSuccess(SiteConfig config) {
                fetchingConfig = false;
                if (config == null) {
                    onError2(20001, "no ad config for site " + siteId);
                    return;
                }
                AdConfigCache.getInstance().saveConfig(context, siteId, config);
                setContentConfig(config);
                onConfigLoaded(context, true);
                loadAd(context);
            }

            @Override
            public void onFailure(int code, String message) {
                fetchingConfig = false;
                onError2(code, message);
            }
        });
    }

    /** A fresh strategy over the current config, from its first level. */
    public void rebuildAdapter() {
        if (contentConfig == null) {
            adapter = null;
            return;
        }
        adapter = requestStrategy == 2 ? new OptimizeRequestStrategy() : new SequentialStrategy();
        adapter.init(contentConfig.config);
    }

    /** The next level's configs; empty once the strategy has walked them all. */
    public List<AdContentItem> getAds(int siteId) {
        if (adapter == null) {
            return new ArrayList<>();
        }
        return adapter.nextLayer();
    }

    public boolean isAdapterReady() {
        return adapter == null || adapter.isReady();
    }

    /**
     * A level starts: the load timeout runs until stopLoading. The level's request ids stay: pools
     * that build (and register) their requests before calling this keep them (stopLoading clears).
     */
    public void onStart(Context context, AdRequestParams slot) {
        if (context != null) {
            this.context = context;
        }
        isLoadingAds = true;
        roundRequested = true;
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, getLoadTimeout());
    }

    /** How long one level waits for its answers (ms). */
    public int getLoadTimeout() {
        return 5000;
    }

    /** How long a whole round may take (ms); pools that cap the round read the slot's limit. */
    public int getRequestTimeLimit() {
        return getLoadTimeout();
    }

    public void addRequestId(String id) {
        synchronized (requestIds) {
            requestIds.add(id);
        }
    }

    /** The level ends when its last outstanding request answers. */
    public void removeRequestId(String id) {
        boolean done;
        synchronized (requestIds) {
            done = requestIds.remove(id) && requestIds.isEmpty();
        }
        if (done && isLoadingAds) {
            handler.post(this::endLevel);
        }
    }

    private void endLevel() {
        boolean empty;
        synchronized (requestIds) {
            empty = requestIds.isEmpty();
        }
        if (isLoadingAds && empty) {
            stopLoading();
        }
    }

    public void clearRequests() {
        handler.removeCallbacks(timeoutTask);
        synchronized (requestIds) {
            requestIds.clear();
        }
    }

    public void onTimeout() {
        stopLoading();
    }

    /** Ends the level; subclasses decide whether to hand ads out or go to the next level. */
    public void stopLoading() {
        handler.removeCallbacks(timeoutTask);
        synchronized (requestIds) {
            requestIds.clear();
        }
        isLoadingAds = false;
    }

    /** Lets the next level or round start. */
    public void resume() {
        isLoadingAds = false;
    }

    public void resetState() {
        handler.removeCallbacks(startTask);
        startPending = false;
        handler.removeCallbacks(timeoutTask);
        synchronized (requestIds) {
            requestIds.clear();
        }
        isLoadingAds = false;
        loaders.clear();
        currentHolder = null;
    }

    public void release() {
        handler.removeCallbacks(startTask);
        startPending = false;
        handler.removeCallbacks(timeoutTask);
        isLoadingAds = false;
    }

    public void prepareAds() {
    }

    public void requestAdForChapter(int bookId, int chapterId) {
        if (currentHolder == null || currentHolder.slot == null) {
            return;
        }
        currentHolder.slot.bookId = bookId;
        currentHolder.slot.chapterId = chapterId;
        loadAd(context);
    }

    public void onError2(int code, String message) {
    }

    public abstract int getSlotType();

    // ---- sources ----

    /** The network adapter for the request's config; API partners share the mediation adapter. */
    public AdCallback createLoader(AdRequest request) {
        if (request == null || request.adContentItem == null) {
            return null;
        }
        return sdkController.getSdk(request.adContentItem.config);
    }

    // ---- pool ----

    public T getEmptyAd() {
        return null;
    }

    /**
     * Refreshes a pool list: the ads no longer valid leave it, each reported as lost to the best
     * ad given (onAdRemoved), which stays.
     */
    public void removeFromList(List<T> list, T ad) {
        AdSorter.removeInvalid(this, list, ad);
    }

    @Override
    public void insertAd(List<T> pool, T ad) {
        if (ad == null) {
            return;
        }
        pool.remove(ad);
        pool.add(0, ad);
    }

    @Override
    public void onAdRemoved(T ad, T beforeAd) {
    }

    @Override
    public void sortAds(List<T> ads) {
        AdSorter.sortCandidates(this, ads);
    }

    @Override
    public void filterAds(List<T> ads) {
        AdSorter.removeInvalid(this, ads, null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T selectBestAd(List<T> ads) {
        sortAds(ads);
        return (T) AdSorter.pickFirstValid(this, ads);
    }

    /** The site's config as the reward and pop-up checks read it; an empty one before any loads. */
    public SiteConfig getAdConfig() {
        return contentConfig != null && contentConfig.config != null ? contentConfig.config : new SiteConfig();
    }

    /** The loader's cache of ready ads when it holds any; a loader without a pool has none. */
    public ad.pool.cache.AbsPoolManager<?> getAdCache() {
        return null;
    }

    /** Ads ready in the loader's cache; a loader without a pool holds none. */
    public int getCachedCount() {
        return 0;
    }

    /**
     * The reading page moved to another price level: the site's config is read again and taken in
     * at once when the loader is idle (as reloadAdConfig does).
     */
    public void handleLevelMatch(AdRequestParams params, int level, int delayTimeFactor) {
        reloadAdConfig(params);
    }

    /**
     * Whether the page should ask for an ad at this chapter position: the site is configured, the
     * position is past the first show page, and fewer ads than expected (at least one) are ready.
     */
    public boolean hasAdInThisPositionAndExpectation(AdRequestParams params, int position, int expectation) {
        if (!hasValidContentConfig() || position < contentConfig.config.firstShowPage) {
            return false;
        }
        return getCachedCount() < Math.max(1, expectation);
    }
}
