package com.evveza.adreader.viewHolder.search;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.evveza.adreader.viewHolder.base.BaseViewHolder;

import app.reader.core.stat.trace.StatTracker;

/**
 * The row under the saved search words that clears them; a tap reports it and passes the row's
 * object to the listener.
 */
public class ClearHistoryViewHolder extends BaseViewHolder {

    public ClearHistoryViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void renderView(Object obj, ViewHolderListener listener) {
        super.renderView(obj, listener);
        SearchRenderObject object = (SearchRenderObject) obj;
        rootView.setOnClickListener(v -> {
            StatTracker.getInstance().track("40-2-5", "click", StatTracker.getInstance().buildParams(0, object.trace, ""));
            if (listener != null) {
                listener.onClickListener(object, object.trace);
            }
        });
    }
}
