package app.common.coroutine.task;

import android.os.Handler;
import android.os.Looper;

import com.lrz.coroutine.Dispatcher;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks on the thread kind a Dispatcher names: MAIN on the main looper, IO on a cached
 * pool, BACKGROUND on a scheduled pool. Delayed tasks return a TaskHandle to cancel them.
 */
public class AsyncRunner {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService IO = Executors.newCachedThreadPool();
    private static final ScheduledExecutorService BACKGROUND = Executors.newScheduledThreadPool(2);

    /** Sends the task to the dispatcher's thread. */
    public static void execute(Dispatcher dispatcher, Runnable task) {
        switch (dispatcher) {
            case MAIN:
                MAIN.post(task);
                break;
            case IO:
                IO.execute(task);
                break;
            default:
                BACKGROUND.execute(task);
                break;
        }
    }

    /** Runs the task on the dispatcher's thread after delayMillis. */
    public static TaskHandle schedule(Dispatcher dispatcher, Runnable task, long delayMillis) {
        if (dispatcher == Dispatcher.MAIN) {
            MAIN.postDelayed(task, delayMillis);
            return new TaskHandle(MAIN, task);
        }
        if (dispatcher == Dispatcher.IO) {
            return new TaskHandle(BACKGROUND.schedule(() -> IO.execute(task), delayMillis, TimeUnit.MILLISECONDS));
        }
        return new TaskHandle(BACKGROUND.schedule(task, delayMillis, TimeUnit.MILLISECONDS));
    }

    /** The request flow the subject feeds: what it is given with next() reaches the flow. */
    public static <T> app.flow.core.request.RequestFlow<T> wrap(app.flow.core.request.ValueSubject<T> subject) {
        return subject.getFlow();
    }
}
