/*
 * Stand-in for the android-startup library (com.rousetime.android_startup), which no registry
 * serves: runs the start-up tasks, each after the tasks it depends on; main-thread tasks run at
 * once on the calling thread, the others on a background thread. await() blocks until the tasks
 * that ask the main thread to wait are done, or the configured timeout has passed.
 */
package com.rousetime.android_startup;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.rousetime.android_startup.model.CostTimeModel;
import com.rousetime.android_startup.model.LoggerLevel;
import com.rousetime.android_startup.model.StartupConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class StartupManager {

    private final Context context;
    private final List<AndroidStartup<?>> startups;
    private final StartupConfig config;
    private final List<CostTimeModel> costs = new ArrayList<>();
    private CountDownLatch waited = new CountDownLatch(0);

    private StartupManager(Context context, List<AndroidStartup<?>> startups, StartupConfig config) {
        this.context = context;
        this.startups = startups;
        this.config = config;
    }

    /** Orders the tasks so that each comes after its dependencies, then runs them. */
    public StartupManager start() {
        Map<String, AndroidStartup<?>> byName = new LinkedHashMap<>();
        for (AndroidStartup<?> startup : startups) {
            byName.put(startup.getClass().getName(), startup);
        }
        List<AndroidStartup<?>> ordered = new ArrayList<>();
        for (AndroidStartup<?> startup : startups) {
            visit(startup, byName, ordered, new ArrayList<>());
        }
        List<AndroidStartup<?>> background = new ArrayList<>();
        int toWait = 0;
        for (AndroidStartup<?> startup : ordered) {
            if (startup.callCreateOnMainThread()) {
                run(startup);
            } else {
                background.add(startup);
                if (startup.waitOnMainThread()) {
                    toWait++;
                }
            }
        }
        waited = new CountDownLatch(toWait);
        if (!background.isEmpty()) {
            // All background tasks share one thread and run one after another in dependency order,
            // whereas the library gives each to the task's own executor, an IO pool by default, so
            // independent tasks there can run at once.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            for (AndroidStartup<?> startup : background) {
                executor.execute(() -> {
                    try {
                        run(startup);
                    } finally {
                        if (startup.waitOnMainThread()) {
                            waited.countDown();
                        }
                    }
                });
            }
            executor.shutdown();
        }
        return this;
    }

    /** Waits for the tasks that the main thread must wait on, at most the configured timeout. */
    public void await() {
        try {
            waited.await(config.awaitTimeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (config.listener != null) {
            long total = 0;
            synchronized (costs) {
                for (CostTimeModel model : costs) {
                    total += model.costMillis;
                }
                config.listener.onCostTime(total, new ArrayList<>(costs));
            }
        }
    }

    private void visit(AndroidStartup<?> startup, Map<String, AndroidStartup<?>> byName,
                       List<AndroidStartup<?>> ordered, List<AndroidStartup<?>> path) {
        if (ordered.contains(startup)) {
            return;
        }
        if (path.contains(startup)) {
            throw new IllegalStateException("start-up dependency cycle at " + startup.getClass().getName());
        }
        path.add(startup);
        List<String> dependencies = startup.dependenciesByName();
        if (dependencies != null) {
            for (String name : dependencies) {
                AndroidStartup<?> dependency = byName.get(name);
                if (dependency == null) {
                    throw new IllegalStateException(name + " is not added to StartupManager");
                }
                visit(dependency, byName, ordered, path);
            }
        }
        path.remove(startup);
        ordered.add(startup);
    }

    private void run(AndroidStartup<?> startup) {
        long begin = SystemClock.elapsedRealtime();
        startup.create(context);
        long cost = SystemClock.elapsedRealtime() - begin;
        synchronized (costs) {
            costs.add(new CostTimeModel(startup.getClass().getName(), cost));
        }
        if (config.loggerLevel != LoggerLevel.NONE) {
            Log.d("StartupManager", startup.getClass().getSimpleName() + " took " + cost + " ms");
        }
    }

    public static class Builder {
        private final List<AndroidStartup<?>> startups = new ArrayList<>();
        private StartupConfig config = new StartupConfig.Builder().build();

        public Builder addStartup(AndroidStartup<?> startup) {
            startups.add(startup);
            return this;
        }

        public Builder setConfig(StartupConfig config) {
            this.config = config;
            return this;
        }

        public StartupManager build(Context context) {
            return new StartupManager(context, startups, config);
        }
    }
}
