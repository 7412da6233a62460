/*
 * Stand-in for the android-startup library (com.rousetime.android_startup), which no registry
 * serves: a start-up task. StartupManager runs it after the tasks it names as dependencies.
 */
package com.rousetime.android_startup;

import android.content.Context;

import java.util.List;

public abstract class AndroidStartup<T> {

    /** Does the task's work; runs on the main thread when {@link #callCreateOnMainThread()} says so. */
    public abstract T create(Context context);

    public abstract boolean callCreateOnMainThread();

    /** Whether StartupManager.await() waits for this task. */
    public abstract boolean waitOnMainThread();

    /** Class names of the tasks that must finish first, or null. */
    public List<String> dependenciesByName() {
        return null;
    }
}
