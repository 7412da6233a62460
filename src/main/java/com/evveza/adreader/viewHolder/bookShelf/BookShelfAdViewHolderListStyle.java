package com.evveza.adreader.viewHolder.bookShelf;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.evveza.adreader.viewHolder.base.BaseViewHolder;

/** A shelf ad row in the list style. */
public class BookShelfAdViewHolderListStyle extends BaseViewHolder {

    public BookShelfAdViewHolderListStyle(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }
}
