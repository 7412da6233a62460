package app.download;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps the app's pop-up dialogs one at a time per activity: a dialog is taken (addDialog) only
 * when the activity is usable and none of its dialogs, nor a dialog shown outside the manager
 * (setDialogShowing), is up; dialogs leave with removeDialog. checkShow drops dialogs that went
 * away without saying so.
 */
public class DialogManager {

    private static final DialogManager INSTANCE = new DialogManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<Activity, List<Dialog>> dialogs = new WeakHashMap<>();
    private boolean dialogShowing;

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean addDialog(Dialog dialog, Activity activity) {
        if (dialog == null || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        checkShow(activity);
        List<Dialog> list = dialogs.get(activity);
        if (dialogShowing || (list != null && !list.isEmpty())) {
            return false;
        }
        if (list == null) {
            list = new ArrayList<>();
            dialogs.put(activity, list);
        }
        list.add(dialog);
        return true;
    }

    public synchronized void removeDialog(Dialog dialog) {
        for (List<Dialog> list : dialogs.values()) {
            list.remove(dialog);
        }
    }

    /** A dialog shown outside the manager is up (true) or gone (false). */
    public synchronized void setDialogShowing(boolean showing) {
        dialogShowing = showing;
    }

    /** Drops the activity's dialogs that are no longer on screen. */
    public synchronized void checkShow(Activity activity) {
        List<Dialog> list = dialogs.get(activity);
        if (list == null) {
            return;
        }
        for (Iterator<Dialog> it = list.iterator(); it.hasNext(); ) {
            Dialog d = it.next();
            if (!d.isShowing() && d.getWindow() != null && d.getWindow().getDecorView().getParent() == null) {
                it.remove();
            }
        }
    }

    /** checkShow after the delay, on the main thread. */
    public void scheduleCheck(Activity activity, long delayMillis) {
        main.postDelayed(() -> checkShow(activity), delayMillis);
    }
}
