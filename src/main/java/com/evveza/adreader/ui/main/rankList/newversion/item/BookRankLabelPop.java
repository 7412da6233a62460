/*
 * Shows the given labels as a grid that is rebuilt by hand inside a vertical LinearLayout.
 * setLabels and setSelectedIndex each store their value and then rebuild every row through render.
 * The labels are copied into this popup's own list, so later changes to the caller's list do not
 * appear. A tap records the index, tells the listener when one is set, and then dismisses the
 * popup.
 */
package com.evveza.adreader.ui.main.rankList.newversion.item;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evveza.adreader.R;
import com.evveza.common.util.Util;

import java.util.ArrayList;
import java.util.List;

import app.rank.model.NavTag;
import razerdp.basepopup.BasePopupWindow;

/**
 * The rank page's label picker: all labels of the rank, four to a row, the selected one marked.
 * Choosing a label tells the listener its index and closes the popup.
 */
public class BookRankLabelPop extends BasePopupWindow {

    public interface LabelSelectListener {
        void onLabelSelected(int position);
    }

    private static final int PER_ROW = 4;

    private final LinearLayout content;
    private final List<NavTag> labels = new ArrayList<>();
    /**
     * Starts at 0, so the first label is marked until set; an index outside the labels marks none.
     */
    private int selectedIndex;
    private LabelSelectListener listener;

    public BookRankLabelPop(Context context) {
        super(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(ContextCompat.getColor(context, R.color.color_white));
        int pad = Util.Size.dp2px(12);
        content.setPadding(pad, pad, pad, pad);
        content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(content);
    }

    public void setLabels(List<NavTag> labels) {
        this.labels.clear();
        // A null list leaves the grid empty.
        if (labels != null) {
            this.labels.addAll(labels);
        }
        render();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        render();
    }

    public void setOnLabelSelectListener(LabelSelectListener listener) {
        this.listener = listener;
    }

    private void render() {
        content.removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < labels.size(); i++) {
            // A new horizontal row starts at indexes 0, 4, 8 and so on.
            if (i % PER_ROW == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                content.addView(row);
            }
            final int index = i;
            TextView tv = new TextView(getContext());
            tv.setText(labels.get(i).name);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(13);
            tv.setPadding(0, Util.Size.dp2px(6), 0, Util.Size.dp2px(6));
            boolean on = i == selectedIndex;
            tv.setTextColor(ContextCompat.getColor(getContext(), on ? R.color.color_theme : R.color.color_666666));
            tv.setTypeface(Typeface.defaultFromStyle(on ? Typeface.BOLD : Typeface.NORMAL));
            tv.setBackgroundResource(on ? R.drawable.shape_theme_stroke_16dp : R.drawable.shape_solid_f2f2f2_16);
            tv.setOnClickListener(v -> {
                // The grid is not redrawn after a tap, because the popup closes right away.
                selectedIndex = index;
                if (listener != null) {
                    listener.onLabelSelected(index);
                }
                dismiss();
            });
            // A width of 0 with weight 1 gives every cell of a row an equal share of the width.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            lp.setMargins(Util.Size.dp2px(4), Util.Size.dp2px(4), Util.Size.dp2px(4), Util.Size.dp2px(4));
            row.addView(tv, lp);
        }
        // The last row is filled up with blanks so its labels keep the same width.
        if (row != null) {
            // With 6 labels, 6 % 4 = 2, so blanks are added for i = 2 and 3, making two blanks.
            // With 8 labels the start is 0 and the i > 0 test ends the loop at once.
            for (int i = labels.size() % PER_ROW; i > 0 && i < PER_ROW; i++) {
                row.addView(new TextView(getContext()), new LinearLayout.LayoutParams(0, 0, 1));
            }
        }
    }
}
