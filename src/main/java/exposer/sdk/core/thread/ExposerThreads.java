/*
 * Keeps one started HandlerThread per name and returns its Looper, so background work shares one
 * named thread, which is restarted if it has stopped.
 */
package exposer.sdk.core.thread;

import android.os.HandlerThread;
import android.os.Looper;

import java.util.HashMap;

public final class ExposerThreads {

    private static final HashMap<String, HandlerThread> threads = new HashMap<String, HandlerThread>();

    private static HandlerThread getThread(String name) {
        // Locking the map stops two callers from each starting a thread for the same name.
        // getLooper() returns null once a thread is no longer alive, which is how a stopped cached
        // thread is detected.
        synchronized (threads) {
            HandlerThread thread = threads.get(name);
            // A cached thread without a looper is dropped and replaced by a newly started one.
            if (thread != null && thread.getLooper() == null) {
                threads.remove(name);
                thread = null;
            }
            if (thread == null) {
                thread = new HandlerThread(name);
                thread.start();
                threads.put(name, thread);
            }
            return thread;
        }
    }

    public static Looper looper() {
        return getThread("tanx_exposer_sdk").getLooper();
    }
}
