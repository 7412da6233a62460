/*
 * Row holder for the list's string rows: it inflates holder_local_txt_time and places the bound
 * string unchanged into its single TextView, text_time.
 */
package com.evveza.adreader.ui.localTxt;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evveza.adreader.R;
import com.evveza.common.ui.recycle.BaseViewHolder;

public class TimeViewHolder extends BaseViewHolder<String> {
    private TextView timeText;

    public TimeViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.holder_local_txt_time);
    }


    @Override
    public void initView() {
        timeText = itemView.findViewById(R.id.text_time);

    }

    @Override
    public void onBindViewHolder(String s) {
        timeText.setText(s);
    }
}
