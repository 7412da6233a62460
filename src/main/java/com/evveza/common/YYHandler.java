package com.evveza.common;

import android.os.Handler;
import android.os.Looper;

/**
 * The app's main-thread handler.
 */
public class YYHandler {

    private static volatile YYHandler instance;

    /** Posts run on the main looper. */
    public final Handler weakHandler = new Handler(Looper.getMainLooper());

    public static YYHandler getInstance() {
        if (instance == null) {
            synchronized (YYHandler.class) {
                if (instance == null) {
                    instance = new YYHandler();
                }
            }
        }
        return instance;
    }

    /** Runs the task now when on the main thread, else posts it there. */
    public void runOnUi(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            weakHandler.post(task);
        }
    }
}
