package com.evveza.adreader.ui.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays its items out left to right, starting a new line when an item no longer fits, and shows at
 * most maxLines lines: items past the last line are not laid out. It does not scroll.
 */
public class FlexBoxLayoutMaxLinesManager extends RecyclerView.LayoutManager {

    private int maxLines = Integer.MAX_VALUE;
    private int lastVisiblePosition = RecyclerView.NO_POSITION;

    public FlexBoxLayoutMaxLinesManager(Context context) {
    }

    public int getMaxLines() {
        return maxLines;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        requestLayout();
    }

    /** Adapter position of the last item laid out, or NO_POSITION when none is. */
    public int findLastVisibleItemPosition() {
        return lastVisiblePosition;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        lastVisiblePosition = RecyclerView.NO_POSITION;
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        int line = 1;
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            if (x > left && x + w > right) {
                if (++line > maxLines) {
                    recycler.recycleView(child);
                    break;
                }
                x = left;
                y += lineHeight;
                lineHeight = 0;
            }
            addView(child);
            layoutDecoratedWithMargins(child, x, y, x + w, y + h);
            x += w;
            lineHeight = Math.max(lineHeight, h);
            lastVisiblePosition = i;
        }
    }
}
