package app.ad.core.data.pool;

/**
 * Today's request and show counts of one ad site, as AdCacheStore keeps them.
 */
public class AdPool {

    public int siteId;
    public int requestCount;
    public int shownCount;

    public int getRequestCount() {
        return requestCount;
    }

    public int getShownCount() {
        return shownCount;
    }
}
