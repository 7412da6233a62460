package com.evveza.adreader.ui.main.rankList.newversion.adapter;

import android.view.View;

/**
 * Row callbacks of {@link YYRecyclerAdapter}: the row view, its item and its layout position.
 */
public class RecyclerViewHolder {

    public interface ItemClickListener<T> {
        void onItemClick(View view, T item, int position);
    }

    public interface ItemLongClickListener<T> {
        void onItemLongClick(View view, T item, int position);
    }
}
