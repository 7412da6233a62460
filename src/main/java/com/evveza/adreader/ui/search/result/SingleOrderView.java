/*
 * Holds one sort option's value and shows its text; the owning group fills it with setOrderView,
 * then calls refreshSelected with the current order value on each change to set the selected state
 * and switch the text between the theme colour and grey.
 */
package com.evveza.adreader.ui.search.result;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import com.evveza.adreader.R;
import com.evveza.adreader.view.YYBiTextView;

import app.core.reader.ui.search.model.SearchConfig;

/**
 * One sort order row of SearchOrderViewGroup: its text, highlighted while its value is selected.
 */
public class SingleOrderView extends YYBiTextView {

    /**
     * Compared in refreshSelected; null until setOrderView runs.
     */
    private String value;

    public SingleOrderView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = com.evveza.common.util.Util.Size.dp2px(12);
        setPadding(0, pad, 0, pad);
    }

    public void setOrderView(SearchConfig.OrderGroup.OrderItem item) {
        value = item.value;
        setText(item.text);
    }

    public void refreshSelected(String selectedValue) {
        // TextUtils.equals counts two nulls as equal, so a row with no item counts as selected
        // when the selected value is null.
        boolean selected = TextUtils.equals(value, selectedValue);
        setSelected(selected);
        setTextColor(getResources().getColor(selected ? R.color.color_theme : R.color.black666));
    }
}
