/*
 * Binds a shelf section header row by writing the render object's sectionTitle into the row, whose
 * root view is itself the TextView.
 */
package com.evveza.adreader.viewHolder.bookShelf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.viewHolder.base.BaseViewHolder;

/** A shelf section's header row (renderType 10): the section title. */
public class BookShelfSectionHeader1 extends BaseViewHolder {

    public BookShelfSectionHeader1(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void renderView(Object obj, ViewHolderListener viewHolderListener) {
        // obj must be a BookShelfRenderObject and rootView a TextView, or the casts throw
        // ClassCastException.
        super.renderView(obj, viewHolderListener);
        ((TextView) rootView).setText(((BookShelfRenderObject) obj).sectionTitle);
    }
}
