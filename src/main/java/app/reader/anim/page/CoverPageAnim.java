/*
 * Draws a cover-style horizontal page turn, where one full page bitmap slides over or off another
 * with a thin shadow at its moving edge. HorizonPageAnim supplies the touch state (startX, touchX,
 * direction, reverse) and the slot ring. startAnimation hands the scroller the remaining distance,
 * and drawMoving repaints each frame from the current touch point. A slot whose type counts as
 * content is often reported to the listener through onScrollProgress with an offset instead of
 * being copied as a bitmap. drawStatic2 and drawUnderlay handle the idle state.
 */
package app.reader.anim.page;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class CoverPageAnim extends HorizonPageAnim {
    private static final String TAG8 = "CoverPageAnim";
    /**
     * Field initializers run after the super constructor, so these rectangles span the full view
     * size it set. Only the left edges move later, and the source and destination widths stay
     * equal, so strips are copied without scaling.
     */
    private final Rect srcRect = new Rect(0, 0, viewWidth, viewHeight);
    private final Rect dstRect = new Rect(0, 0, viewWidth, viewHeight);
    /**
     * A left-to-right linear gradient that drawShadow paints as the moving edge's shadow.
     */
    private final GradientDrawable shadow
            = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0x20000000, 0x000000});

    public CoverPageAnim(int w, int h, View view, PageTurnListener listener) {
        super(w, h, view, listener);
        shadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    }

    @Override
    public void startAnimation(boolean isByVolume) {
        super.startAnimation(isByVolume);
        int dx;
        // dx: horizontal scroll distance; the vertical distance is always 0
        if (direction == Direction.NEXT) {
            if (reverse) {
                dx = (int) (viewWidth - startX + touchX);
                if (dx > viewWidth) {
                    dx = viewWidth;
                }
                dx = viewWidth - dx;
            } else {
                dx = (int) -(touchX + (viewWidth - startX));
            }
        } else {
            // Previous page: without reverse the edge scrolls from touchX to viewWidth, covering
            // the screen fully; on reverse it scrolls back to 0.
            if (!reverse) {
                dx = (int) (viewWidth - touchX);
            } else {
                dx = (int) -touchX;
            }
        }
        // Scales getCurrentIndex() by the fraction of the width still to travel, multiplying first
        // so that integer division keeps precision; for example 300 * 780 / 1080 = 216, and a dx
        // of 0 gives 0.
        int duration = pageListener.getCurrentIndex() * Math.abs(dx) / viewWidth;
        scroller.startScroll((int)touchX, 0, dx, 0, duration);
        pageListener.onPageReset();
    }

    @Override
    public void drawMoving(Canvas canvas) {
        PageSlot prevSlot = getPrevPage();
        PageSlot curSlot = getBaseSlot();
        // When reverse is set, the current slot is taken from nextCursor, which ACTION_UP keeps as
        // the advanced position while cursor is rolled back to prevCursor.
        if (reverse) {
            curSlot = getNextPage();
        }
        float distance;
        if (direction == Direction.NEXT) {
            // dis is the on-screen width of the outgoing page's strip, capped at viewWidth. With
            // 1080, 900 and 600 it is 780, so source columns 300 to 1080 are drawn at 0 to 780.
            int dis = (int) (viewWidth - startX + touchX);
            if (dis > viewWidth) {
                dis = viewWidth;
            }
            // The distance dragged leftwards, floored at 0, is what the listener receives and what
            // feeds percent.
            distance = startX - touchX;
            if (distance < 0) {
                distance = 0;
            }
            if (curSlot.hasContent()) {
                if (prevSlot.hasContent()) {
                    if (prevSlot.isViewDrawn()) {
                        srcRect.left = viewWidth - dis;
                        dstRect.left = 0;
                        dstRect.right = dis;
                        // Clearing to transparent before drawing the strip leaves every pixel
                        // outside the strip transparent instead of holding the previous frame.
                        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                        canvas.drawBitmap(prevSlot.bitmap, srcRect, dstRect, null);
                    } else {
                        // A prev slot with content that is not view-drawn is not copied; its
                        // offset is passed to the listener instead.
                        pageListener.onScrollProgress(prevSlot.getPageType(), distance, 0);
                    }
                } else {
                    srcRect.left = viewWidth - dis;
                    dstRect.left = 0;
                    dstRect.right = dis;
                    canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    canvas.drawBitmap(prevSlot.bitmap, srcRect, dstRect, null);
                }
            } else {
                if (prevSlot.hasContent()) {
                    canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    // Only the part of the base slot to the right of the edge is copied, at the
                    // same x, while the outgoing content page is reported through
                    // onScrollProgress.
                    srcRect.left = dis;
                    dstRect.left = dis;
                    dstRect.right = viewWidth;
                    canvas.drawBitmap(curSlot.bitmap, srcRect, dstRect, null);
                    pageListener.onScrollProgress(prevSlot.getPageType(), distance, 0);
                } else {
                    // Neither slot has content, so the base page is drawn whole and the outgoing
                    // page's strip is laid over it.
                    canvas.drawBitmap(curSlot.bitmap, 0, 0, null);
                    srcRect.left = viewWidth - dis;
                    dstRect.left = 0;
                    dstRect.right = dis;
                    canvas.drawBitmap(prevSlot.bitmap, srcRect, dstRect, null);
                }
            }
            drawShadow(dis, canvas);
        } else {
            // Previous direction: touchX is the edge of the incoming base page, and viewWidth -
            // touchX is the width still uncovered.
            if (prevSlot.hasContent()) {
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                if (curSlot.hasContent()) {
                    pageListener.onScrollProgress(curSlot.getPageType(), viewWidth - touchX, 0);
                    if (prevSlot.isViewDrawn()) {
                        srcRect.left = 0;
                        dstRect.left = 0;
                        dstRect.right = viewWidth;
                        canvas.drawBitmap(prevSlot.bitmap, srcRect, dstRect, null);
                    }
                } else {
                    // The rightmost touchX columns of the base slot are drawn at 0 to touchX, so
                    // the incoming page appears to slide in from the left.
                    srcRect.left = (int) (viewWidth - touchX);
                    dstRect.left = 0;
                    dstRect.right = (int) touchX;
                    canvas.drawBitmap(curSlot.bitmap, srcRect, dstRect, null);
                }
            } else {
                if (curSlot.hasContent()) {
                    pageListener.onScrollProgress(curSlot.getPageType(), viewWidth - touchX, 0);
                    canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    // Only the part of the prev page to the right of the edge is copied,
                    // unshifted; the base page, which has content, is reported to the listener.
                    srcRect.left = (int) touchX;
                    dstRect.left = (int) touchX;
                    dstRect.right = viewWidth;
                    canvas.drawBitmap(prevSlot.bitmap, srcRect, dstRect, null);
                } else {
                    canvas.drawBitmap(prevSlot.bitmap, 0, 0, null);
                    srcRect.left = (int) (viewWidth - touchX);
                    dstRect.left = 0;
                    dstRect.right = (int) touchX;
                    canvas.drawBitmap(curSlot.bitmap, srcRect, dstRect, null);
                }
            }
            distance = viewWidth - touchX;
            drawShadow((int) touchX, canvas);
        }
        // percent is the fraction of the canvas width moved, for example 300 / 1080 ≈ 0.28 in the
        // next-page example.
        float percent = distance / canvas.getWidth();
        pageListener.startScroll(direction, percent, prevSlot.pageType, curSlot.pageType);
    }

    @Override
    public void drawStatic2(Canvas canvas) {
        // In the idle frame only slots without content are painted as bitmaps. After a turned-back
        // gesture the prev slot is shown.
        if (reverse) {
            PageSlot prevSlot = getPrevPage();
            if (!prevSlot.hasContent()) {
                canvas.drawBitmap(prevSlot.bitmap, 0, 0, null);
            }
        } else {
            PageSlot curSlot = getBaseSlot();
            if (!curSlot.hasContent()) {
                canvas.drawBitmap(curSlot.bitmap, 0, 0, null);
            }
            drawUnderlay();
        }
    }

    @Override
    public void drawUnderlay() {
        PageSlot curSlot = getBaseSlot();
        // Reports the offset for the content slot the current direction exposes, using the same
        // distances as drawMoving; onTouch calls this on each move before invalidating.
        if (curSlot.hasContent() && direction == Direction.PRE) {
            pageListener.onScrollProgress(curSlot.getPageType(), viewWidth - touchX, 0);
        }
        PageSlot prevSlot = getPrevPage();
        if (prevSlot.hasContent() && direction == Direction.NEXT) {
            float distance = startX - touchX;
            if (distance < 0) {
                distance = 0;
            }
            pageListener.onScrollProgress(prevSlot.getPageType(), distance, 0);
        }
    }

    /**
     * Paints a full-height shadow strip 25 pixels wide, starting at left.
     */
    public void drawShadow(int left, Canvas canvas) {
        shadow.setBounds(left, 0, left + 25, viewHeight);
        shadow.draw(canvas);
    }

    @Override
    public int getPageMode() {
        return 1;
    }
}
