/*
 * Runs a background Android service that downloads APK files, shows a progress notification for
 * each download and opens the package installer when a download succeeds. Callers start a download
 * through the static helpers, which send an "add" intent. Pause, continue and cancel commands
 * arrive as broadcasts on a private action handled by the inner receiver. Every change to the task
 * list is written as JSON under one key by refresh, and onCreate rebuilds the tasks from that
 * JSON, so downloads outlive the service. The shared task listener ties task callbacks to
 * notification updates, persistence, cleanup and the single static progress listener.
 */
package com.evveza.adreader.service.download.apk;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.core.common.service.download.task.DownloadNotifier;
import app.core.common.service.download.task.DownloadTask;
import app.download.JsonParser;
import app.core.util.helper.ToastHelper;

public class DownloadService extends Service {

    private static final String TAG = "DownloadService";
    private static final String RECEIVER_ACTION = "com.evveza.adreader.DownloadService.Receiver";
    private static final String DOWNLOAD_DATA_KEY = "DownloadApkServiceData";
    /**
     * Static, so it is shared by every service instance. startDownloadWithListener and
     * setProgressListener replace it, and only onProgress forwards to it.
     */
    private static ProgressListener progressListener = null;
    private final String channelId = "com.evveza.adreader.downloadapk1"; // 通知渠道的id
    private final String channelName = "com.evveza.adreader.downloadapk"; // 通知渠道的名称
    /**
     * Created in onCreate and only touched inside synchronized methods. handleCommand reuses an
     * entry with the same URL instead of adding a second one.
     */
    private List<DownloadTask> tasks;
    private CommandReceiver receiver;
    /**
     * One listener instance serves every task, so each callback acts on the task it is given.
     */
    private DownloadTask.Listener taskListener = new DownloadTask.Listener() {
        @Override
        public void onPaused(DownloadTask downloadTask, int progress) {
            downloadTask
                    .getNotifier()
                    .updateNotification(DownloadService.this,
                            (NotificationManager) getSystemService(NOTIFICATION_SERVICE),
                            downloadTask.getNotificationId(), progress, true);
            // Persists the new progress and pause flag so a restored task resumes from this point.
            refresh();
        }

        @Override
        public void onProgress(DownloadTask downloadTask, int progress) {

            downloadTask
                    .getNotifier()
                    .updateNotification(DownloadService.this,
                            (NotificationManager) getSystemService(NOTIFICATION_SERVICE),
                            downloadTask.getNotificationId(), progress, false);
            refresh();
            // The int progress is widened to float for the external listener.
            notifyProgress(downloadTask, progress);
        }

        @Override
        public void onFailed(DownloadTask downloadTask) {
            // Unlike onError, the task stays in the list and in the stored JSON, so it is restored
            // on the next onCreate.
            showToast("下载失败，请检测网络！");
        }

        @Override
        public void onSuccess(DownloadTask downloadTask, String fileName) {
            // The installer is launched first; removing the task afterwards also refreshes the
            // stored JSON, so a finished download is not restored later.
            installApk(fileName);
            downloadTask.getNotifier().clear((NotificationManager) getSystemService(NOTIFICATION_SERVICE));
            removeTask(downloadTask);
        }

        @Override
        public void onError(DownloadTask downloadTask) {
            showToast("下载发生错误");
            removeTask(downloadTask);
        }

        @Override
        public void onCancelled(DownloadTask downloadTask) {
            // Cancelling through handleCommand only calls task.cancel(); the task leaves the list
            // here, once the task reports back.
            removeTask(downloadTask);
            downloadTask.getNotifier().clear((NotificationManager) getSystemService(NOTIFICATION_SERVICE));

        }
    };

    /**
     * Any exception from startService is printed and swallowed, so the caller gets no failure
     * signal.
     */
    public static void startDownload(Context context, String url, String title) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("state", "add");
        try {
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener is set before the service starts, so the first progress callbacks already reach
     * it.
     */
    public static void startDownloadWithListener(Context context, String url, String title, ProgressListener listener) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("state", "add");
        progressListener = listener;
        try {
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void resumeFromActivity(Activity activity) {
        // An empty string is what refresh writes for an empty list, so the service is started only
        // when tasks are waiting to be restored.
        String savedTasksJson = JsonParser.getString(DOWNLOAD_DATA_KEY, "");
        if (savedTasksJson == null || savedTasksJson.length() <= 0)
            return;

        // The intent has no extras, so onStartCommand ignores it; starting the service runs
        // onCreate, which restores the tasks.
        Intent intent = new Intent(activity, DownloadService.class);
        try {
            activity.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    private synchronized void removeTask(DownloadTask downloadTask) {
        try {
            tasks.remove(downloadTask);
            refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the whole snapshot each time instead of patching it. An empty list is stored as ""
     * rather than "[]", which resumeFromActivity relies on to detect that nothing is saved.
     */
    private synchronized void refresh() {
        List<SavedTask> savedTasks = new ArrayList<>();
        for (DownloadTask t : tasks) {
            SavedTask st = new SavedTask();
            st.url = t.getUrl();
            st.title = t.getTitle();
            st.progress = t.getProgress();
            st.paused = t.isPaused();
            savedTasks.add(st);
        }
        JsonParser.putString(DOWNLOAD_DATA_KEY, savedTasks.isEmpty() ? "" : JsonParser.toJson(savedTasks));
    }

    private void notifyProgress(DownloadTask downloadTask, float progress) {
        if (progressListener != null) {
            String url = downloadTask.getUrl();
            progressListener.onProgress(url, progress);
        }
    }

    /**
     * Each saved entry is recreated with its stored progress and pause flag; every createTask call
     * adds the task and rewrites the stored JSON once more.
     */
    private void restoreTasks() {
        String savedTasksJson = JsonParser.getString(DOWNLOAD_DATA_KEY, "");
        java.lang.reflect.Type type = new TypeToken<List<SavedTask>>() {
        }.getType();
        List<SavedTask> savedTasks = (List<SavedTask>) JsonParser.fromJson(savedTasksJson, type);
        // A null parse result means nothing is restored.
        if (savedTasks == null)
            return;
        for (SavedTask st : savedTasks)
            createTask(st.url, st.title, st.progress, st.paused);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The list must exist before the receiver is registered and before restoreTasks, since
        // both reach code that reads it.
        tasks = new ArrayList<DownloadTask>();

        receiver = new CommandReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(RECEIVER_ACTION);
        // The three-argument registerReceiver exists from API 26; the flag only counts from API 33.
        if (Build.VERSION.SDK_INT >= 26) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }

        // The channel is deleted and created again on each onCreate, so these silent settings
        // replace any saved under the same id.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setShowBadge(false);
            // Configure the notification channel.
            mChannel.setBypassDnd(false);
            mChannel.setSound(Uri.EMPTY, null);
            mChannel.enableVibration(false);
            mChannel.setVibrationPattern(new long[]{0});
            // 先删除旧渠道再重新创建
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).getNotificationChannels();
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).deleteNotificationChannel(channelId);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(mChannel);
        }
        // Runs last, because restored tasks get notifiers bound to the channel created above.
        restoreTasks();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the registration made in onCreate.
        unregisterReceiver(receiver);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null when the system restarts a sticky service. Only "add" is handled
        // here; the other states come through the broadcast receiver.
        if (intent != null) {
            String url = intent.getStringExtra("url");
            String title = intent.getStringExtra("title");
            String state = intent.getStringExtra("state");
            if ("add".equals(state)) {
                handleCommand(url, title, state);
            }
        }
        return START_STICKY;
    }

    /**
     * Finds the task by URL first. "add" resumes an existing task or creates a new one at progress
     * 0. Any other state needs an existing task and does nothing otherwise; for example, a
     * "cancel" broadcast for an unknown URL is ignored.
     */
    private synchronized void handleCommand(String url, String title, String state) {
        DownloadTask task = null;
        for (DownloadTask t : tasks)
            if (url.equals(t.getUrl())) {
                task = t;
                break;
            }
        if ("add".equals(state)) {
            if (task != null) {
                task.resume();
            } else {
                createTask(url, title, 0, false);
            }
            showToast(title + "开始下载");
            // Refresh runs for both branches so the stored JSON matches the list.
            refresh();
        } else {
            if (task == null)
                return;

            if ("paused".equals(state)) {
                task.getNotifier()
                        .updateNotification(this,
                                (NotificationManager) getSystemService(NOTIFICATION_SERVICE), task.getNotificationId(),
                                30, true);
                // The notification shows the paused state before the task is paused; for
                // "continue" the order is reversed.
                task.pause();
            } else if ("continue".equals(state)) {
                task.resume();
                task.getNotifier()
                        .updateNotification(this,
                                (NotificationManager) getSystemService(NOTIFICATION_SERVICE), task.getNotificationId(),
                                30, false);
            } else if ("cancel".equals(state)) {
                task.cancel();
            }
        }
    }

    /**
     * Using url.hashCode() as the notification id gives the same URL the same notification after a
     * restore. The receiver action is handed to the notifier along with the channel.
     */
    private void createTask(String url, String title, int progress, boolean paused) {
        DownloadTask task = new DownloadTask(url, title, taskListener, progress);
        task.setNotifier(
                new DownloadNotifier(getApplicationContext(), url, url.hashCode(), channelId, channelName,
                        RECEIVER_ACTION));
        addTask(task);
        // Restored paused tasks are registered but paused instead of started.
        if (!paused)
            task.start();
        else
            task.pause();
    }

    private synchronized void addTask(DownloadTask task) {
        tasks.add(task);
        refresh();
    }

    /**
     * Before the installer intent is sent, the file permissions are changed. From API 24 the file
     * is shared as a FileProvider content URI with a read grant; older versions receive a plain
     * file URI.
     */
    private void installApk(String path) {
        makeWorldReadable(path);

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= 24) {
            File file = new File(path);
            Uri uri = FileProvider.getUriForFile(this, JsonParser.getAuthorityPrefix() + ".fileprovider", file);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            i.setDataAndType(Uri.fromFile(new File(path)),
                    "application/vnd.android.package-archive");
        }
        startActivity(i);

    }

    private void makeWorldReadable(String filePath) {
        // The chmod process is started and not waited for; an IOException is printed and
        // installation goes on.
        String command = "chmod 644 " + filePath;
        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A failure to show the toast is printed and does not stop the caller.
     */
    private void showToast(String msg) {
        try {
            ToastHelper.show(this, msg, Toast.LENGTH_LONG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface ProgressListener {
        void onProgress(String url, float progress);
    }

    public class CommandReceiver extends BroadcastReceiver {
        private CommandReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String state = intent.getStringExtra("state");
            String url = intent.getStringExtra("url");
            String title = intent.getStringExtra("title");
            // The action is checked again before the command is forwarded to handleCommand.
            if (RECEIVER_ACTION.equals(intent.getAction()))
                handleCommand(url, title, state);
        }
    }

    /**
     * Its field names form the JSON that refresh stores and restoreTasks reads back.
     */
    public class SavedTask {
        public String url;
        public String title;
        public boolean paused;
        public int progress;

        private SavedTask() {
        }
    }

}
