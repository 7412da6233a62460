package com.evveza.common.ui.manager;

/**
 * A dialog waiting in a DialogManagerCompat queue: the dialog class to show and what to do once
 * it is shown.
 */
public class DialogJob {

    /** Called with the dialog instance once it is on screen. */
    public interface OnSuccessListener {
        void onSuccess(Object dialog);
    }

    final Class<?> dialogClass;
    OnSuccessListener onSuccessListener;

    private DialogJob(Class<?> dialogClass) {
        this.dialogClass = dialogClass;
    }

    /** A job for a DialogFragment class or an android.app.Dialog class with a (Context) constructor. */
    public static DialogJob Create(Class<?> dialogClass) {
        return new DialogJob(dialogClass);
    }

    public DialogJob setOnSuccessListener(OnSuccessListener listener) {
        this.onSuccessListener = listener;
        return this;
    }
}
