/*
 * Turns touch gestures into horizontal page-turn state for subclasses that draw it, over a ring of
 * three page slots the size of the view. A large integer cursor picks the base slot modulo the
 * ring size, and advance() moves the cursor while keeping prevCursor and nextCursor, which
 * getPrevPage and getNextPage resolve. onTouch resets state on touch down, fixes a direction once
 * the touch slop is passed, tracks whether the finger has turned back, and starts the subclass
 * animation on touch up. onTouchEnd then steps the scroller until it reaches its target and
 * reports onAutoTurn. drawStatic sends each frame to drawMoving while a turn is running and to
 * drawStatic2 otherwise.
 */
package app.reader.anim.page;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.evveza.adreader.ui.read.readPage.animation.PageAnimation;

import java.util.ArrayList;
import java.util.List;

public abstract class HorizonPageAnim extends PageAnimation {
    private static final String TAG = "HorizonPageAnim";



    /**
     * Set during a move when the finger goes against the chosen direction; on touch up it rolls
     * cursor back to prevCursor, and subclasses then draw from nextCursor.
     */
    public boolean reverse = false;

    /** Last touch position seen while moving */
    private int lastX2 = 0;
    /**
     * Both values at 0 mean that no direction has been chosen yet in this gesture; the first move
     * past the slop fills them.
     */
    private int lastY2 = 0;

    /** Whether moved */
    private boolean moved = false;
    /** Whether to move forward (swipe from right to left, next page) */
    private boolean forward = false;

    /**
     * Set when the listener reports no page in the swipe direction; the rest of the gesture then
     * draws and animates nothing.
     */
    private boolean noPage = false;

    /**
     * cursor, prevCursor and nextCursor are plain counters; a slot index is always the counter %
     * pages.size().
     */
    private int cursor;
    private volatile List<PageSlot> pages;
    private int prevCursor;
    private int nextCursor;

    public HorizonPageAnim(int screenWidth, int screenHeight, View view, PageTurnListener listener) {
        this(screenWidth, screenHeight, 0, 0, view, listener);
    }

    public HorizonPageAnim(
            int screenWidth,
            int screenHeight,
            int marginWidth, int marginHeight,
            View view,
            PageTurnListener listener
    ) {
        super(screenWidth, screenHeight, marginWidth, marginHeight, view, listener);
        this.pages = new ArrayList<>(3);
        // One RGB_565 bitmap the size of the view per slot; each slot keeps this animation as its
        // parent.
        this.pages.add(new PageSlot(Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565), this));
        this.pages.add(new PageSlot(Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565), this));
        this.pages.add(new PageSlot(Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565), this));
        // Starting far from zero lets advance() decrement many times without going negative, where
        // Java's % would give a negative index. 1000000 % 3 = 1, so slot 1 is the first base slot.
        cursor = 1000 * 1000;
        prevCursor = cursor;
        nextCursor = cursor;
    }

    @Override
    public void turnPage() {
        // Runs on every touch down: a scroll still in progress is cut short and the touch point
        // jumps to its end, so the new gesture starts from a settled page.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
            isRunning = false;
            setTouchPoint(scroller.getFinalX(), scroller.getFinalY());
        }
    }

    @Override
    public void drawStatic(Canvas canvas) {
        if (isRunning) {
            drawMoving(canvas);
        } else {
            drawStatic2(canvas);
        }
    }



    @Override
    public void release(boolean isRecycleBitmap) {
        super.release(isRecycleBitmap);
        // Bitmaps are recycled only on request, but the list is emptied either way; afterwards
        // every modulo lookup divides by zero, so no slot getter may run after release.
        if (isRecycleBitmap) {
            for (int i = 0; i < pages.size(); i++) {
                PageSlot r = pages.get(i);
                if (r.bitmap != null && !r.bitmap.isRecycled()) {
                    r.bitmap.recycle();
                    r.bitmap = null;
                }
                r.animation = null;
            }
        }
        pages.clear();
    }

    @Override
    public PageSlot getCurrentSlot() {
        return pages.get(cursor % pages.size());
    }

    @Override
    public PageSlot getPrevSlot() {
        return null;
    }

    @Override
    public PageSlot getNextSlot() {
        return null;
    }

    @Override
    public PageSlot getSlot(int cursor) {
        return pages.get(cursor % pages.size());
    }

    @Override
    public int getSlotCount() {
        return pages.size();
    }

    @Override
    public int getCursor() {
        return cursor;
    }

    @Override
    public PageSlot getBaseSlot() {
        return pages.get(cursor % pages.size());
    }

    public abstract void drawStatic2(Canvas canvas);

    public abstract void drawMoving(Canvas canvas);

    @Override
    public void abortAnimation() {
        // Setting ringCursor to 0 makes PageSlot.needsRedraw report a change against any nonzero
        // cursor when the version matches. finishAnimation does this only for the slot the gesture
        // left.
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setRingCursor(0);
        }
    }

    @Override
    public void finishAnimation() {
        pages.get(prevCursor % pages.size()).setRingCursor(0);
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        // Raw screen coordinates are used, and the tap test on touch up compares them with
        // screenWidth / 2.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastX2 = 0;
                lastY2 = 0;
                direction = Direction.NONE;
                moved = false;
                noPage = false;
                forward = false;
                isRunning = false;
                reverse = false;
                setStartPoint(x, y);
                setTouchPoint(x, y);
                turnPage();
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                // Once the movement from the start point passes the platform touch slop on either
                // axis, moved stays true for the rest of the gesture.
                int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();

                if (!moved) {
                    moved = Math.abs(startX - x) > slop || Math.abs(startY - y) > slop;
                }
                if (moved) {
                    if (lastX2 == 0 && lastY2 == 0) {
                        lastX2 = x;
                        lastY2 = y;
                        // Direction is chosen once, from the first move past the slop: a positive
                        // dx means previous, and zero or a negative dx means next. A missing
                        // neighbour ends the gesture early through noPage.
                        if (x - startX > 0) { // Swipe direction: left to right
                            setDirection(Direction.PRE);
                            forward = false;
                            if (!pageListener.hasPrevious()) {
                                noPage = true;
                                setDirection(Direction.NONE);
                                return true;
                            }
                            onDirectionChanged(Direction.PRE);
                        } else { // Swipe direction: right to left
                            forward = true;
                            setDirection(Direction.NEXT);
                            if (!pageListener.hasNext()) {
                                noPage = true;
                                setDirection(Direction.NONE);
                                return true;
                            }
                            onDirectionChanged(Direction.NEXT);
                        }
                    } else {
                        if (!noPage) {
                            // After that, each move is compared with the last position: a forward
                            // swipe is reversed by any rightward step, a backward swipe by any
                            // leftward step, and a step with no horizontal change clears reverse.
                            if (forward) {
                                if (x - lastX2 > 0) {
                                    reverse = true;
                                } else {
                                    reverse = false;
                                }
                            } else {
                                if (x - lastX2 < 0) {
                                    reverse = true;
                                } else {
                                    reverse = false;
                                }
                            }
                        }
                        lastX2 = x;
                        lastY2 = y;
                    }
                    // Updating the touch point, reporting the underlay and invalidating lead to
                    // the subclass's drawMoving on the next frame.
                    if (!noPage) {
                        setTouchPoint(x, y);
                        drawUnderlay();
                        isRunning = true;
                        view.invalidate();
                    }
                }
            }
            break;
            case MotionEvent.ACTION_UP: {

                if (!moved) { // Not moved
                    // A tap picks its direction by screen half: with a width of 1080, x 539 goes
                    // to previous and x 540 goes to next.
                    if (x < screenWidth / 2) {
                        forward = false;
                    } else {
                        forward = true;
                    }
                    if (forward) {
                        setDirection(Direction.NEXT);
                        if (!pageListener.hasNext()) {
                            setDirection(Direction.NONE);
                            return true;
                        }
                        onDirectionChanged(Direction.NEXT);
                    } else {
                        setDirection(Direction.PRE);
                        if (!pageListener.hasPrevious()) {
                            setDirection(Direction.NONE);
                            return true;
                        }
                        onDirectionChanged(Direction.PRE);
                    }
                }
                // The turn is undone: the advanced position is kept in nextCursor for drawing, and
                // cursor returns to prevCursor before the listener is told of the cancel.
                if (reverse) {
                    nextCursor = cursor;
                    cursor = prevCursor;
                    pageListener.onCancel();
                }
                // The animation starts from the lift point; a tap that finds no page has already
                // returned above.
                if (!noPage) {
                    setTouchPoint(x, y);
                    startAnimation(false);
                    view.invalidate();
                }
            }
            break;
            default:
        }
        return true;
    }

    @Override
    public void onDirectionChanged(Direction direction) {
        PageSlot prevSlot = getPrevPage();
        PageSlot curSlot = getBaseSlot();
        if (direction == Direction.NEXT) {
            pageListener.onScroll(curSlot.getPageType(), 0);
            if (prevSlot.isViewDrawn()) {
                pageListener.onScroll(1, 0);
            } else {
                pageListener.onScroll(prevSlot.getPageType(), 0);
            }
        } else if (direction == Direction.PRE) {
            if (prevSlot.isViewDrawn()) {
                pageListener.onScroll(1, 0);
            } else {
                pageListener.onScroll(prevSlot.getPageType(), 0);
            }
            pageListener.onScroll(curSlot.getPageType(), 0);
        }
    }

    @Override
    public void computeScroll() {
        // Only clears reverse; the scroller is advanced in onTouchEnd.
        reverse = false;
    }

    @Override
    public void onTouchEnd() {
        // Each call moves the touch point to the scroller's current position. At the target it
        // stops running and tells onAutoTurn whether a run was in progress; otherwise
        // postInvalidate schedules another frame.
        if (scroller.computeScrollOffset()) {
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();
            setTouchPoint(x, y);
            if (scroller.getFinalX() == x && scroller.getFinalY() == y) {
                boolean cancel = isRunning;
                isRunning = false;
                pageListener.onAutoTurn(cancel);
            } else {
                view.postInvalidate();
            }
        }
    }

    /**
     * Does nothing by default; CoverPageAnim overrides it to report offsets for content slots.
     */
    public void drawUnderlay() {}

    /**
     * prevCursor keeps the value before the step. PRE steps back, and every other direction, NONE
     * included, steps forward, for example from 1000000 to 1000001, which is slot 1 to slot 2;
     * nextCursor then follows cursor.
     */
    public void advance() {
        prevCursor = cursor;
        if (direction == Direction.PRE) {
            cursor --;
        } else {
            cursor ++;
        }
        nextCursor = cursor;
    }

    public PageSlot getNextPage() {
        return pages.get(nextCursor % pages.size());
    }

    public PageSlot getPrevPage() {
        return pages.get(prevCursor % pages.size());
    }

}
