package com.evveza.adreader.ui.main.rankList.newversion.redio;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evveza.adreader.R;

/**
 * A row of choices of which one is selected, like radio buttons. Each choice has a shown text and
 * a value; tapping another choice selects it and tells the listener its text and value.
 */
public class TabControlView extends LinearLayout {

    public interface OnTabSelectListener {
        void onTabSelect(String tab, String value);
    }

    private String[] items = new String[0];
    private String[] values = new String[0];
    private int selected = -1;
    private OnTabSelectListener listener;

    public TabControlView(Context context) {
        this(context, null);
    }

    public TabControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Replaces the choices; values[i] goes with items[i]. Nothing is selected until setDefaultSelection. */
    public void setItems(String[] items, String[] values) {
        this.items = items == null ? new String[0] : items;
        this.values = values == null ? this.items : values;
        selected = -1;
        removeAllViews();
        for (int i = 0; i < this.items.length; i++) {
            final int index = i;
            TextView tv = new TextView(getContext());
            tv.setText(this.items[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(13);
            tv.setPadding(24, 12, 24, 12);
            tv.setOnClickListener(v -> select(index, true));
            addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** Selects the choice at index without telling the listener. */
    public void setDefaultSelection(int index) {
        select(index, false);
    }

    public int getSelectedIndex() {
        return selected;
    }

    private void select(int index, boolean notify) {
        if (index < 0 || index >= items.length || index == selected) {
            return;
        }
        selected = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = (TextView) getChildAt(i);
            boolean on = i == index;
            tv.setTextColor(ContextCompat.getColor(getContext(), on ? R.color.color_theme : R.color.color_666666));
            tv.setTypeface(Typeface.defaultFromStyle(on ? Typeface.BOLD : Typeface.NORMAL));
        }
        if (notify && listener != null) {
            listener.onTabSelect(items[index], index < values.length ? values[index] : items[index]);
        }
    }
}
