/*
 * Shows one saved search word. On tap it reports a click event that carries the word's index as
 * "pos", then hands the listener the row's object together with a trace that StatTracker builds
 * from the same event and index.
 */
package com.evveza.adreader.viewHolder.search;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;
import com.evveza.adreader.viewHolder.base.BaseViewHolder;

import java.util.HashMap;

import app.reader.core.stat.trace.StatTracker;

/**
 * One saved search word; a tap reports it and passes the row's object to the listener.
 */
public class SearchHistoryViewHolder extends BaseViewHolder {

    /**
     * Looked up once in instantiateUI; renderView relies on that having run first.
     */
    private TextView nameText;

    public SearchHistoryViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
    }

    @Override
    public void instantiateUI(View rootView, Activity activity) {
        super.instantiateUI(rootView, activity);
        nameText = rootView.findViewById(R.id.search_history_name_tv);
    }

    @Override
    public void renderView(Object obj, ViewHolderListener listener) {
        super.renderView(obj, listener);
        SearchRenderObject object = (SearchRenderObject) obj;
        nameText.setText(object.searchName);
        rootView.setOnClickListener(v -> {
            // The same ext map feeds both the tracked event and the trace passed on, so both carry
            // the same position.
            HashMap<String, String> ext = new HashMap<>();
            ext.put("pos", String.valueOf(object.searchNameIndex));
            StatTracker.getInstance().track("40-2-4", "click", StatTracker.getInstance().buildParams(0, object.trace, ext));
            if (listener != null) {
                // The listener gets a trace built by StatTracker from object.trace, the event id
                // and ext, not object.trace itself.
                listener.onClickListener(object, StatTracker.getInstance().buildTrace(object.trace, "40-2-4", "0", ext));
            }
        });
    }
}
