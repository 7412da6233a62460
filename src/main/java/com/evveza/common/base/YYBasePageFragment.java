package com.evveza.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A page fragment (onLazyLoad on each show) whose view is its layout resource, kept in mRootView.
 */
public abstract class YYBasePageFragment extends BasePageFragment {

    protected View mRootView;

    public abstract int getResId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getResId(), container, false);
        return mRootView;
    }

    /** The trace of the page, for the events it reports. */
    protected String mTrace = "";
}
