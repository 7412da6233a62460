/*
 * Binds a shelf list ad row by moving the ad's view into the row's root view, which must be a
 * ViewGroup. If the view has to be moved, it is detached from any other parent and the ad is given
 * the row as its container before onShow is called.
 */
package com.evveza.adreader.viewHolder.bookShelf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.evveza.adreader.viewHolder.base.BaseViewHolder;

import ads.view.ViewHandler;

/** A shelf ad row in the list style (renderType 13): the fill ad's view inside the row, shown once placed. */
public class BookShelfAdViewHolderListStyle extends BaseViewHolder {

    public BookShelfAdViewHolderListStyle(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void renderView(Object obj, ViewHolderListener viewHolderListener) {
        super.renderView(obj, viewHolderListener);
        // obj must be a BookShelfRenderObject whose adView is set; otherwise the cast or getView
        // throws.
        ViewHandler ad = ((BookShelfRenderObject) obj).adView;
        ViewGroup row = (ViewGroup) rootView;
        View view = ad.getView();
        // The view already sits in this row, so a repeat bind returns early and onShow is not
        // called a second time.
        if (view.getParent() == row) {
            return;
        }
        // Clears whatever this recycled row held before, such as another ad's view.
        row.removeAllViews();
        // A view that has a parent cannot be added to a second one (addView throws
        // IllegalStateException), so it is detached first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        row.addView(view);
        ad.setContainer(row);
        ad.onShow();
    }
}
