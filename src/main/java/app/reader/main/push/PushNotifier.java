package app.reader.main.push;

import java.util.HashMap;

import app.reader.core.stat.trace.StatTracker;

/**
 * Reports the push switch's changes: each change from on to off or back is tracked once.
 */
public class PushNotifier {

    private static final PushNotifier INSTANCE = new PushNotifier();

    /** The last state reported; null before the first. */
    private Boolean opened;

    public static PushNotifier getInstance() {
        return INSTANCE;
    }

    public void onPushOpened() {
        report(true);
    }

    public void onPushClosed() {
        report(false);
    }

    private synchronized void report(boolean open) {
        if (opened != null && opened == open) {
            return;
        }
        opened = open;
        StatTracker.getInstance().track("push_switch", open ? "open" : "close", new HashMap<String, String>());
    }
}
