/*
 * Lays out a vertical card: a horizontal row of RewardWithdrawItem steps above a single tip
 * TextView. Call setRewardSteps first. It rebuilds the row and the items list, and setItemStatuses
 * and applyTheme walk only that list. States or colors set before a later setRewardSteps are lost,
 * because the new items start at state 0 with the default text color. A step's click passes the
 * item itself to whichever listener is set at the moment of the click, so a listener set after the
 * steps still takes effect.
 */
package com.evveza.ad.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The chapter-end withdraw card: a row of cash steps over a tip line. Tapping a step hands it to
 * the click listener.
 */
public class RewardWithdrawView extends LinearLayout {

    public interface OnWithdrawItemClickListener {
        void onItemClick(RewardWithdrawItem item);
    }

    private final LinearLayout itemRow;
    private final TextView tipsView;
    private final List<RewardWithdrawItem> items = new ArrayList<>();
    /**
     * This field is read at click time, not when each step is built.
     */
    private OnWithdrawItemClickListener clickListener;

    public RewardWithdrawView(Context context) {
        this(context, null);
    }

    public RewardWithdrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        itemRow = new LinearLayout(context);
        itemRow.setOrientation(HORIZONTAL);
        addView(itemRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tipsView = new TextView(context);
        addView(tipsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnWithdrawItemClickListener(OnWithdrawItemClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * One step per amount (cents), in order; a null list leaves the card without steps.
     */
    public void setRewardSteps(List<Integer> amounts) {
        // Both the views and the list are cleared, so a repeated call replaces the steps instead
        // of adding more.
        itemRow.removeAllViews();
        items.clear();
        if (amounts == null) {
            return;
        }
        for (int i = 0; i < amounts.size(); i++) {
            // Each step keeps its position i and its amount in cents, for example 50 shown as
            // 0.50元.
            RewardWithdrawItem item = new RewardWithdrawItem(getContext(), i, amounts.get(i));
            item.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onItemClick(item);
                }
            });
            items.add(item);
            // Width 0 with weight 1 makes the steps share the row equally; three steps take a
            // third each.
            itemRow.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * The state of each step, in step order.
     */
    public void setItemStatuses(List<Integer> states) {
        // States are paired with steps by index, up to the shorter list. With three steps and two
        // states the third step keeps its state. A null list changes nothing.
        for (int i = 0; i < items.size() && states != null && i < states.size(); i++) {
            items.get(i).setState(states.get(i));
        }
    }

    public void setRewardTips(CharSequence tips) {
        tipsView.setText(tips);
    }

    /**
     * This colors only the current steps and the tip line.
     */
    public void applyTheme(int skin, int textColor, int tipTextColor, boolean night) {
        for (RewardWithdrawItem item : items) {
            item.setTextColor(textColor);
        }
        tipsView.setTextColor(tipTextColor);
    }
}
