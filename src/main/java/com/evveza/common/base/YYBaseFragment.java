/*
 * Inflates the layout resource that a subclass names through getResId and keeps the view in
 * mRootView for the subclass to use. mRootView stays null until onCreateView runs.
 */
package com.evveza.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A fragment whose view is its layout resource (getResId), kept in mRootView.
 */
public abstract class YYBaseFragment extends Fragment {

    protected View mRootView;

    public abstract int getResId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here would add it twice.
        mRootView = inflater.inflate(getResId(), container, false);
        return mRootView;
    }
}
