/*
 * Draws a sine curve across the view's width and, while started, shifts it sideways in steps so it
 * appears to travel; stopped, it stays at its last phase. startWave posts the tick runnable, which
 * advances phase, redraws and reposts itself only while waving is true, and stopWave clears that
 * flag and removes any queued tick. onDraw rebuilds the one shared Path from the current size and
 * phase on every frame.
 */
package com.evveza.adreader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A sine line marking the chapter being read aloud; it moves while started and lies still when
 * stopped.
 */
public class WaveLineView extends View {
    /**
     * 50 ms between ticks gives about 20 frames a second.
     */
    private static final long FRAME_MS = 50;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float phase;
    private boolean waving;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The curve is sin(x / 12 + phase), so each 0.5 step moves it 12 * 0.5 = 6 px toward x
            // = 0, about 120 px a second.
            phase += 0.5f;
            invalidate();
            if (waving) {
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public WaveLineView(Context context) {
        this(context, null);
    }

    public WaveLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.rgb(0xff, 0x8a, 0x3d));
    }

    public void startWave() {
        // The guard keeps a second tick chain from starting, which would double the speed.
        if (!waving) {
            waving = true;
            post(tick);
        }
    }

    public void stopWave() {
        waving = false;
        // Removing the queued tick stops it at once rather than one frame later.
        removeCallbacks(tick);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted height is 12 dp; resolveSize lets an exact or smaller parent limit win.
        int h = (int) (12 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping here leaves no tick queued once the view leaves the window.
        stopWave();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        float mid = getHeight() / 2f;
        // With amplitude a third of the height, a 36 px view has its middle at 18 and the curve
        // between 6 and 30 px, inside the view.
        float amp = getHeight() / 3f;
        path.reset();
        path.moveTo(0, mid);
        for (int x = 0; x <= w; x += 4) {
            path.lineTo(x, mid + (float) (amp * Math.sin(x / 12f + phase)));
        }
        canvas.drawPath(path, paint);
    }
}
