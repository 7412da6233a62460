/*
 * Builds and posts the progress notification of one download, identified by its url. Its
 * pause/continue and cancel buttons are broadcasts to the receiver action, limited to this app's
 * package. Each carries the new state, the url and the title so the receiver can find the matching
 * download.
 */
package app.core.common.service.download.task;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

/**
 * The progress notification of one download, with pause/continue and cancel actions that send
 * their state to the download service's receiver action.
 */
public class DownloadNotifier {

    private final Context context;
    private final String url;
    private final int id;
    private final String channelId;
    private final String receiverAction;
    private final String title;

    public DownloadNotifier(Context context, String url, int id, String channelId, String channelName, String receiverAction) {
        this.context = context;
        this.url = url;
        this.id = id;
        this.channelId = channelId;
        this.receiverAction = receiverAction;
        // The channel name doubles as the notification's title and as the title extra of its
        // broadcasts.
        this.title = channelName;
    }

    /**
     * The first button's label and the notification's state follow paused: a paused download
     * offers continue and can be swiped away, while a running one offers pause and stays ongoing.
     */
    public void updateNotification(Context ctx, NotificationManager manager, int notificationId, int progress, boolean paused) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, channelId)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setContentText(paused ? "已暂停 " + progress + "%" : "下载中 " + progress + "%")
                .setProgress(100, progress, false)
                .setOnlyAlertOnce(true)
                .setOngoing(!paused)
                .addAction(0, paused ? "继续" : "暂停", command(paused ? "continue" : "paused", 1))
                .addAction(0, "取消", command("cancel", 2));
        Notification notification = builder.build();
        manager.notify(notificationId, notification);
    }

    public void clear(NotificationManager manager) {
        manager.cancel(id);
    }

    private PendingIntent command(String state, int request) {
        Intent intent = new Intent(receiverAction);
        intent.setPackage(context.getPackageName());
        intent.putExtra("state", state);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // Request codes differ per download and per button so FLAG_UPDATE_CURRENT does not merge
        // the two intents: id 10 gives 41 for pause/continue and 42 for cancel.
        return PendingIntent.getBroadcast(context, id * 4 + request, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
