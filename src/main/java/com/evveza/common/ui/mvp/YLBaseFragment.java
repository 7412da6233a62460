package com.evveza.common.ui.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A fragment with a presenter (made from the type argument on create): its view comes from
 * onCreateContentView, then initView, then the presenter's initData.
 */
@SuppressWarnings("rawtypes")
public abstract class YLBaseFragment<P extends YLPresenter> extends Fragment {

    protected P presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (presenter == null) {
            presenter = YLPresenter.create(getClass(), this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = onCreateContentView(inflater);
        initView(view);
        if (presenter != null) {
            presenter.initData();
        }
        return view;
    }

    public abstract View onCreateContentView(LayoutInflater inflater);

    public abstract void initView(View viewRoot);
}
