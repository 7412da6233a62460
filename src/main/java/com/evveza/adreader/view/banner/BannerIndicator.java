/*
 * Draws a horizontal row of dots, one per page, with the current dot in the theme colour and the
 * rest in a second colour resource. setIndicatorCount changes the number and size of the row and
 * triggers a new layout; setCurrentIndicator only moves the highlight and redraws.
 */
package com.evveza.adreader.view.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.evveza.adreader.R;
import com.evveza.common.util.Util;

/**
 * A row of dots, one per banner page, the current page's dot in the theme colour.
 */
public class BannerIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Each dot is 3 dp in radius, and 6 dp separate neighbouring dot edges.
     */
    private final int radius = Util.Size.dp2px(3);
    private final int gap = Util.Size.dp2px(6);
    private int count;
    private int current;

    public BannerIndicator(Context context) {
        this(context, null);
    }

    public BannerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorCount(int count) {
        // A negative count is treated as zero.
        this.count = Math.max(0, count);
        // Keeps current a valid index when the count shrinks: with current 4 and a new count of 3
        // it falls back to 0.
        if (current >= this.count) {
            current = 0;
        }
        // The measured width depends on the count, so a layout pass is needed as well as a redraw.
        requestLayout();
        invalidate();
    }

    public void setCurrentIndicator(int position) {
        // floorMod wraps any position into 0..count-1, including negatives: with 5 dots, 7 gives 2
        // and -1 gives 4.
        current = count == 0 ? 0 : Math.floorMod(position, count);
        invalidate();
    }

    public int getCurrentIndicator() {
        return current;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Three dots at 3 dp radius measure 3 * 6 + 2 * 6 = 30 dp wide before padding.
        int width = count == 0 ? 0 : count * radius * 2 + (count - 1) * gap;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(radius * 2 + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        // x is the centre of the first dot; each step moves one diameter plus the gap.
        float x = getPaddingLeft() + radius;
        for (int i = 0; i < count; i++) {
            paint.setColor(ContextCompat.getColor(getContext(), i == current ? R.color.color_theme : R.color.color_666666));
            canvas.drawCircle(x, cy, radius, paint);
            x += radius * 2 + gap;
        }
    }
}
