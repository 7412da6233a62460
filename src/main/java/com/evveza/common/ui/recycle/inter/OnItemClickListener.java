package com.evveza.common.ui.recycle.inter;

import android.view.View;

/**
 * Called when a row of a YLRecycleAdapter is clicked.
 */
public interface OnItemClickListener<T> {
    void onClick(View view, int position, T item);
}
