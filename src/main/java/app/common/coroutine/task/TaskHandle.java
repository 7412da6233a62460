/*
 * Wraps one delayed task so it can be cancelled, either as a Runnable posted to a Handler or as an
 * executor Future; exactly one of the two is set, depending on the constructor used.
 */
package app.common.coroutine.task;

import android.os.Handler;

import java.util.concurrent.Future;

/**
 * A scheduled task that can be cancelled before it runs.
 */
public class TaskHandle {

    private final Handler handler;
    private final Runnable runnable;
    private final Future<?> future;
    private volatile boolean cancelled;

    public TaskHandle(Handler handler, Runnable runnable) {
        this.handler = handler;
        this.runnable = runnable;
        this.future = null;
    }

    public TaskHandle(Future<?> future) {
        this.handler = null;
        this.runnable = null;
        this.future = future;
    }

    public void cancel() {
        cancelled = true;
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        if (future != null) {
            // Passing false lets a task that is already running finish; only a task that has not
            // started yet is stopped.
            future.cancel(false);
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
