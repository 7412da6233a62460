/*
 * Counts started activities and records when the app last crossed between foreground and
 * background. It also holds one pending landing page that the next resumed activity opens.
 * setPending stores a URL and channel and clearPending drops them. onActivityResumed takes them,
 * clears the fields and launches a web activity chosen by the channel, either at once or after a
 * delay on two splash screens. Only an instance registered as the application's lifecycle
 * callbacks sees these events.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lrz.coroutine.Dispatcher;
import com.evveza.thirdparty.api.ui.activity.ApiSpecialWebActivity;
import com.evveza.thirdparty.api.ui.activity.ApiWebActivity;

import app.ad.core.AppContext;
import app.common.coroutine.task.AsyncRunner;

/**
 * Counts started activities and opens a pending landing page once an activity resumes.
 */
public class PendingWebJumper implements Application.ActivityLifecycleCallbacks {

    /**
     * Started minus stopped activities; isBackground reads 0 as background.
     */
    private int activityCount;
    /**
     * Stamped in onActivityStarted when the count was zero or below, and in onActivityStopped when
     * the count drops to zero or below.
     */
    public long lastChangeTime;
    /**
     * Both empty means nothing is pending.
     */
    private String pendingUrl = "", pendingChannel = "";

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        if (activityCount <= 0) {
            lastChangeTime = System.currentTimeMillis();
        }
        ++activityCount;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        if (!TextUtils.isEmpty(pendingUrl)) {
            // The values are copied and then cleared before opening, so a target opens once even
            // if another activity resumes before the delayed open runs.
            final String url = pendingUrl;
            final String channel = pendingChannel;
            pendingUrl = "";
            pendingChannel = "";
            // 开屏页上延迟打开
            if (activity.getClass().getName().equals("com.evveza.adreader.activity" +
                    ".SplashActivity")
                    || activity.getClass().getName().equals("com.evveza.ad.reader.activity" +
                    ".YYAdHotSplashActivity")) {
                // On the two splash activity classes named above, the open runs on the main
                // dispatcher after the 200L delay; any other activity opens it at once.
                AsyncRunner.schedule(Dispatcher.MAIN, () -> {
                    if (!TextUtils.isEmpty(url)) {
                        // The channel compared here opens ApiSpecialWebActivity and any other
                        // opens ApiWebActivity. Both get the url, an empty title and
                        // FLAG_ACTIVITY_NEW_TASK.
                        if ("shidaiapi".equals(channel)) {
                            Intent intent = new Intent(AppContext.getTopActivity(),
                                    ApiSpecialWebActivity.class);
                            intent.putExtra("url", url);
                            intent.putExtra("title", "");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Started from the current top activity, not from the activity that
                            // resumed.
                            AppContext.getTopActivity().startActivity(intent);
                        } else {
                            Intent intent = new Intent(AppContext.getTopActivity(),
                                    ApiWebActivity.class);
                            intent.putExtra("url", url);
                            intent.putExtra("title", "");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            AppContext.getTopActivity().startActivity(intent);
                        }
                    }
                }, 200L);
            } else {
                // The same launch as the delayed branch, run synchronously inside the resume
                // callback.
                if (!TextUtils.isEmpty(url)) {
                    if ("shidaiapi".equals(channel)) {
                        Intent intent = new Intent(AppContext.getTopActivity(),
                                ApiSpecialWebActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("title", "");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppContext.getTopActivity().startActivity(intent);
                    } else {
                        Intent intent = new Intent(AppContext.getTopActivity(),
                                ApiWebActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("title", "");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppContext.getTopActivity().startActivity(intent);
                    }
                }
            }
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        --activityCount;
        if (activityCount <= 0) {
            lastChangeTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }

    public boolean isBackground() {
        // True only when every started activity has stopped.
        return activityCount == 0;
    }

    /**
     * Drops the pending target without opening it.
     */
    public void clearPending() {
        pendingUrl = "";
        pendingChannel = "";
    }

    public void setPending(String url, String channel) {
        this.pendingUrl = url;
        pendingChannel = channel;
    }
}
