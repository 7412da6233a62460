package com.evveza.adreader.viewHolder.bookShelf;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.evveza.adreader.viewHolder.base.BaseViewHolder;

/** The grid-style item closing a section, where more books are added. */
public class AddMoreViewHolder extends BaseViewHolder {

    public AddMoreViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }
}
