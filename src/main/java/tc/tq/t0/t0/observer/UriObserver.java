/*
 * Runs a one-shot content observer: when a change for its own uri arrives, it reads the provider
 * at that uri, hands the result and the stored params to the callback, then unregisters itself.
 * All instances dispatch on one shared background handler thread, which is created lazily and
 * rebuilt if it has stopped.
 */
package tc.tq.t0.t0.observer;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.oplus.instant.router.callback.Callback;

import java.util.Map;

import tc.tq.t0.t0.util.ProviderReader;

/**
 * Waits for a change on the given uri, passes the provider's result to the callback
 * and then unregisters itself.
 */
public class UriObserver extends ContentObserver {

    private Callback callback;
    private Context context;
    private Map<String, Object> params;
    private Uri uri;
    /**
     * Guards creation of the shared thread and handler so that concurrent constructors cannot
     * start two threads.
     */
    private static final Object lock = new Object();
    private static Handler handler = null;
    private static HandlerThread handlerThread = null;

    public static Handler getHandler() {
        synchronized (lock) {
            // A dead thread is replaced as well, so callbacks are not queued on a stopped looper.
            if (handlerThread == null || !handlerThread.isAlive()) {
                handlerThread = new HandlerThread("instant_callback");
                handlerThread.start();
                Looper looper = handlerThread.getLooper();
                // getLooper returns null if the thread has already ended; the fallback handler
                // binds to the calling thread's looper instead.
                handler = looper != null ? new Handler(looper) : new Handler();
            }
            return handler;
        }
    }

    public UriObserver(Context context, Map<String, Object> params, Callback callback, Uri uri) {
        super(UriObserver.getHandler());
        this.context = context;
        this.params = params;
        this.callback = callback;
        this.uri = uri;
    }

    @Override
    public void onChange(boolean selfChange) {
        Uri uri = this.uri;
        if (uri != null) {
            onChange(selfChange, uri);
        } else if (context != null) {
            context.getContentResolver().unregisterContentObserver(this);
        }
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        // Notifications for any other uri are ignored, and the observer stays registered until its
        // own uri changes.
        if (this.uri == null || !this.uri.equals(uri) || this.context == null) {
            return;
        }
        if (callback != null) {
            callback.onResponse(this.params, ProviderReader.read(this.context, uri));
        }
        this.context.getContentResolver().unregisterContentObserver(this);
    }
}
