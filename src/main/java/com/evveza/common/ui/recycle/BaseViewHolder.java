package com.evveza.common.ui.recycle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A holder that inflates its layout and finds its views (initView) on creation, then binds one
 * item at a time.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    /** Inflates the layout with no parent (the root's layout params are not applied). */
    public BaseViewHolder(Context context, int layoutId) {
        super(LayoutInflater.from(context).inflate(layoutId, null));
        initView();
    }

    /** Inflates the layout against the parent without attaching it. */
    public BaseViewHolder(Context context, ViewGroup parent, int layoutId) {
        super(LayoutInflater.from(context).inflate(layoutId, parent, false));
        initView();
    }

    public abstract void initView();

    public abstract void onBindViewHolder(T item);

    /** Partial rebind with payloads; by default a full bind. */
    public void onBindViewHolder(T item, List<Object> payloads) {
        onBindViewHolder(item);
    }

    /** Called when the row leaves the window. */
    public void onViewDetachedFromWindow() {
    }

    public int getViewHolderPosition() {
        return getAdapterPosition();
    }

    /** A click on the child view counts as a click on the row, reaching the adapter's listener. */
    public void proxyClick(android.view.View view) {
        view.setOnClickListener(v -> itemView.performClick());
    }
}
