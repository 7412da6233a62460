/*
 * Runs tasks after a delay in milliseconds on the shared exposer background thread.
 */
package exposer.sdk.core.thread;

import android.os.Handler;

public class PostHelper {

    public static void post(final Runnable task, long delay) {
        final Handler exposerHandler = new Handler(ExposerThreads.looper());
        exposerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Exceptions thrown by the task are printed and swallowed so they do not end the
                // looper thread, while Errors still propagate.
                try {
                    task.run();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, delay);
    }

}
