package com.evveza.adreader.viewHolder.bookShelf;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.evveza.adreader.viewHolder.base.BaseViewHolder;

/** A shelf book in the three-column grid style. */
public class BookViewHolder extends BaseViewHolder {

    public BookViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }
}
