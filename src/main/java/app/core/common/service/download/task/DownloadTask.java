/*
 * Downloads one url to a file on a worker thread and reports to a Listener on the main thread.
 * Progress, pause and cancel are volatile fields shared between the caller and the worker: pause()
 * and cancel() only set flags, and the read loop acts on them before each write. The file is named
 * after the url's hash and keeps its bytes on pause, so a later start() resumes with an HTTP Range
 * request from the current file length.
 */
package app.core.common.service.download.task;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;

import app.ad.core.AppContext;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One file download on its own thread, resumed from the bytes already on disk (HTTP Range). The
 * listener is called on the main thread; progress is in percent.
 */
public class DownloadTask {

    /**
     * Every callback is posted to the main thread; onError means the server answered with a
     * failing status, and onFailed means an exception ended the download.
     */
    public interface Listener {
        void onPaused(DownloadTask downloadTask, int progress);

        void onProgress(DownloadTask downloadTask, int progress);

        void onFailed(DownloadTask downloadTask);

        void onSuccess(DownloadTask downloadTask, String fileName);

        void onError(DownloadTask downloadTask);

        void onCancelled(DownloadTask downloadTask);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private final String title;
    private final Listener listener;
    private volatile int progress;
    private volatile boolean paused;
    private volatile boolean cancelled;
    private Thread worker;
    private DownloadNotifier notifier;

    public DownloadTask(String url, String title, Listener listener, int progress) {
        this.url = url;
        this.title = title;
        this.listener = listener;
        this.progress = progress;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * The url's hash is also used in the file name and the worker thread's name, so one url maps
     * to one notification.
     */
    public int getNotificationId() {
        return url.hashCode();
    }

    public DownloadNotifier getNotifier() {
        return notifier;
    }

    public void setNotifier(DownloadNotifier notifier) {
        this.notifier = notifier;
    }

    /** The file the download is written to: the app's download folder, named after the url. */
    public File getFile() {
        // Falls back to a download folder in internal storage when external storage is
        // unavailable.
        File dir = AppContext.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(AppContext.getContext().getFilesDir(), "download");
        }
        dir.mkdirs();
        String name = Integer.toHexString(url.hashCode()) + ".apk";
        return new File(dir, name);
    }

    public synchronized void start() {
        // A worker that is still alive has not stopped yet, so clearing the pause flag lets it
        // carry on instead of starting a second thread on the same file.
        if (worker != null && worker.isAlive()) {
            paused = false;
            return;
        }
        paused = false;
        cancelled = false;
        worker = new Thread(this::run, "download-" + getNotificationId());
        worker.start();
    }

    public void resume() {
        start();
    }

    public void pause() {
        paused = true;
    }

    public void cancel() {
        cancelled = true;
        // With no worker running, nothing will ever read the flag, so the partial file is deleted
        // and onCancelled is posted here.
        if (worker == null || !worker.isAlive()) {
            getFile().delete();
            MAIN.post(() -> listener.onCancelled(this));
        }
    }

    private void run() {
        File file = getFile();
        long have = file.length();
        Request request = new Request.Builder().url(url).header("Range", "bytes=" + have + "-").build();
        try (Response response = CLIENT.newCall(request).execute()) {
            // A 416 status means the Range starts at or past the end of the file, which is taken
            // to mean the file is already complete.
            if (!response.isSuccessful() && response.code() != 416) {
                MAIN.post(() -> listener.onError(this));
                return;
            }
            if (response.code() == 416) { // nothing left to fetch
                progress = 100;
                MAIN.post(() -> listener.onSuccess(this, file.getAbsolutePath()));
                return;
            }
            if (response.code() != 206) {
                // A 200 answer carries the whole file, so the write restarts at 0 and setLength
                // below truncates the old bytes.
                have = 0; // the server sends the whole file
            }
            // Example: 500 bytes on disk and a 206 answer with 1500 more give a total of 2000;
            // after 1000 more bytes, done is 1500 and progress is 75.
            long total = have + response.body().contentLength();
            try (RandomAccessFile out = new RandomAccessFile(file, "rw"); InputStream in = response.body().byteStream()) {
                out.setLength(have);
                out.seek(have);
                byte[] buf = new byte[8192];
                long done = have;
                int n;
                while ((n = in.read(buf)) != -1) {
                    if (cancelled) {
                        out.close();
                        file.delete();
                        MAIN.post(() -> listener.onCancelled(this));
                        return;
                    }
                    // Returns with the written bytes kept, so a later start() resumes from them;
                    // cancel is checked first, so it wins over pause.
                    if (paused) {
                        int at = progress;
                        MAIN.post(() -> listener.onPaused(this, at));
                        return;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    int p = total > 0 ? (int) (done * 100 / total) : 0;
                    // Posts only when the whole percentage changes, not for each 8 KB buffer.
                    if (p != progress) {
                        progress = p;
                        MAIN.post(() -> listener.onProgress(this, p));
                    }
                }
            }
            progress = 100;
            MAIN.post(() -> listener.onSuccess(this, file.getAbsolutePath()));
        } catch (Exception e) {
            MAIN.post(() -> listener.onFailed(this));
        }
    }
}
