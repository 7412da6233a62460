/*
 * Base for page-turn effects that paint two full-screen bitmaps, the current page and the next
 * one. Subclasses start motion through startAnimation with a Scroller and draw with drawStatic or
 * drawMove. swapBitmaps promotes the next page once a turn completes. The class also holds the
 * gesture state a subclass reads while drawing: start point, live touch point, corner coordinates,
 * direction and a cancel flag.
 */
package com.evveza.adreader.ui.read.readPage.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.widget.Scroller;

public abstract class AnimationProvider {

    public int screenWidth;
    public int screenHeight;

    //偏离点
    public int cornerX;
    public int cornerY;

    // 动画效果方向
    public Direction scrollDirection;

    public PointF touchPoint = new PointF(); // 拖拽点

    private Direction direction = Direction.NONE;  // 滑动方向
    private boolean cancelled = false;    // 滑动是否被取消

    public float startX;
    public float startY;

    public Bitmap curBitmap;
    public Bitmap nextBitmap;

    /**
     * Allocates both page bitmaps at full screen size in RGB_565, which takes two bytes per pixel,
     * so 1080 by 1920 costs about 4 MB each; a zero or negative size makes createBitmap throw.
     */
    public AnimationProvider(int screenWidth, int screenHeight) {
        curBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.RGB_565);
        nextBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.RGB_565);
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    /**
     * 交换Bitmap
     */
    public void swapBitmaps() {
        // Swaps only the references: the next page becomes current and the old current buffer is
        // reused for the following page, with no pixels copied.
        Bitmap t = curBitmap;
        curBitmap = nextBitmap;
        nextBitmap = t;
    }

    /**
     * Returns the same buffer as getNextPageBitmap.
     */
    public Bitmap getNextBitmap(){
        return nextBitmap;
    }

    /**
     * 开始动画逻辑
     */
    public abstract void startAnimation(Scroller scroller);

    /**
     * 绘制静态图片逻辑
     *
     * @param canvas 画布
     */
    public abstract void drawStatic(Canvas canvas);

    /**
     * 绘制动态图片逻辑
     *
     * @param canvas 画布
     */
    public abstract void drawMove(Canvas canvas);

    ;

    /**
     * 当前滑动是否被取消
     *
     * @return 是否被取消
     */
    public boolean isCancel() {
        return cancelled;
    }

    /**
     * 滑动方向
     *
     * @return Direction
     */
    public Direction getDirection() {
        return direction;
    }

    /**
     * 获取下一页的Bitmap
     *
     * @return Bitmap
     */
    public Bitmap getNextPageBitmap() {
        return nextBitmap;
    }

    /**
     * 设置是否滑动会被取消
     *
     * @param isCancel 是否取消
     */
    public void setCancel(boolean isCancel) {
        cancelled = isCancel;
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
        startX = x;
        startY = y;
    }

    /**
     * 实时内容更新触摸点
     *
     * @param x 触摸位置
     * @param y 触摸位置
     */
    public void setTouchPoint(float x, float y) {
        touchPoint.x = x;
        touchPoint.y = y;
    }


    /**
     * NONE, NEXT and PRE count as horizontal; only UP and DOWN are vertical.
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
}
