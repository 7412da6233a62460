/*
 * Base for page-turn animations tied to a View and a PageTurnListener. The constructor derives the
 * drawable area by taking the margins off both sides of the screen and builds a decelerating
 * Scroller from the view's context. Touch tracking keeps three points: where the gesture started,
 * where the finger is now and where it was on the previous update. startAnimation only raises the
 * isRunning guard, and the drawing, touch handling, scrolling and page-slot access are left
 * abstract for subclasses.
 */
package com.evveza.adreader.ui.read.readPage.animation;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import app.reader.anim.page.PageSlot;

public abstract class PageAnimation {
    public View view;

    public int screenWidth;          //屏幕的宽度
    public int screenHeight;         //屏幕的高度
    public int marginWidth;          //与屏幕左右边界的距离
    public int marginHeight;         //与屏幕上下边界的距离
    public int viewWidth;            //实际显示的宽
    public int viewHeight;           //实际显示的高

    public float startX;    //手指第一次触摸屏幕的横坐标
    public float startY;    //手指第一次触摸屏幕的纵坐标
    public float touchX;   //手指当前触摸屏幕的横坐标
    public float touchY;   //手指当前触摸屏幕的纵坐标
    public float lastX;    //手指上次触摸屏幕的横坐标
    public float lastY;    //手指上次触摸屏幕的纵坐标
    public PageTurnListener pageListener;
    public Direction direction = Direction.NONE;  // 滑动方向
    public boolean isRunning = false;
    public Scroller scroller;

    /**
     * Passes zero margins, so the drawable size equals the screen size.
     */
    public PageAnimation(int w, int h, View view, PageTurnListener listener) {
        this(w, h, 0, 0, view, listener);
    }

    public PageAnimation(int w, int h, int marginWidth, int marginHeight,
                         View view, PageTurnListener listener) {
        this.screenWidth = w;
        this.screenHeight = h;
        this.marginWidth = marginWidth;
        this.marginHeight = marginHeight;
        // The margin is taken off both sides: w 1080 with marginWidth 30 gives viewWidth 1020.
        this.viewWidth = w - (marginWidth * 2);
        this.viewHeight = h - (marginHeight * 2);
        this.view = view;
        this.pageListener = listener;
        // view must be non-null here, because its context builds the Scroller; the decelerate
        // curve slows the scroll as it nears its end.
        this.scroller = new Scroller(view.getContext(), new DecelerateInterpolator());
    }


    //-------------------------------abstract method begin-------------------------------

    public void onDirectionChanged(Direction direction){}
    /**
     * Unlike the empty onDirectionChanged hook, every method from here to the end of this block
     * must be supplied by a subclass.
     */
    public abstract void drawStatic(Canvas canvas);

    public abstract boolean onTouch(MotionEvent event);
    public abstract void onTouchEnd();
    public abstract void turnPage();

    public abstract void computeScroll();

    public abstract void finishAnimation();

    public abstract void abortAnimation();

    public abstract PageSlot getPrevSlot();
    public abstract PageSlot getCurrentSlot();
    public abstract PageSlot getNextSlot();
    public abstract PageSlot getSlot(int index);
    public abstract PageSlot getBaseSlot();
    public abstract int getSlotCount();
    public abstract int getCursor();
    public abstract int getPageMode();


    //-------------------------------abstract method end-------------------------------

    /**
     * 释放资源
     */
    public void release(boolean isRecycleBitmap) {
        // Drops this object's reference to the view; subclasses can override to free more.
        view = null;
    }

    /**
     * 动画效果方向
     *
     * @return Direction
     */
    public Direction getDirection() {
        return direction;
    }

    public boolean isRunning() {
        return isRunning;
    }

    /**
     * 设置方向
     *
     * @param direction 方向
     */
    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    /**
     * 设置起点触摸位置
     *
     * @param x 起点触摸位置
     * @param y 起点触摸位置
     */
    public void setStartPoint(float x, float y) {
        // Also seeds lastX and lastY with the start, so reading them before any move gives the
        // start point.
        startX = x;
        startY = y;
        lastX = x;
        lastY = y;
    }

    /**
     * 实时内容更新触摸点
     *
     * @param x 触摸位置
     * @param y 触摸位置
     */
    public void setTouchPoint(float x, float y) {
        // Moves the current point into lastX and lastY before storing the new one: calls with x
        // 100 then 120 leave lastX 100 and touchX 120; setStartPoint does not reset touchX, so the
        // first move of a new gesture copies the previous gesture's final point into lastX.
        lastX = this.touchX;
        lastY = this.touchY;
        touchX = x;
        touchY = y;
    }

    /**
     * 启动动画
     *
     * @param isByVolume 是否通过音量键翻页
     */
    public void startAnimation(boolean isByVolume) {
        // A second start while running does nothing; this class never sets isRunning back to
        // false.
        if (isRunning) return;

        isRunning = true;
    }

    /**
     * A different type from AnimationProvider.Direction with the same values, so the two cannot be
     * assigned to each other; NONE counts as horizontal.
     */
    public enum Direction {
        /**
         * 动效方向
         */
        NONE(true), NEXT(true), PRE(true), UP(false), DOWN(false);

        public final boolean isHorizontal;

        Direction(boolean isHorizontal) {
            this.isHorizontal = isHorizontal;
        }
    }

    /**
     * Callbacks between an animation and the page host, held in pageListener; this base class only
     * stores the listener.
     */
    public interface PageTurnListener {

        boolean hasPrevious();

        boolean hasNext();

        void onPageReset();

        void startScroll(PageAnimation.Direction direction, float fingerX, int viewWidth, int viewHeight);

        void onCancel();

        void onScroll(int x, int y);

        void onAutoTurn(boolean isNext);

        void onScrollProgress(int type, float curLens, float totalLens);

        int getCurrentIndex();
    }
}
