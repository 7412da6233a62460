package com.evveza.adreader.ui.read.readPage.paging;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.ui.read.readPage.animation.PageAnimation;

import app.exchange.ReadConfigManager;
import app.reader.anim.page.CoverPageAnim;
import app.reader.anim.page.CoverPageAnimation;
import app.reader.anim.page.HorizonPageAnim;
import app.reader.anim.page.PageSlot;
import app.reader.anim.page.ScrollAnimation;
import app.reader.anim.page.SimplePageAnim;
import reader.paging.TxtPage;

/**
 * Draws the current page through the page-turn animation of the flip mode in the reading
 * settings: each page is painted into the animation's slot bitmap, and the animation asks
 * back (hasNext/hasPrevious) when a swipe or a side tap turns the page. A tap in the middle
 * third goes to the listener as a center click.
 */
public class PageView extends View implements PageAnimation.PageTurnListener {

    public interface TouchListener {
        /** Whether a page follows (next) or precedes the shown one. */
        boolean hasPage(boolean next);

        void onTurn(boolean next);

        /** A page is shown (a turn, an open, or a chapter that finished loading). */
        void onPageShown(TxtPage page);

        void onCenterClick();
    }

    /** Length of a full-width turn in ms (the animations read it through getCurrentIndex). */
    private static final int TURN_DURATION = 400;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int margin;
    private TxtPage page;
    private TouchListener touchListener;
    private float downX;
    private float downY;
    private boolean moved;

    private int flipMode = ReadSettingInfo.FLIP_COVER;
    private PageAnimation animation;
    /** Slot the page from the turn under way is painted into; null outside a turn. */
    private PageSlot turnSlot;
    private boolean turning;
    private boolean lastTurnNext;
    /** Scroll mode: the loader's page is the top one of the two shown (else the bottom one). */
    private boolean cursorAtTop = true;
    /** Scroll mode: one page shown, the loader's. */
    private boolean singlePage = true;

    public PageView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        margin = (int) (16 * density);
        paint.setTextSize(18 * density);
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /** Page-turn mode (ReadSettingInfo.FLIP_*); the animation is rebuilt on a change. */
    public void setFlipMode(int flipMode) {
        if (this.flipMode != flipMode) {
            this.flipMode = flipMode;
            releaseAnimation();
            invalidate();
        }
    }

    public PageAnimation getPageAnimation() {
        return animation;
    }

    public void setPage(TxtPage page) {
        paint(page);
        if (touchListener != null) {
            touchListener.onPageShown(page);
        }
    }

    /** Paints the page in place of the shown one (the same text laid out again), telling no listener. */
    public void paint(TxtPage page) {
        this.page = page;
        if (turning) {
            paintSlot(turnSlot);
        } else if (animation instanceof ScrollAnimation) {
            // A page not reached by scrolling (open, jump, late chapter) starts the column anew.
            ((ScrollAnimation) animation).reset();
            cursorAtTop = true;
            singlePage = true;
            paintSlot(animation.getCurrentSlot());
        } else if (animation != null) {
            paintSlot(animation.getBaseSlot());
        }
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

    private boolean isNight() {
        return ReadConfigManager.getInstance().getReadSettingInfo().isNight();
    }

    /** The animation for the flip mode, made once the view has a size. */
    private PageAnimation ensureAnimation() {
        if (animation == null && getWidth() > 0 && getHeight() > 0) {
            int w = getWidth();
            int h = getHeight();
            switch (flipMode) {
                case ReadSettingInfo.FLIP_NONE:
                    animation = new SimplePageAnim(w, h, this, this);
                    break;
                case ReadSettingInfo.FLIP_SLIDE:
                    animation = new CoverPageAnimation(w, h, this, this);
                    break;
                case ReadSettingInfo.FLIP_SCROLL:
                    animation = new ScrollAnimation(w, h, 0, margin, this, this);
                    cursorAtTop = true;
                    singlePage = true;
                    break;
                default:
                    animation = new CoverPageAnim(w, h, this, this);
                    break;
            }
            if (page != null) {
                paintSlot(animation instanceof ScrollAnimation ? animation.getCurrentSlot() : animation.getBaseSlot());
            }
        }
        return animation;
    }

    private void releaseAnimation() {
        if (animation != null) {
            animation.release(true);
            animation = null;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        releaseAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseAnimation();
    }

    /** Paints the shown page into a slot bitmap; the scroll slots hold the text area only. */
    private void paintSlot(PageSlot slot) {
        if (slot == null || slot.bitmap == null || page == null) {
            return;
        }
        boolean scroll = animation instanceof ScrollAnimation;
        drawText(new Canvas(slot.bitmap), scroll ? 0 : margin);
    }

    private void drawText(Canvas canvas, int top) {
        canvas.drawColor(isNight() ? Color.rgb(0x1e, 0x1e, 0x1e) : Color.rgb(0xf5, 0xef, 0xdc));
        paint.setColor(isNight() ? Color.GRAY : Color.BLACK);
        float y = top + paint.getTextSize();
        for (String line : page.lines) {
            canvas.drawText(line, margin, y, paint);
            y += getLineHeight();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (page == null) {
            return;
        }
        if (ensureAnimation() == null) {
            drawText(canvas, margin);
        } else {
            animation.drawStatic(canvas);
        }
    }

    @Override
    public void computeScroll() {
        if (animation != null) {
            animation.onTouchEnd();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (page == null || touchListener == null || ensureAnimation() == null) {
            return true;
        }
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                moved |= Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop;
                break;
            case MotionEvent.ACTION_UP:
                if (!moved && event.getX() > getWidth() / 3f && event.getX() < getWidth() * 2 / 3f) {
                    touchListener.onCenterClick();
                    return true;
                }
                break;
        }
        return animation.onTouch(event);
    }

    /** Moves the reader one page for the animation and paints the new page into its slot. */
    private boolean turn(boolean next) {
        if (touchListener == null || page == null) {
            return false;
        }
        if (animation instanceof ScrollAnimation) {
            // The two shown pages follow each other; the loader stands on the one filled last.
            // The slot being filled (the current slot) is the one that comes in: below the shown
            // page going on, above it going back.
            if (!singlePage && cursorAtTop == next) {
                turnLoader(next, null);
            }
            TxtPage before = page;
            if (touchListener.hasPage(next)) {
                turnLoader(next, animation.getCurrentSlot());
            }
            if (page == before) {
                // No page that way (book end, a chapter still loading, a between-page ad): the
                // column stops with the one page left, the loader's, at the top.
                cursorAtTop = true;
                singlePage = true;
                return false;
            }
            cursorAtTop = !next;
            singlePage = false;
            return true;
        }
        if (!touchListener.hasPage(next)) {
            return false;
        }
        if (animation instanceof HorizonPageAnim) {
            // The shown page stays in the previous slot; the new one goes into the base slot.
            ((HorizonPageAnim) animation).advance();
        }
        lastTurnNext = next;
        turnLoader(next, animation.getBaseSlot());
        return true;
    }

    private void turnLoader(boolean next, PageSlot slot) {
        turning = true;
        turnSlot = slot;
        try {
            touchListener.onTurn(next);
        } finally {
            turning = false;
            turnSlot = null;
        }
    }

    @Override
    public boolean hasPrevious() {
        return turn(false);
    }

    @Override
    public boolean hasNext() {
        return turn(true);
    }

    @Override
    public void onPageReset() {
        invalidate();
    }

    @Override
    public void startScroll(PageAnimation.Direction direction, float fingerX, int viewWidth, int viewHeight) {
        // Turn progress; the text pages are plain bitmaps, nothing else follows it.
    }

    @Override
    public void onCancel() {
        if (animation instanceof HorizonPageAnim && touchListener != null) {
            // The ring is back on the page from before; so goes the reader.
            turnLoader(!lastTurnNext, animation.getBaseSlot());
        }
        invalidate();
    }

    @Override
    public void onScroll(int x, int y) {
        // Content pages (types 2-7: ads, pay pages) are views placed by the listener; none here.
    }

    @Override
    public void onAutoTurn(boolean isNext) {
        invalidate();
    }

    @Override
    public void onScrollProgress(int type, float curLens, float totalLens) {
        // See onScroll: no content pages to move.
    }

    @Override
    public int getCurrentIndex() {
        return TURN_DURATION;
    }
}
