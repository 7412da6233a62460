// Stand-in for the LRZ coroutine library's task flow (kept under its obfuscated name, as the
// callers import it): t9(task) makes the flow, subscribe names the thread and callback that get
// the answer, execute runs the task on the given thread.
package tc.tn.t0.td;

import android.os.Handler;
import android.os.Looper;

import com.lrz.coroutine.Dispatcher;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import tc.tn.t0.tc.tl_2;

public class t8_2<T> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();

    private final tl_2<T> task;
    private Dispatcher resultDispatcher = Dispatcher.MAIN;
    private Consumer<T> subscriber;

    private t8_2(tl_2<T> task) {
        this.task = task;
    }

    /** A flow that runs the task once executed. */
    public static <T> t8_2<T> t9(tl_2<T> task) {
        return new t8_2<>(task);
    }

    /** The answer goes to the subscriber on the dispatcher's thread. */
    public t8_2<T> subscribe(Dispatcher dispatcher, Consumer<T> subscriber) {
        this.resultDispatcher = dispatcher;
        this.subscriber = subscriber;
        return this;
    }

    /** Runs the task on the dispatcher's thread; a task that throws answers nothing. */
    public t8_2<T> execute(Dispatcher dispatcher) {
        run(dispatcher, () -> {
            T result;
            try {
                result = task.submit();
            } catch (RuntimeException e) {
                e.printStackTrace();
                return;
            }
            if (subscriber != null) {
                run(resultDispatcher, () -> subscriber.accept(result));
            }
        });
        return this;
    }

    private static void run(Dispatcher dispatcher, Runnable r) {
        if (dispatcher == Dispatcher.MAIN) {
            MAIN.post(r);
        } else {
            WORKERS.execute(r);
        }
    }
}
