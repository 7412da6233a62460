package app.reader.main.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.evveza.common.eventbus.RefreshPersonalEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Brings the reading-task progress shown on the personal page up to date: a short while after the
 * page shows, the page is asked to reload the user's data (today's and total reading time). A
 * refresh asked for again before the delay is over replaces the pending one.
 */
public class TaskProgressHelper {

    private static final TaskProgressHelper INSTANCE = new TaskProgressHelper();

    private final Handler main = new Handler(Looper.getMainLooper());
    private Runnable pending;

    public static TaskProgressHelper getInstance() {
        return INSTANCE;
    }

    public void refresh(Activity activity, long delayMillis) {
        if (pending != null) {
            main.removeCallbacks(pending);
        }
        pending = () -> {
            pending = null;
            if (!activity.isFinishing()) {
                EventBus.getDefault().post(new RefreshPersonalEvent());
            }
        };
        main.postDelayed(pending, delayMillis);
    }
}
