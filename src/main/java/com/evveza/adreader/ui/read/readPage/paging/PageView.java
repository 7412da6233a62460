package com.evveza.adreader.ui.read.readPage.paging;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import reader.paging.TxtPage;

/**
 * Draws the current page's lines. A swipe or a tap on a side turns the page; a tap in the
 * middle third goes to the listener as a center click.
 */
public class PageView extends View {

    public interface TouchListener {
        void onTurn(boolean next);

        void onCenterClick();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int margin;
    private TxtPage page;
    private TouchListener touchListener;
    private float downX;

    public PageView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        margin = (int) (16 * density);
        paint.setTextSize(18 * density);
        paint.setColor(Color.BLACK);
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void setPage(TxtPage page) {
        this.page = page;
        invalidate();
    }

    public TxtPage getPage() {
        return page;
    }

    public float getTextSize() {
        return paint.getTextSize();
    }

    public int getLineHeight() {
        return (int) (paint.getTextSize() * 1.5f);
    }

    /** Width for text; before layout the screen's width is used. */
    public int getTextWidth() {
        int w = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        return w - 2 * margin;
    }

    public int getTextHeight() {
        int h = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        return h - 2 * margin;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (page == null) {
            return;
        }
        float y = margin + paint.getTextSize();
        for (String line : page.lines) {
            canvas.drawText(line, margin, y, paint);
            y += getLineHeight();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (touchListener == null) {
                    return true;
                }
                float dx = event.getX() - downX;
                int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
                if (Math.abs(dx) > width / 10f) {
                    touchListener.onTurn(dx < 0);
                } else if (event.getX() < width / 3f) {
                    touchListener.onTurn(false);
                } else if (event.getX() > width * 2 / 3f) {
                    touchListener.onTurn(true);
                } else {
                    touchListener.onCenterClick();
                }
                return true;
        }
        return true;
    }
}
