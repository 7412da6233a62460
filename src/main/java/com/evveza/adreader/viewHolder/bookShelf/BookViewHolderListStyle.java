package com.evveza.adreader.viewHolder.bookShelf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.viewHolder.base.BaseViewHolder;

/** A shelf book in the list style (renderType 12): the book name; a tap and a long press go to the listener. */
public class BookViewHolderListStyle extends BaseViewHolder {

    public BookViewHolderListStyle(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void renderView(Object obj, ViewHolderListener viewHolderListener) {
        super.renderView(obj, viewHolderListener);
        ((TextView) rootView).setText(((BookShelfRenderObject) obj).bookBean.bookName);
        if (viewHolderListener != null) {
            rootView.setOnClickListener(v -> viewHolderListener.onClickListener(obj, ""));
            rootView.setOnLongClickListener(v -> {
                viewHolderListener.onLongClick(obj, "");
                return true;
            });
        }
    }
}
