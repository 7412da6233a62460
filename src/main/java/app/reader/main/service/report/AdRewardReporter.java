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

    /**
     * Reports a step of a reward offer made for a book (step 2 shown, 3 VIP chosen, 4 video
     * chosen, 5 closed) with the book's type and source and the value offered.
     */
    public static void report(android.content.Context context, int bookId, int bookType, int step, String action, String value, String source) {
        HashMap<String, String> params = new HashMap<>();
        params.put("bookType", String.valueOf(bookType));
        params.put("step", String.valueOf(step));
        params.put("value", value);
        params.put("source", source == null ? "" : source);
        StatTracker.getInstance().track("ad_reward", action, StatTracker.getInstance().buildParams(bookId, "", params));
    }
}
