/*
 * Vertical continuous-scroll page animation that cycles two full-view bitmap slots between a pool
 * and an on-screen list. Each drawStatic call first runs updatePages, which takes the touch delta
 * (touchY minus lastY) and passes it to layoutDown or layoutUp. Those methods shift the visible
 * slots, return slots that leave the view to the pool, and pull pooled slots in to fill the gap,
 * asking the listener whether a next or previous page exists. onTouch feeds touch points and
 * velocity; on release a fling is started, and onTouchEnd moves the touch point along the scroller
 * so later draws keep scrolling. In every slot, the width and height fields hold its top and
 * bottom y coordinates.
 */
package app.reader.anim.page;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.evveza.adreader.ui.read.readPage.animation.PageAnimation;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;

import app.download.DialogManager;
import app.download.PersonalConstants;

/**
 * 描述：仿滑动的动画
 */
public class ScrollAnimation extends PageAnimation {
    private static final String TAG = "ScrollAnimation";
    /**
     * Unit passed to computeCurrentVelocity; 1000 makes getYVelocity report pixels per second.
     */
    private static final int VELOCITY_UNITS = 1000;
    public PageSlot currentPage;
    /**
     * Separate slots sized to the screen, to the header band (marginHeight plus topOffset) and to
     * marginHeight; they are handed out by getPrevSlot, getNextSlot and getTailPage and never
     * enter the scroll layout.
     */
    private PageSlot prevPage, nextPage, tailPage;
    /**
     * Slot most recently pulled from the pool while filling, returned by getCurrentSlot; it is put
     * back to its former value when an edge stops the fill.
     */
    private PageSlot pendingPage;
    /**
     * At most two slots are on screen at once; index 0 is the topmost.
     */
    private final ArrayList<PageSlot> visiblePages = new ArrayList<>(2);
    private ArrayDeque<PageSlot> pagePool;
    // 速率追踪
    private VelocityTracker velocityTracker;
    /**
     * While true, layoutDown and layoutUp skip the edge check, so the first layout and reset fill
     * the view without asking the listener.
     */
    private boolean isInitializing = true;
    /**
     * Set once the listener reports no further page; cleared on ACTION_DOWN and on automatic
     * starts, and while set it blocks redraws on move and the fling on release.
     */
    private boolean isEdgeReached = false;
    private boolean isTouchMoved = false;

    public ScrollAnimation(int screenWidth, int screenHeight,
                           int marginWidth, int marginHeight, View view, PageTurnListener listener) {
        super(screenWidth, screenHeight, marginWidth, marginHeight, view, listener);
        // Layout works only in the content height below the top offset, and every bound check uses
        // this reduced viewHeight.
        this.viewHeight -= PersonalConstants.topOffset;
        initPages();
    }

    @Override
    public void computeScroll() {
    }

    /**
     * y is the bottom of the last visible slot and dy is zero or negative; slots move up by dy,
     * those whose bottom reaches 0 go back to the pool, then pooled slots are appended below y+dy
     * until the view is covered or two slots are shown.
     */
    private void layoutDown(final int y, int dy) {
        final Iterator<PageSlot> iterator = visiblePages.iterator();
        // 在往下滑动时，进入下一页，那么所有页面的坐标都是向上的
        if (viewHeight + dy <= 0) dy = -viewHeight + 10;

        PageSlot page;
        while (iterator.hasNext()) {
            page = iterator.next();
            page.width += dy;
            page.height += dy;
            page.dstRect.top = page.width;
            page.dstRect.bottom = page.height;
            // 移除不可见的页
            if (page.height <= 0) {
                pagePool.add(page);
                iterator.remove();
                // A slot scrolling off while direction is still UP means an upward move has
                // reversed, so the listener cancels it.
                if (direction == Direction.UP) {
                    pageListener.onCancel();
                    direction = Direction.NONE;
                }
            }
        }
        // 填充新页
        int nextTop2 = y + dy;
        int nextBottom2;
        while (nextTop2 < viewHeight && visiblePages.size() < 2) {
            final PageSlot newPage = pagePool.peekFirst();
            if (newPage == null) {
                break;
            }
            final PageSlot prevPendingPage = pendingPage;
            pendingPage = newPage;
            // 没有更多页面时，将可见页复位并停止滚动
            if (!isInitializing && (!isEdgeReached ? !pageListener.hasNext() : true)) {
                isEdgeReached = true;
                pendingPage = prevPendingPage;
                // Snaps each visible slot back to 0..viewHeight and stops any running scroller, so
                // content never scrolls past the last page.
                for (PageSlot p : visiblePages) {
                    p.width = 0;
                    p.height = viewHeight;
                    p.dstRect.top = 0;
                    p.dstRect.bottom = viewHeight;
                }
                turnPage();
                break;
            }

            // Removed only now; peekFirst left the slot pooled in case the edge check aborted.
            pagePool.removeFirst();
            visiblePages.add(newPage);
            direction = Direction.DOWN;
            // Example: y+dy = 500, pageSpace 0 and bitmap height 1800 give a slot spanning
            // 500..2300, and nextTop2 becomes 2300, which ends the loop.
            nextTop2 += newPage.pageSpace;
            newPage.width = nextTop2;
            nextBottom2 = newPage.height = nextTop2 + newPage.bitmap.getHeight();
            newPage.dstRect.top = newPage.width;
            newPage.dstRect.bottom = nextBottom2;
            nextTop2 = nextBottom2;

            // Runs on each appended slot; the view's context is cast to Activity, so the view must
            // be hosted in one.
            DialogManager.getInstance().checkShow((Activity) view.getContext());
        }
    }

    /**
     * Mirror of layoutDown: y is the top of the first visible slot and dy is positive; slots whose
     * top reaches viewHeight are pooled, and new slots are inserted above, at index 0.
     */
    private void layoutUp(final int y, int dy) {
        final Iterator<PageSlot> iterator = visiblePages.iterator();
        // 在往上滑动时，进入上一页，那么所有页面的坐标都是向下的

        PageSlot page;
        while (iterator.hasNext()) {
            page = iterator.next();
            page.width += dy;
            page.height += dy;
            page.dstRect.top = page.width;
            page.dstRect.bottom = page.height;
            // 移除不可见的页
            if (page.width >= viewHeight) {
                pagePool.add(page);
                iterator.remove();
                if (direction == Direction.DOWN) {
                    pageListener.onCancel();
                    direction = Direction.NONE;
                }
            }
        }
        // 填充新页
        int prevBottom = y + dy;
        int prevTop;
        while (prevBottom > 0 && visiblePages.size() < 2) {
            final PageSlot newPage = pagePool.peekFirst();
            if (newPage == null) {
                break;
            }
            final PageSlot prevPendingPage = pendingPage;
            pendingPage = newPage;
            // 没有更多页面时，将可见页复位并停止滚动
            if (!isInitializing && (!isEdgeReached ? !pageListener.hasPrevious() : true)) {
                isEdgeReached = true;
                pendingPage = prevPendingPage;
                for (PageSlot p : visiblePages) {
                    p.width = 0;
                    p.height = viewHeight;
                    p.dstRect.top = 0;
                    p.dstRect.bottom = viewHeight;
                }
                turnPage();
                break;
            }

            pagePool.removeFirst();
            visiblePages.add(0, newPage);
            direction = Direction.UP;
            // Spacing comes from the last slot in the list, which is newPage itself when it is the
            // only visible slot.
            PageSlot firstPage = visiblePages.get(visiblePages.size() - 1);
            // Example: prevBottom 300, pageSpace 0 and height 1800 place the new slot at
            // -1500..300; prevBottom becomes -1500 and the loop ends.
            prevTop = prevBottom - firstPage.pageSpace - newPage.bitmap.getHeight();
            prevBottom = prevBottom - firstPage.pageSpace;

            newPage.width = prevTop;
            newPage.height = prevBottom;
            newPage.dstRect.top = prevTop;
            newPage.dstRect.bottom = prevBottom;
            prevBottom = prevBottom - newPage.bitmap.getHeight();
        }
    }

    /**
     * Pool slots are viewWidth by viewHeight and start at 0..height; the first layout then runs
     * with the edge check disabled.
     */
    private void initPages() {
        isInitializing = true;
        prevPage = new PageSlot(Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888), this);
        nextPage = new PageSlot(Bitmap.createBitmap(screenWidth, marginHeight + PersonalConstants.topOffset, Bitmap.Config.ARGB_8888), this);
        tailPage = new PageSlot(Bitmap.createBitmap(screenWidth, marginHeight, Bitmap.Config.ARGB_8888), this);

        pagePool = new ArrayDeque<>(2);
        for (int i = 0; i < 2; i++) {
            PageSlot page = new PageSlot(Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888), this);
            page.srcRect = new Rect(0, 0, viewWidth, viewHeight);
            page.dstRect = new Rect(0, 0, viewWidth, viewHeight);
            page.width = 0;
            page.height = page.bitmap.getHeight();
            pagePool.push(page);
        }
        // With nothing visible yet, this becomes layoutDown(0, 0), filling downward from the top.
        updatePages();

        isInitializing = false;
    }

    /**
     * A positive delta (finger moving down) reveals earlier content through layoutUp, anchored at
     * the top of the first slot; zero or negative goes to layoutDown, anchored at the bottom of
     * the last slot.
     */
    private void updatePages() {
        if (visiblePages.size() == 0) {
            layoutDown(0, 0);
            direction = Direction.NONE;
        } else {
            int dy = (int) (touchY - lastY);
            if (dy > 0) {
                layoutUp(visiblePages.get(0).width, dy);
            } else {
                layoutDown(visiblePages.get(visiblePages.size() - 1).height, dy);
            }
        }
    }

    /**
     * Only halts a running scroller; called on touch down and when an edge is reached.
     */
    @Override
    public void turnPage() {
        if (!scroller.isFinished()) {
            // cancel last animation
            scroller.abortAnimation();
            isRunning = false;
        }
    }

    @Override
    public int getPageMode() {
        return 4;
    }

    /**
     * Slots reporting content are not drawn here but announced to the listener as visible, with a
     * scroll progress; other slots draw their bitmap. Each of the page types 2 to 7 that no
     * visible slot carries is then reported as gone.
     */
    @Override
    public void drawStatic(Canvas canvas) {
        updatePages();
        canvas.save();
        // Drawing starts below the header band and is clipped to the content area.
        canvas.translate(0, marginHeight + PersonalConstants.topOffset);
        canvas.clipRect(0, 0, viewWidth, viewHeight);
        boolean none = true;
        boolean scroll = true;
        boolean pay = true;
        boolean dis = true;
        boolean open = true;
        boolean err = true;
        for (int i = 0; i < visiblePages.size(); i++) {
            currentPage = visiblePages.get(i);
            if (currentPage.hasContent()) {
                pageListener.onScroll(currentPage.getPageType(), View.VISIBLE);
                // Progress is the negated top minus the header band, e.g. top -400, marginHeight
                // 50, topOffset 0 gives 350.
                pageListener.onScrollProgress(currentPage.getPageType(), 0, -currentPage.dstRect.top - marginHeight - PersonalConstants.topOffset);
                if (currentPage.pageType == 5) {
                    scroll = false;
                } else if (currentPage.pageType == 4) {
                    none = false;
                } else if (currentPage.pageType == 2) {
                    err = false;
                } else if (currentPage.pageType == 6) {
                    pay = false;
                } else if (currentPage.pageType == 3) {
                    dis = false;
                } else if (currentPage.pageType == 7) {
                    open = false;
                }
            } else {
                canvas.drawBitmap(currentPage.bitmap, currentPage.srcRect, currentPage.dstRect, null);
            }
        }
        canvas.restore();
        if (scroll) {
            pageListener.onScroll(5, View.GONE);
        }
        if (none) {
            pageListener.onScroll(4, View.GONE);
        }
        if (err) {
            pageListener.onScroll(2, View.GONE);
        }
        if (pay) {
            pageListener.onScroll(6, View.GONE);
        }
        if (dis) {
            pageListener.onScroll(3, View.GONE);
        }
        if (open) {
            pageListener.onScroll(7, View.GONE);
        }
    }

    /**
     * With reset true the bitmaps are recycled and the rects dropped; both collections are emptied
     * in either case, so no slot is left to lay out afterwards.
     */
    @Override
    public void release(boolean reset) {
        super.release(reset);
        if (reset) {
            for (int i = 0; i < visiblePages.size(); i++) {
                PageSlot p = visiblePages.get(i);
                if (p.bitmap != null && !p.bitmap.isRecycled()) {
                    p.bitmap.recycle();
                    p.bitmap = null;
                }
                p.animation = null;
                p.srcRect = null;
                p.dstRect = null;
            }
        }
        visiblePages.clear();
        if (reset) {
            for (final PageSlot p : pagePool) {
                if (p.bitmap != null && !p.bitmap.isRecycled()) {
                    p.bitmap.recycle();
                    p.bitmap = null;
                }
                p.animation = null;
                p.srcRect = null;
                p.dstRect = null;
            }
        }
        pagePool.clear();
    }

    @Override
    public PageSlot getPrevSlot() {
        return prevPage;
    }

    @Override
    public PageSlot getNextSlot() {
        return nextPage;
    }

    @Override
    public int getCursor() {
        return -1;
    }

    @Override
    public PageSlot getCurrentSlot() {
        return pendingPage;
    }

    public PageSlot getTailPage() {
        return tailPage;
    }

    @Override
    public void abortAnimation() {

    }

    @Override
    public void finishAnimation() {

    }

    /**
     * Uses raw screen coordinates and relocates the event to them, so the velocity tracker and the
     * touch point share one space; it always consumes the event.
     */
    @Override
    public boolean onTouch(MotionEvent event) {
        // 获取触碰点坐标
        int curTouchX = (int) event.getRawX();
        int curTouchY = (int) event.getRawY();

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        event.setLocation(curTouchX, curTouchY);
        velocityTracker.addMovement(event);
        setTouchPoint(curTouchX, curTouchY);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isRunning = false;
                isEdgeReached = false;
                isTouchMoved = false;
                setStartPoint(curTouchX, curTouchY);
                turnPage();
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement counts only after either axis exceeds the system touch slop, so a tap
                // does not scroll.
                final int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                if (!isTouchMoved) {
                    final float dx = Math.abs(startX - curTouchX);
                    final float dy = Math.abs(startY - curTouchY);
                    isTouchMoved = dx > slop || dy > slop;
                }
                if (isTouchMoved) {
                    // 追踪手指最新速率
                    velocityTracker.computeCurrentVelocity(VELOCITY_UNITS);
                    isRunning = true;
                    if (!isEdgeReached) {
                        view.postInvalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                isRunning = false;
                if (!isEdgeReached) {
                    // The fling reads velocityTracker, so it must run before the tracker is
                    // recycled below.
                    startAnimation(false);
                }
                // 回收资源
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                try {
                    velocityTracker.recycle();
                    velocityTracker = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        return true;
    }

    /**
     * Called per frame: moves the touch point to the scroller's position so the next drawStatic
     * shifts by that step; when the final position is reached, onAutoTurn receives the running
     * state from before the stop.
     */
    @Override
    public void onTouchEnd() {
        if (scroller.computeScrollOffset()) {
            final int x = scroller.getCurrX();
            final int y = scroller.getCurrY();
            setTouchPoint(x, y);
            if (scroller.getFinalX() == x && scroller.getFinalY() == y) {
                final boolean wasRunning = isRunning;
                isRunning = false;
                pageListener.onAutoTurn(wasRunning);
            }
            if (view != null) {
                view.postInvalidate();
            }
        }
    }

    /**
     * An automatic turn scrolls exactly one viewHeight, up for NEXT and down otherwise, with the
     * duration taken from getCurrentIndex; a manual release flings with the tracked vertical
     * velocity and no y bounds.
     */
    @Override
    public synchronized void startAnimation(final boolean auto) {
        isRunning = true;
        if (auto) {
            isEdgeReached = false;
            final int dy;
            final int duration = pageListener.getCurrentIndex();
            if (direction == Direction.NEXT) {
                dy = -viewHeight;
            } else {
                dy = viewHeight;
            }
            scroller.startScroll(0, (int) touchY, 0, dy, duration);
        } else {
            scroller.fling(0, (int) touchY, 0, (int) velocityTracker.getYVelocity(),
                    0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
        }
        pageListener.onPageReset();
    }

    /**
     * Moves every visible slot back into the pool, zeroes spacing and positions, and lays out
     * again from the top with the edge check disabled.
     */
    public void reset() {
        isInitializing = true;
        touchX = 0;
        touchY = 0;
        lastX = 0;
        lastY = 0;
        startX = 0;
        startY = 0;
        pagePool.addAll(visiblePages);
        for (final PageSlot p : pagePool) {
            p.pageSpace = 0;
            p.width = 0;
            p.height = p.bitmap.getHeight();
        }
        visiblePages.clear();
        updatePages();
        isInitializing = false;
    }

    @Override
    public PageSlot getSlot(int index) {
        return null;
    }

    /** The slot at the top of the view, the page being read. */
    @Override
    public PageSlot getBaseSlot() {
        return visiblePages.isEmpty() ? null : visiblePages.get(0);
    }

    /**
     * Counts visible plus pooled slots, which is two after initPages and zero after release.
     */
    @Override
    public int getSlotCount() {
        return visiblePages.size() + pagePool.size();
    }
}
