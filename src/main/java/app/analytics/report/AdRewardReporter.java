package app.analytics.report;

import android.content.Context;

import java.util.HashMap;

import app.reader.core.stat.trace.StatTracker;

/**
 * Reports the steps of a reward offer made for a book (step 2 shown, 3 VIP chosen, 4 video
 * chosen, 5 closed, ...) with the book, its type and source and the value offered.
 */
public class AdRewardReporter {

    public static void report(Context context, int bookId, int bookType, int step, String action, String value, String source) {
        HashMap<String, String> ext = new HashMap<>();
        ext.put("bookId", String.valueOf(bookId));
        ext.put("bookType", String.valueOf(bookType));
        ext.put("step", String.valueOf(step));
        ext.put("value", value);
        ext.put("source", source == null ? "" : source);
        StatTracker.getInstance().track("ad_reward", action, ext);
    }
}
