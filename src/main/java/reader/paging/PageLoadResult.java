package reader.paging;

/**
 * Outcome of a page request: isReady when the page is shown; otherwise chapterId must be fetched.
 */
public class PageLoadResult {
    public final boolean isReady;
    public final int chapterId;

    public PageLoadResult(boolean isReady, int chapterId) {
        this.isReady = isReady;
        this.chapterId = chapterId;
    }
}
