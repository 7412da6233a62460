/*
 * Reports whether the caller is running on the application's main looper thread.
 */
package tc.tq.t0.t0.util;

import android.os.Looper;

public class ThreadUtil {
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
