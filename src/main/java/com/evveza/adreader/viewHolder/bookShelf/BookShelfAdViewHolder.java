package com.evveza.adreader.viewHolder.bookShelf;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.evveza.adreader.viewHolder.base.BaseViewHolder;

/** A shelf ad cell in the grid style. */
public class BookShelfAdViewHolder extends BaseViewHolder {

    public BookShelfAdViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }
}
