package com.evveza.adreader.view.SectionedRecyclerview;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The head row of a sectioned list: one tip text, hidden while there is none.
 */
public class HeaderViewHolder extends RecyclerView.ViewHolder {

    private final TextView tipView;

    public HeaderViewHolder(@NonNull View itemView, int tipViewId) {
        super(itemView);
        tipView = itemView.findViewById(tipViewId);
    }

    public void bind(String tip) {
        if (tipView != null) {
            tipView.setText(tip);
            tipView.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
        }
    }
}
