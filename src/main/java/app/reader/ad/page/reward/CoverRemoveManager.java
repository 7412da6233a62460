package app.reader.ad.page.reward;

import java.util.HashSet;
import java.util.Set;

/**
 * The chapters whose between-page ad cover the reader has removed; a chapter's cover is removed
 * once, and a limit (when not negative) caps how many chapters may have it removed.
 */
public class CoverRemoveManager {

    private static final CoverRemoveManager INSTANCE = new CoverRemoveManager();

    private final Set<Integer> removedChapters = new HashSet<>();

    public static CoverRemoveManager getInstance() {
        return INSTANCE;
    }

    /** @param limit most chapters with a removed cover; below 0 for no limit */
    public synchronized boolean canRemove(int chapterId, int limit) {
        if (removedChapters.contains(chapterId)) {
            return false;
        }
        return limit < 0 || removedChapters.size() < limit;
    }

    public synchronized void onRemoved(int chapterId) {
        removedChapters.add(chapterId);
    }
}
