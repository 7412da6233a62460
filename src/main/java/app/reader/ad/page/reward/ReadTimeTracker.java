package app.reader.ad.page.reward;

import app.ad.core.AppContext;

/**
 * Between-page ads against the day's reading: how many were shown and at what read time the last
 * one came.
 */
public class ReadTimeTracker {

    private static final ReadTimeTracker INSTANCE = new ReadTimeTracker();

    private int shownCount;
    private int lastShownReadSeconds;

    public static ReadTimeTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void onAdShown() {
        shownCount++;
        lastShownReadSeconds = AppContext.getTodayReadSeconds();
    }

    public synchronized int getShownCount() {
        return shownCount;
    }

    /** Seconds read today when the last ad was shown; 0 before the first. */
    public synchronized int getLastShownReadSeconds() {
        return lastShownReadSeconds;
    }
}
