/*
 * Binds DLBookService through the application context and keeps the service and downloader from
 * its LocalBinder. registerCallback registers at once when the downloader is known, or else queues
 * the registration for onServiceConnected to run. The binding flag stops init from starting a
 * second bind while one is pending. That flag is cleared on connect, on disconnect and on a binder
 * of another type, so a later init can bind again.
 */
package app.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.evveza.adreader.service.download.book.DLBookService;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the book download service and hands out its downloader once bound.
 */
public class DownloadServiceManager {

    /**
     * Created eagerly with the class, so every caller shares one connection and one queue.
     */
    private static final DownloadServiceManager INSTANCE = new DownloadServiceManager();

    /** The bound service, null until bound. */
    public DLBookService downloadService;
    private DLBookService.BookDownloader downloader;
    /**
     * True from a bindService call that returned true until the connection reports back.
     */
    private boolean binding;
    /** Callbacks registered before the service bound; they are registered once it binds. */
    private final List<Runnable> pendingCallbacks = new ArrayList<>();

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // A binder of another type leaves downloader null, so queued registrations stay queued
            // until a later bind succeeds.
            if (!(service instanceof DLBookService.LocalBinder)) {
                binding = false;
                return;
            }
            DLBookService.LocalBinder binder = (DLBookService.LocalBinder) service;
            downloadService = binder.getService();
            downloader = binder.getDownloader();
            binding = false;
            // Runs after downloader is set, because each queued lambda reads that field when it
            // runs.
            for (Runnable register : pendingCallbacks) {
                register.run();
            }
            // Emptied so a reconnect does not register the same callbacks a second time.
            pendingCallbacks.clear();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // With both fields null, the next registerCallback calls init, which binds again.
            downloadService = null;
            downloader = null;
            binding = false;
        }
    };

    public static DownloadServiceManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (downloader != null || binding) {
            return;
        }
        // Binding on the application context keeps the connection from being tied to the caller's
        // lifetime.
        Context app = context.getApplicationContext();
        // When bindService returns false, binding stays false and the next init tries again.
        binding = app.bindService(new Intent(app, DLBookService.class), connection, Context.BIND_AUTO_CREATE);
    }

    public DLBookService.BookDownloader getDownloader() {
        return downloader;
    }

    /** Registers callback for the book's download events; before the service has bound, once it binds. */
    public void registerCallback(Context context, int bookId, DLBookService.DownloadCallback callback) {
        if (downloader == null) {
            init(context);
        }
        if (downloader != null) {
            downloader.registerCallback(bookId, callback);
        } else {
            // The lambda reads the downloader field when it runs, not now, so it uses the binder's
            // downloader.
            pendingCallbacks.add(() -> downloader.registerCallback(bookId, callback));
        }
    }
}
