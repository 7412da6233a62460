/*
 * Renders a cover-style horizontal page turn in which the moving page slides over the page beneath
 * it. startAnimation sets the scroller to finish or cancel the drag from touchX. drawMoving runs
 * on each frame: it turns startX and touchX into a moved width, trims four shared rectangles to
 * that width, and either draws slot bitmaps or has the listener shift page content through
 * onScrollProgress. It then reports the moved fraction to startScroll. drawStatic2 and
 * drawUnderlay handle the resting state.
 */
package app.reader.anim.page;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.view.View;

import com.evveza.adreader.ui.read.readPage.animation.PageAnimation;

public class CoverPageAnimation extends HorizonPageAnim {
    /**
     * These rectangles are reused on every frame. drawMoving edits one edge of each, so the other
     * edges keep these full-view bounds, which are read after the superclass constructor has run.
     */
    private final Rect nextSrcRect = new Rect(0, 0, viewWidth, viewHeight);
    private final Rect nextDstRect = new Rect(0, 0, viewWidth, viewHeight);
    private final Rect prevSrcRect = new Rect(0, 0, viewWidth, viewHeight);
    private final Rect prevDstRect = new Rect(0, 0, viewWidth, viewHeight);

    public CoverPageAnimation(int w, int h, View view, PageAnimation.PageTurnListener listener) {
        super(w, h, view, listener);
    }

    @Override
    public void onDirectionChanged(PageAnimation.Direction direction) {
        PageSlot prevPage = getPrevPage();
        PageSlot nextPage = getCurrentSlot();
        if (nextPage.hasContent()) {
            pageListener.onScrollProgress(nextPage.getPageType(), screenWidth, 0);
        }
        pageListener.onScroll(nextPage.getPageType(), 0);
        pageListener.onScroll(prevPage.getPageType(), 0);
    }

    @Override
    public void startAnimation(boolean isByVolume) {
        super.startAnimation(isByVolume);

        // dx carries the scroller from touchX to the end position. For a forward NEXT turn with
        // screenWidth 1080, startX 900 and touchX 600, the covered width is 1080 - 900 + 600 =
        // 780, so dx = -780 and the scroll ends at -180, where that width is 0. A reverse NEXT
        // turn gives dx = 300, which brings touchX back to startX. A forward PRE turn runs until
        // touchX - startX equals screenWidth, and a reverse PRE turn returns to startX.
        int dx;
        if (direction == PageAnimation.Direction.NEXT) {
            if (reverse) {
                int x = (int) (screenWidth - startX + touchX);
                if (x > screenWidth) {
                    x = screenWidth;
                }
                dx = screenWidth - x;
            } else {
                dx = (int) -(screenWidth - startX + touchX);
            }
        } else {
            if (!reverse) {
                dx = (int) (screenWidth - (touchX - startX));
            } else {
                dx = (int) -Math.abs(touchX - startX);
            }
        }
        // The duration is getCurrentIndex() scaled by the share of the screen still to travel.
        // Multiplying before dividing keeps integer division from truncating that share to 0.
        final int duration = pageListener.getCurrentIndex() * Math.abs(dx) / screenWidth;
        scroller.startScroll((int) touchX, 0, dx, 0, duration);

        pageListener.onPageReset();
    }

    @Override
    public void drawMoving(Canvas canvas) {
        float dis;

        PageSlot prevPage = getPrevPage();
        PageSlot nextPage = getCurrentSlot();
        if (reverse) {
            nextPage = getNextPage();
        }

        if (direction == PageAnimation.Direction.NEXT) {
            // x is the width the moving page still covers. It equals screenWidth with the finger
            // at startX and shrinks as the finger moves left. It is capped so that a rightward
            // drag cannot exceed the screen.
            int x = (int) (screenWidth - startX + touchX);
            if (x > screenWidth) {
                x = screenWidth;
            }
            dis = -x + screenWidth;

            // The source rectangle takes the bitmap's right x pixels and draws them over the left
            // x pixels, so the page looks slid left by screenWidth - x. The prev rectangles cover
            // the remaining strip.
            nextSrcRect.left = screenWidth - x;
            nextDstRect.right = x;

            prevSrcRect.right = screenWidth - x;
            prevDstRect.left = x;

            // A slot with content is shifted by passing an offset to onScrollProgress instead of
            // being drawn. Clearing the canvas first removes bitmap pixels left from earlier
            // frames.
            if (nextPage.hasContent()) {
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                pageListener.onScrollProgress(nextPage.getPageType(), -x, 0);
                if (prevPage.hasContent() && !prevPage.isViewDrawn()) {
                    pageListener.onScrollProgress(prevPage.getPageType(), -x + screenWidth, 0);
                } else {
                    canvas.drawBitmap(prevPage.bitmap, nextSrcRect, nextDstRect, null);
                }
            } else {
                if (prevPage.hasContent()) {
                    canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    pageListener.onScrollProgress(prevPage.getPageType(), -x + screenWidth, 0);
                    canvas.drawBitmap(nextPage.bitmap, prevSrcRect, prevDstRect, null);
                } else {
                    canvas.drawBitmap(nextPage.bitmap, prevSrcRect, prevDstRect, null);
                    canvas.drawBitmap(prevPage.bitmap, nextSrcRect, nextDstRect, null);
                }
            }

        } else {
            // Dragging left of startX moves the anchor to the finger, so off stays at 0 and later
            // frames measure from the new anchor.
            int off = (int) (touchX - startX);
            if (off < 0) {
                startX = touchX;
                off = 0;
            }
            dis = -off + screenWidth;

            nextSrcRect.left = screenWidth - off;
            nextDstRect.right = off;

            prevSrcRect.right = screenWidth - off;
            prevDstRect.left = off;

            if (prevPage.hasContent()) {
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                if (prevPage.isViewDrawn()) {
                    canvas.drawBitmap(prevPage.bitmap, prevSrcRect, prevDstRect, null);
                } else {
                    pageListener.onScrollProgress(prevPage.getPageType(), -off, 0);
                }
            } else {
                canvas.drawBitmap(prevPage.bitmap, prevSrcRect, prevDstRect, null);
            }
            if (nextPage.hasContent()) {
                pageListener.onScrollProgress(nextPage.getPageType(), -off + screenWidth, 0);
            } else {
                canvas.drawBitmap(nextPage.bitmap, nextSrcRect, nextDstRect, null);
            }
        }
        // dis is the moved distance in pixels. For example, x = 780 on a 1080-wide canvas gives
        // dis = 300, and 300 / 1080 is about 0.28.
        final float x = dis / canvas.getWidth();
        pageListener.startScroll(direction, x, prevPage.pageType, nextPage.pageType);
    }

    @Override
    public void drawStatic2(Canvas canvas) {
        if (reverse) {
            PageSlot prevPage = getPrevPage();
            if (!prevPage.hasContent()) {
                canvas.drawBitmap(prevPage.bitmap, 0, 0, null);
            }
        } else {
            PageSlot nextPage = getCurrentSlot();
            if (!nextPage.hasContent()) {
                canvas.drawBitmap(nextPage.bitmap, 0, 0, null);
            }
            drawUnderlay();
        }
    }

    @Override
    public void drawUnderlay() {
        PageSlot prevPage = getPrevPage();
        PageSlot nextPage = getCurrentSlot();
        // For PRE, the previous page sits at startX - touchX and the current page sits one screen
        // width to the right of it. For NEXT, the current page is one width to the left, and the
        // previous page's offset is clamped at 0.
        if (direction == PageAnimation.Direction.PRE) {
            if (prevPage.hasContent()) {
                pageListener.onScrollProgress(prevPage.getPageType(), startX - touchX, 0);
            }
            if (nextPage.hasContent()) {
                pageListener.onScrollProgress(nextPage.getPageType(), startX - touchX + screenWidth, 0);
            }
        } else if (direction == PageAnimation.Direction.NEXT) {
            if (nextPage.hasContent()) {
                pageListener.onScrollProgress(nextPage.getPageType(), -screenWidth + startX - touchX, 0);
            }
            if (prevPage.hasContent()) {
                float offset = (startX - touchX);
                if (offset < 0) {
                    offset = 0;
                }
                pageListener.onScrollProgress(prevPage.getPageType(), offset, 0);
            }
        }
    }

    @Override
    public int getPageMode() {
        return 3;
    }
}
