package com.evveza.common.ui.mvp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A view with a presenter (made from the type argument): on creation it builds its content
 * (onCreateContentView, added unless already attached), finds its views (initView), then the
 * presenter's initData runs.
 */
@SuppressWarnings("rawtypes")
public abstract class YLBaseView<P extends YLPresenter> extends FrameLayout {

    protected P presenter;

    public YLBaseView(Context context) {
        this(context, null);
    }

    public YLBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YLBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        presenter = YLPresenter.create(getClass(), this);
        View content = onCreateContentView(LayoutInflater.from(context));
        if (content != null && content != this && content.getParent() == null) {
            addView(content);
        }
        initView(content);
        if (presenter != null) {
            presenter.initData();
        }
    }

    public abstract View onCreateContentView(LayoutInflater inflater);

    public abstract void initView(View view);
}
