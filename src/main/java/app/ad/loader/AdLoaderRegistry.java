/*
 * Keeps one app-wide map from site IDs to ad loaders and drives them in bulk. The eagerly built
 * singleton creates loaders for four IDs by reflection. Any other ID gets a loader only through
 * getOrCreateLoader, and the bulk preload, prepare and release methods skip IDs that have no
 * loader. Each new loader learns its ID through setSiteId. The map has no synchronization of its
 * own.
 */
package app.ad.loader;

import java.util.HashMap;
import java.util.Map;

import ad.view.core.AdController;
import ad.banner.support.ReadAdPoolManager;
import ad.reward.pool.RewardInsertPool;

public class AdLoaderRegistry {

    private static final AdLoaderRegistry instance = new AdLoaderRegistry();
    private final Map<Integer, BaseAdManager<? extends AdController>> loaders;

    private AdLoaderRegistry() {
        loaders = new HashMap<>();

        // Each key gets a separate instance, so 667, 81 and 86 hold three distinct
        // RewardInsertPool objects.
        getOrCreateLoader(666, ReadAdPoolManager.class);
        getOrCreateLoader(667, RewardInsertPool.class);
        getOrCreateLoader(81, RewardInsertPool.class);
        getOrCreateLoader(86, RewardInsertPool.class);
    }

    public static AdLoaderRegistry getInstance() {
        return instance;
    }

    /**
     * Requests run in the listed order. By default only 667, 81 and 86 in this list have loaders,
     * so the other IDs do nothing until a loader is registered for them.
     */
    public void preloadBookAds(int bookId, int chapterId) {
        loadChapterAds(bookId, chapterId, 78);
        loadChapterAds(bookId, chapterId, 14);
        loadChapterAds(bookId, chapterId, 19);
        loadChapterAds(bookId, chapterId, 22);
        loadChapterAds(bookId, chapterId, 44);
        loadChapterAds(bookId, chapterId, 48);
        loadChapterAds(bookId, chapterId, 55);
        loadChapterAds(bookId, chapterId, 56);
        loadChapterAds(bookId, chapterId, 57);
        loadChapterAds(bookId, chapterId, 58);
        loadChapterAds(bookId, chapterId, 59);
        loadChapterAds(bookId, chapterId, 61);
        loadChapterAds(bookId, chapterId, 63);
        loadChapterAds(bookId, chapterId, 64);
        loadChapterAds(bookId, chapterId, 65);
        loadChapterAds(bookId, chapterId, 667);
        loadChapterAds(bookId, chapterId, 81);
        loadChapterAds(bookId, chapterId, 86);
        loadChapterAds(bookId, chapterId, 1);
    }

    public void prepareBookLoaders(int bookId) {
        prepareLoader(5, bookId);
        prepareLoader(15, bookId);
        prepareLoader(666, bookId);
    }

    /**
     * The order is reset, then release, then expired-entry removal for the read pool. By default
     * only 666 has a loader, so 5 and 15 are skipped.
     */
    private void prepareLoader(int type, int bookId) {
        BaseAdManager<? extends AdController> loader = getLoader(type);
        if (loader != null) {
            loader.resetState();
            loader.release();
            if (loader instanceof ReadAdPoolManager) {
                ((ReadAdPoolManager) loader).removeExpiredByBook(bookId);
            }
        }
    }

    public void releaseAllLoaders() {
        releaseLoader(78);
        releaseLoader(14);
        releaseLoader(19);
        releaseLoader(22);
        releaseLoader(44);
        releaseLoader(48);
        releaseLoader(55);
        releaseLoader(56);
        releaseLoader(58);
        releaseLoader(59);
        releaseLoader(61);
        releaseLoader(63);
        releaseLoader(64);
        releaseLoader(65);
        releaseLoader(76);
        releaseLoader(79);
    }

    /**
     * Only resets state; unlike prepareLoader, it does not call release.
     */
    private void releaseLoader(int type) {
        BaseAdManager<? extends AdController> loader = getLoader(type);
        if (loader != null) {
            loader.resetState();
        }
    }

    public BaseAdManager<? extends AdController> getLoader(int type) {
        if (loaders.containsKey(type)) {
            return loaders.get(type);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public <M extends BaseAdManager<? extends AdController>> M getOrCreateLoader(int type, Class<M> loaderClass) {
        if (loaders.containsKey(type)) {
            return (M) loaders.get(type);
        } else {
            try {
                M loader = loaderClass.newInstance();
                loader.setSiteId(type);
                loaders.put(type, loader);
                return loader;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public void loadChapterAds(int bookId, int chapterId, int type) {
        BaseAdManager<? extends AdController> loader = getLoader(type);
        if (loader != null) {
            loader.requestAdForChapter(bookId, chapterId);
        }
    }
}
