/*
 * Turns pages with no motion: starting an animation ends it at once and reports onAutoTurn, and
 * each frame copies one full page bitmap. The bitmap chosen follows reverse: the prev slot after a
 * turned-back gesture, and the base slot otherwise.
 */
package app.reader.anim.page;

import android.graphics.Canvas;
import android.view.View;

/**
 * No page turn animation, turn page immediately.
 */
public class SimplePageAnim extends HorizonPageAnim {
    public SimplePageAnim(int w, int h, View view, PageTurnListener listener) {
        super(w, h, view, listener);
    }

    @Override
    public void startAnimation(boolean isByVolume) {
        // cancel records whether a drag was running before the state is cleared, the same value
        // HorizonPageAnim.onTouchEnd passes.
        boolean cancel = isRunning;
        isRunning = false;
        pageListener.onAutoTurn(cancel);
    }

    @Override
    public void drawMoving(Canvas canvas) {
        PageSlot prevSlot = getPrevPage();
        PageSlot curSlot = getBaseSlot();
        if (reverse) {
            curSlot = getNextPage();
        }
        if (reverse) {
            canvas.drawBitmap(prevSlot.bitmap, 0, 0, null);
        } else {
            canvas.drawBitmap(curSlot.bitmap, 0, 0, null);
        }
    }

    @Override
    public void drawStatic2(Canvas canvas) {
        if (reverse) {
            PageSlot prevSlot = getPrevPage();
            canvas.drawBitmap(prevSlot.bitmap, 0, 0, null);
        } else {
            PageSlot curSlot = getBaseSlot();
            canvas.drawBitmap(curSlot.bitmap, 0, 0, null);
        }
    }

    @Override
    public int getPageMode() {
        return 0;
    }
}
