package app.download;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Lets one pop-up dialog show at a time: a dialog is shown only when addDialog accepts it, and
 * leaves the list through removeDialog when dismissed. checkShow drops entries whose dialog or
 * activity has gone away, so a dialog lost without dismiss does not block the next one.
 */
public class DialogManager {
    private static final DialogManager INSTANCE = new DialogManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Dialog> dialogs = new ArrayList<>();
    /** Set by a dialog fragment while it shows (it has no Dialog to register before onCreateDialog). */
    private boolean dialogShowing;

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    /** True when no other dialog is showing: the caller then shows this one. */
    public synchronized boolean addDialog(Dialog dialog, Activity activity) {
        checkShow(activity);
        if (dialogShowing || !dialogs.isEmpty() || activity == null || activity.isFinishing()) {
            return false;
        }
        dialogs.add(dialog);
        return true;
    }

    public synchronized void removeDialog(Dialog dialog) {
        dialogs.remove(dialog);
    }

    public synchronized void setDialogShowing(boolean showing) {
        dialogShowing = showing;
    }

    public synchronized boolean isDialogShowing() {
        return dialogShowing || !dialogs.isEmpty();
    }

    /** Drops the entries of dialogs no longer on screen and of this activity once it is finishing. */
    public synchronized void checkShow(Activity activity) {
        Iterator<Dialog> it = dialogs.iterator();
        while (it.hasNext()) {
            Dialog d = it.next();
            boolean gone = activity != null && activity.isFinishing() && d.getOwnerActivity() == activity;
            if (gone || !d.isShowing()) {
                it.remove();
            }
        }
    }

    public void scheduleCheck(Activity activity, long delayMs) {
        handler.postDelayed(() -> checkShow(activity), delayMs);
    }
}
