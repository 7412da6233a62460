package com.evveza.common.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * A dialog fragment built from a content view: initIntentData on create, then
 * onCreateContentView and initView; the window takes width() x height() on start.
 *
 * @param <T> the kind of result the dialog stands for
 */
public abstract class BaseDialogFragment<T> extends DialogFragment {

    public abstract View onCreateContentView(LayoutInflater inflater);

    public abstract void initView(View view);

    /** Reads the arguments; called from onCreate. */
    public void initIntentData() {
    }

    public boolean canceledOnTouchOutside() {
        return true;
    }

    /** Window width in pixels, or a WindowManager.LayoutParams constant. */
    public int width() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /** Window height in pixels, or a WindowManager.LayoutParams constant. */
    public int height() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initIntentData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = onCreateContentView(inflater);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null) {
            return;
        }
        getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside());
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = width();
            lp.height = height();
            window.setAttributes(lp);
        }
    }
}
