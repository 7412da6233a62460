package com.evveza.adreader.view.SectionedRecyclerview;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The foot row of a sectioned list: the load state's tip (e.g. "no more", or an error to tap for a
 * retry), hidden while there is none.
 */
public class FooterViewHolder extends RecyclerView.ViewHolder {

    private final TextView tipView;
    private boolean error;

    public FooterViewHolder(@NonNull View itemView, int tipViewId) {
        super(itemView);
        tipView = itemView.findViewById(tipViewId);
    }

    public void bind(String tip, boolean error) {
        this.error = error;
        if (tipView != null) {
            tipView.setText(tip);
        }
        itemView.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
    }

    public boolean isError() {
        return error;
    }
}
