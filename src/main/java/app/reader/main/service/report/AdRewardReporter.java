package app.reader.main.service.report;

import android.app.Activity;

import java.util.HashMap;

import app.reader.core.stat.trace.StatTracker;

/**
 * Reports a book opened from a page: the page's event, the action, the book and the source the
 * book came from.
 */
public class AdRewardReporter {

    public static void report(Activity activity, String page, String action, int bookId, String source) {
        HashMap<String, String> params = new HashMap<>();
        params.put("source", source == null ? "" : source);
        StatTracker.getInstance().track(page, action, StatTracker.getInstance().buildParams(bookId, "", params));
    }
}
