/*
 * Downloads one remote archive into an app-private external directory, resuming from whatever
 * bytes an earlier run left on disk. notifyStart checks storage, uses the finished flag to admit
 * one run at a time, and submits download to a background executor. download streams the response
 * into the file, polling the volatile paused and cancelled flags between chunks. It reports every
 * outcome through DownloadListener: progress, pause, cancel, completion or failure. After a
 * failure it may schedule one delayed retry through retryHandler, which re-enters notifyStart.
 */
package app.download.tts;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class TtsFileDownloader {

    /**
     * Resolved once when the class loads, so the application context must already exist by then.
     */
    private final static String DOWNLOAD_DIR = EvveZaApplication.getContext().getExternalFilesDir("downloadTTSPath").getAbsolutePath();
    private volatile boolean paused = false;
    private volatile boolean cancelled = false;

    /**
     * retryCount is never reset, so each instance retries automatically at most once in its
     * lifetime.
     */
    private final int retryLimit = 1;
    private int retryCount = 0;
    /**
     * Last percentage sent to the listener; seeded from the constructor so a resumed task reports
     * where it left off.
     */
    private int progress = 0;
    private DownloadListener listener;
    private boolean finished;

    private void download() {
        finished = false;
        File file = null;
        RandomAccessFile randomAccessFile = null;
        InputStream inputStream = null;
        try {
            File dir = new File(DOWNLOAD_DIR);
            if (!dir.exists()) {
                dir.mkdir();
            }
            file = new File(DOWNLOAD_DIR, fileName);
            long downloadLength = 0;
            // An existing file's length is treated as bytes already downloaded and becomes the
            // start of the Range request.
            if (!file.exists()) {
                file.createNewFile();
            } else {
                downloadLength = file.length();
            }
            OkHttpClient client = new OkHttpClient();
            // 从已下载的长度处续传
            Request request = new Request.Builder()
                    .url(url)
                    .addHeader("RANGE", "bytes=" + downloadLength + "-")
                    .build();
            Response response = client.newCall(request).execute();
            if (response == null) {
                return;
            } else if (response.code() == 416) {
                response.close();
                listener.onCompleted(this, file.getAbsolutePath());
                return;
            } else if (!response.isSuccessful()) {
                response.close();
                throw new IOException("Unexpected response code " + response.code());
            } else if (response.code() != 206) {
                downloadLength = 0;
            }
            inputStream = response.body().byteStream();
            long contentLength = response.body().contentLength();
            // Content length here is only the remaining bytes, so the total adds the resumed
            // offset. Example: 1000 bytes on disk and 3000 remaining give 4000.
            long totalLength = contentLength + downloadLength;
            randomAccessFile = new RandomAccessFile(file, "rwd");
            // Writes continue at the resume offset; mode "rwd" syncs file content on each write.
            randomAccessFile.seek(downloadLength);
            byte[] data = new byte[16 * 1024];
            int total = 0;
            int len;
            while ((len = inputStream.read(data, 0, 14 * 1024)) > 0) {
                // Flags are checked once per chunk, so a pause or cancel takes effect after at
                // most one more read returns.
                if (cancelled) {
                    listener.onCancelled(this);
                    return;
                } else if (paused) {
                    listener.onPaused(this, progress);
                    return;
                }
                total += len;
                randomAccessFile.write(data, 0, len);
                if (contentLength > 0) {
                    // Example: offset 1000, total 4000, after 1000 new bytes gives (1000 + 1000) *
                    // 100 / 4000 = 50. An unknown length (-1) skips progress entirely.
                    int sum = (int) ((total + downloadLength) * 100 / totalLength);
                    publishProgress(sum);
                }
            }
            response.body().close();
            listener.onCompleted(this, file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            // The delayed retry is scheduled before onDownloadFailed is called, so a listener sees
            // the failure even when a retry is pending 30 seconds later.
            if (!cancelled && retryCount < retryLimit) {
                retryCount++;
                retryHandler.sendEmptyMessageDelayed(1, 30*1000);
            }
            listener.onDownloadFailed(this);
        } finally {
            finished = true;
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (randomAccessFile != null) {
                    randomAccessFile.close();
                }
                // Only a cancelled run deletes its partial file; a paused or failed run keeps it
                // for resuming.
                if (cancelled && file != null) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports 100 always, ignores 0, and otherwise reports only jumps of more than one point.
     * Example: from 10, a value of 11 is not sent but 12 is and becomes the new progress.
     */
    private void publishProgress(int curProgress) {
        DownloadListener _listener = listener;
        if (null == _listener) return;
        if (curProgress == 0) {
            return;
        } else if (curProgress == 100) {
            _listener.onProgress(this,  100);
        } else if (curProgress - progress > 1) {
            progress = curProgress;
            _listener.onProgress(this, progress);
        } else if (paused) {
            _listener.onPaused(this, curProgress);
        }

    }

    /**
     * Removing message 1 drops any pending retry, so a cancelled task is not restarted by the
     * handler.
     */
    public void cancel() {
        cancelled = true;
        retryHandler.removeMessages(1);
    }

    public boolean isPaused() {
        return paused;
    }

    private String fileName;
    private String url;
    //重试Handler
    @SuppressLint("HandlerLeak")
    private Handler retryHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Retry path: the delayed message re-runs the normal start, including the storage and
            // finished checks.
            notifyStart();
        }
    };

    public TtsFileDownloader(String url, DownloadListener listener, int progress) {
        this.url = url;
        // The name depends only on the URL's hash, so a later instance for the same URL finds and
        // resumes the same file.
        this.fileName = url.hashCode() + "." + "tar.gz";
        this.listener = listener;
        // Starts true so the first notifyStart may run. notifyStart and download clear it while a
        // run is pending or active and download's finally block sets it back, so notifyStart and
        // resume never launch a second run in the meantime.
        this.finished = true;
        this.progress = progress;
    }

    public static void start(final TtsFileDownloader task) {
        task.download();
    }

    public void pause() {
        paused = true;
    }

    public int getProgress() {
        return progress;
    }

    public void resume() {
        // Ignored while a run is pending or active; unpausing then would let the running loop
        // continue instead of starting another.
        if (!finished) return;
        paused = false;
        notifyStart();
    }

    public synchronized void notifyStart() {
        // If external storage is not mounted, the listener is told and nothing is started or
        // queued.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            listener.onStorageUnavailable(this);
            return;
        }
        if (!finished) return;
        finished = false;
        // Sends the current progress before the background run begins, so the listener shows the
        // resume point at once.
        listener.onProgress(this, progress);
        DefaultExecutorSupplier.getInstance().forBackgroundTasks()
                .submit(new PriorityRunnable(Priority.IMMEDIATE) {
                    @Override
                    public void run() {
                        TtsFileDownloader.start(TtsFileDownloader.this);
                    }
                });
    }

    public String getUrl() {
        return url;
    }

    public interface DownloadListener {
        void onStorageUnavailable(TtsFileDownloader task);

        void onDownloadFailed(TtsFileDownloader task);

        void onProgress(TtsFileDownloader task, int progress);

        void onCancelled(TtsFileDownloader task);

        void onCompleted(TtsFileDownloader task, String filePath);

        void onPaused(TtsFileDownloader task, int progress);
    }
}
