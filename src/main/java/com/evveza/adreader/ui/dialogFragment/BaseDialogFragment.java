package com.evveza.adreader.ui.dialogFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * A dialog fragment whose content is its layout resource (getResId); closeDialog dismisses it
 * even after the state is saved.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public abstract int getResId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getResId(), container, false);
    }

    public void closeDialog() {
        dismissAllowingStateLoss();
    }
}
