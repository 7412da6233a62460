/*
 * Keeps one manager per activity and shows that activity's queued dialogs one after another. A
 * manager is created on first request, stored in a weak map, and removed when its activity is
 * destroyed. offer adds a job to a FIFO queue and starts showing only when nothing from this
 * manager is on screen. showNext takes jobs until one can be built and shown, records it in
 * showing, and calls the job's listener. Each shown dialog calls showNext again when it goes away:
 * a DialogFragment when it is destroyed, a plain Dialog when it is dismissed. Jobs that fail to
 * build are dropped.
 */
package com.evveza.common.ui.manager;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.Queue;
import java.util.WeakHashMap;

/**
 * Shows an activity's dialogs one at a time, in the order they were offered: the next one
 * appears when the current one goes away.
 */
public class DialogManagerCompat {

    /**
     * Weak keys mean this map alone does not keep an activity alive; the destroy callback below
     * also removes the entry explicitly.
     */
    private static final Map<Activity, DialogManagerCompat> MANAGERS = new WeakHashMap<>();

    private final Activity activity;
    private final Queue<DialogJob> queue = new ArrayDeque<>();
    private Object showing;

    private DialogManagerCompat(Activity activity) {
        this.activity = activity;
    }

    /**
     * Synchronized on the class, the same lock the destroy callback takes, so lookup, create and
     * put cannot interleave with a removal.
     */
    public static synchronized DialogManagerCompat getDialogManagerCompat(Activity activity) {
        DialogManagerCompat m = MANAGERS.get(activity);
        if (m == null) {
            m = new DialogManagerCompat(activity);
            MANAGERS.put(activity, m);
            // Each new manager registers its own application-wide callback; it only acts on its
            // own activity's destruction and then unregisters itself.
            activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(@NonNull Activity a, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(@NonNull Activity a) {
                }

                @Override
                public void onActivityResumed(@NonNull Activity a) {
                }

                @Override
                public void onActivityPaused(@NonNull Activity a) {
                }

                @Override
                public void onActivityStopped(@NonNull Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity a, @NonNull Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(@NonNull Activity a) {
                    // The callbacks are application-wide, so every activity's destruction arrives
                    // here and must be filtered by identity.
                    if (a == activity) {
                        synchronized (DialogManagerCompat.class) {
                            MANAGERS.remove(a);
                        }
                        a.getApplication().unregisterActivityLifecycleCallbacks(this);
                    }
                }
            });
        }
        return m;
    }

    /** Queues the job; it is shown now when no other dialog of this manager is showing. */
    public void offer(DialogJob job) {
        if (job == null || activity == null) {
            return;
        }
        queue.offer(job);
        // While showing is set, the job only waits; the current dialog's dismiss or destroy
        // callback will reach showNext and pick it up.
        if (showing == null) {
            showNext();
        }
    }

    private void showNext() {
        // Cleared first so that if no job can be shown, the next offer starts showing again.
        showing = null;
        if (activity.isFinishing() || activity.isDestroyed()) {
            queue.clear();
            return;
        }
        DialogJob job;
        // Jobs whose show returns null are skipped. For example, with queue [A, B] where A cannot
        // be built, A is dropped, B is shown and showing becomes B.
        while ((job = queue.poll()) != null) {
            Object dialog = show(job);
            if (dialog != null) {
                showing = dialog;
                // The listener runs after showing is set, so an offer made from inside it only
                // queues.
                if (job.onSuccessListener != null) {
                    job.onSuccessListener.onSuccess(dialog);
                }
                return;
            }
        }
    }

    private Object show(DialogJob job) {
        try {
            // The fragment path needs both a DialogFragment class and a FragmentActivity. A
            // DialogFragment class on a plain Activity fails the Dialog check below and yields
            // null.
            if (DialogFragment.class.isAssignableFrom(job.dialogClass) && activity instanceof FragmentActivity) {
                DialogFragment fragment = (DialogFragment) job.dialogClass.getDeclaredConstructor().newInstance();
                FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
                // Registered before show so the destruction is not missed; false limits it to
                // fragments of this FragmentManager, not child managers.
                fm.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentDestroyed(@NonNull FragmentManager m, @NonNull Fragment f) {
                        // Every destroyed fragment of this manager passes through here, so
                        // identity picks out this dialog before the callback unregisters and moves
                        // the queue on.
                        if (f == fragment) {
                            m.unregisterFragmentLifecycleCallbacks(this);
                            showNext();
                        }
                    }
                }, false);
                fragment.show(fm, job.dialogClass.getName());
                return fragment;
            }
            if (Dialog.class.isAssignableFrom(job.dialogClass)) {
                // Requires a public constructor taking a Context; the activity is passed in.
                Dialog dialog = (Dialog) job.dialogClass.getConstructor(Context.class).newInstance(activity);
                dialog.setOnDismissListener(d -> showNext());
                dialog.show();
                return dialog;
            }
        } catch (Exception ignored) {
            // A dialog that cannot be made or shown is skipped.
        }
        // Null for a class that is neither kind, or when building or showing threw.
        return null;
    }
}
