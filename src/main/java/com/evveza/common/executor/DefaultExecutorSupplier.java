/*
 * Builds one process-wide thread pool when the class loads and wraps every task in a PriorityTask
 * so that its priority queue can order them. Runnables that extend PriorityRunnable carry their
 * own level and everything else counts as MEDIUM. Ties run in submission order through a global
 * counter.
 */
package com.evveza.common.executor;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The app's shared background executor: a fixed pool whose queue hands out higher-priority
 * tasks first (first come, first served within one priority).
 */
public class DefaultExecutorSupplier {

    private static final DefaultExecutorSupplier INSTANCE = new DefaultExecutorSupplier();

    private final ThreadPoolExecutor backgroundTasks;

    private DefaultExecutorSupplier() {
        // At least two threads, otherwise one per core: 8 cores give 8, and a single core gives 2.
        int threads = Math.max(2, Runtime.getRuntime().availableProcessors());
        AtomicInteger count = new AtomicInteger();
        backgroundTasks = new PriorityExecutor(threads, r -> {
            Thread t = new Thread(r, "yy-background-" + count.incrementAndGet());
            // One below normal, so these threads get less scheduling weight than normal-priority
            // ones.
            t.setPriority(Thread.NORM_PRIORITY - 1);
            return t;
        });
    }

    public static DefaultExecutorSupplier getInstance() {
        return INSTANCE;
    }

    public ThreadPoolExecutor forBackgroundTasks() {
        return backgroundTasks;
    }

    /**
     * Shared by all tasks, so arrival order can be compared across every submission.
     */
    private static final AtomicLong SEQ = new AtomicLong();

    /** A queued task with its priority and arrival order. */
    private static final class PriorityTask<T> extends FutureTask<T> implements Comparable<PriorityTask<?>> {
        final Priority priority;
        final long seq = SEQ.getAndIncrement();

        PriorityTask(Runnable r, T result) {
            super(r, result);
            priority = r instanceof PriorityRunnable ? ((PriorityRunnable) r).getPriority() : Priority.MEDIUM;
        }

        PriorityTask(Callable<T> c) {
            super(c);
            priority = Priority.MEDIUM;
        }

        @Override
        public int compareTo(PriorityTask<?> o) {
            // Subtracting this from the other puts higher ordinals first: this at HIGH (2) against
            // LOW (0) gives -2, so this runs first. Equal levels fall back to the lower sequence
            // number.
            int byPriority = o.priority.ordinal() - priority.ordinal();
            return byPriority != 0 ? byPriority : Long.compare(seq, o.seq);
        }
    }

    private static final class PriorityExecutor extends ThreadPoolExecutor {
        PriorityExecutor(int threads, java.util.concurrent.ThreadFactory factory) {
            // Core and maximum size are equal and the queue is unbounded, so the pool never grows
            // past threads and the 60-second keep-alive does not retire core threads.
            super(threads, threads, 60L, TimeUnit.SECONDS, new PriorityBlockingQueue<>(), factory);
        }

        @Override
        protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
            return new PriorityTask<>(runnable, value);
        }

        @Override
        protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
            return new PriorityTask<>(callable);
        }

        @Override
        public void execute(Runnable command) {
            // A PriorityBlockingQueue compares its elements, so a plain Runnable must be wrapped.
            // Tasks that submit already wrapped through newTaskFor pass through as they are.
            super.execute(command instanceof PriorityTask ? command : new PriorityTask<>(command, null));
        }
    }
}
