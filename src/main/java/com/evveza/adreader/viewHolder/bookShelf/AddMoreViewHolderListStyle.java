package com.evveza.adreader.viewHolder.bookShelf;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.evveza.adreader.viewHolder.base.BaseViewHolder;

/** The list-style item closing a section (renderType 14), where more books are added. */
public class AddMoreViewHolderListStyle extends BaseViewHolder {

    public AddMoreViewHolderListStyle(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }
}
