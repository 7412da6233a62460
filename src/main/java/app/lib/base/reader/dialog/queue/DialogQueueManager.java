package app.lib.base.reader.dialog.queue;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * The app's pop-up dialogs one after another: a dialog offered while another is up waits, and a
 * dialog that goes away calls showNext so the next waiting one appears.
 */
public class DialogQueueManager {

    private static final DialogQueueManager INSTANCE = new DialogQueueManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Queue<Runnable> waiting = new ArrayDeque<>();
    private boolean showing;

    public static DialogQueueManager getInstance() {
        return INSTANCE;
    }

    /** Shows the dialog now when none is up, else after the ones before it. */
    public synchronized void offer(Runnable show) {
        if (showing) {
            waiting.offer(show);
        } else {
            showing = true;
            main.post(show);
        }
    }

    /** The current dialog went away: shows the next waiting one, if any. */
    public synchronized void showNext() {
        Runnable next = waiting.poll();
        showing = next != null;
        if (next != null) {
            main.post(next);
        }
    }
}
