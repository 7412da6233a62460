/*
 * Decides when an Activity is attached whether to send a reading-screen ad request, and sends it
 * only when every gate passes. The pool loader must have a config, no waiting loaders and a need
 * to fill down. After that, reward free time, screen free time, the global ad switch and the
 * chapter switch are checked against ids from screenListener. If those pass, the position must be
 * unblocked and the loader must expect an ad there. When the free-time or switch gates block, the
 * user seeing no ad is recorded instead. All result callbacks do nothing.
 */
package app.reader.screen.ad;

import android.app.Activity;
import android.content.Context;

import com.evveza.common.YYUtils;

import java.util.List;

import app.store.kv.CacheStore;
import app.ad.core.AppContext;
import ad.controller.base.AbstractAdController;
import ad.controller.base.AdRequestParams;
import app.ad.callback.AdViewCallback;
import app.ad.loader.AdLoaderRegistry;
import app.sdk.ad.view.core.base.nativead.NativeAdResponse;
import ad.banner.support.ReadAdPoolManager;
import app.reader.ad.page.listener.screen.ScreenListener;
import ad.reward.endpopup.AdRewardController;
import reader.ad.cache.AdCacheStore;
import app.ad.core.track.AdTracker;
import app.reader.book.ChapterBlockManager;
import app.config.prefs.AdRewardCache;

public class ScreenFillLoader extends AbstractAdController<NativeAdResponse, AdViewCallback> {
    /**
     * Supplies the book and chapter ids, request params and expectation; it must be set before
     * setActivity reaches the gates.
     */
    public ScreenListener screenListener;
    public final String tag = "YYPageFillHandle";


    public ScreenFillLoader(int bookId, int chapterId) {
        // The base site id and the loader id are fixed constants, not constructor arguments.
        super(665, bookId, chapterId);
        // The cast in setActivity depends on this loader being a ReadAdPoolManager.
        setAdLoader(AdLoaderRegistry.getInstance().getOrCreateLoader(666, ReadAdPoolManager.class));

        requestBuilder = new AdRequestParams.AdRequestBuilder()
                .setSiteId(siteId)
                .setBookId(this.bookId)
                .setChapterId(this.chapterId)
                .setOriginId(siteId)
                .setExtra("");
    }

    public void setScreenListener(ScreenListener screenListener) {
        this.screenListener = screenListener;
    }

    @Override
    public void onAdRefresh(Context context, boolean preLoadConfig, boolean onlyRedirect) {

    }

    @Override
    public void onAdRequest(Context context) {

    }

    @Override
    public void onAdTimeout() {
    }

    @Override
    public void setActivity(Activity activity) {
        super.setActivity(activity);

        // If any of these three pool checks fails, setActivity does nothing, and not even the
        // no-ad record is written.
        boolean isHasPoll = adLoader.hasValidContentConfig();  // 是否有配置
        boolean isHasWaitLoad = adLoader.isLoadersEmpty(); // 广告池中是否已没有等待请求的广告位
        boolean isNeedFillDown = ((ReadAdPoolManager) adLoader).needFillDown();      // 是否需要填充下限

        String checkInfo = "检测是否能加速请求广告 " +
                "是否有配置: " + isHasPoll + " 666广告池中是否有等待请求的广告位: " + ! isHasWaitLoad +
                " 是否需要填充下限: " + isNeedFillDown;

        if (isHasPoll && isHasWaitLoad && isNeedFillDown) {

            // The ids come from screenListener, not from the constructor fields.
            int bookId = screenListener.bookId();//书籍
            int chapterId = screenListener.chapterId(); // 章节
            if (!AdRewardController.getInstance().isAdFreeTime()
                    && !AdCacheStore.isFreeTime("screen_free_time")
                    && !AppContext.isAdDisabled()
                    && AppContext.isChapterAdEnabled(bookId, chapterId)) {
                // For example, bookId 10 and chapterId 15 give position 5.
                int position = chapterId - bookId;
                if (!ChapterBlockManager.getInstance().isBlocked(bookId, position)
                        && adLoader.hasAdInThisPositionAndExpectation(screenListener.getRequestParams(), position, screenListener.getExpectation())) {
                    AdRequestParams requestParams = requestBuilder.build();
                    AdTracker.trackRequest(requestParams.cacheKey, requestParams.siteId);
                    // The callbacks of this object are empty, so loaded results do not go any
                    // further here.
                    adLoader.requestAd(activity, requestParams, false, this);
                }
            } else {
                //用户看到的是无广告，按“日期_用户ID”记录
                String currDate = YYUtils.getCurrDate("yyyy-MM-dd");
                // The key is the yyyy-MM-dd date, an underscore and the user id. It is written
                // only when a free-time or switch gate blocks, not when the position check fails.
                CacheStore.INSTANCE.get(AdRewardCache.class).recordShown(currDate + "_" + AppContext.getUserId());
            }

        }

    }


    /**
     * Loaded responses are ignored by this loader.
     */
    @Override
    public void onAdsLoaded(List<NativeAdResponse> responses) {
    }

    @Override
    public void onLoadEmpty() {

    }

    @Override
    public void onLoadError(int errorCode, String errorMessage) {
    }
}
