package app.reader.anim.page;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.evveza.adreader.ui.read.readPage.animation.PageAnimation;

/**
 * One slot of the page bitmap ring.
 */
public class PageSlot {

    public Bitmap bitmap;
    public boolean viewDrawn;
    public volatile long pageId;
    public volatile int pageType;

    /**
     * Ring cursor recorded for this slot.
     */
    public volatile int ringCursor;

    /**
     * Action version; cursor commits carrying another version are ignored.
     */
    public volatile int actionVersion = 0;

    /** Sets the ring cursor only if the version matches the current action version. */
    public void setRingCursorIfCurrent(int cursor, int v) {
        // A commit from an older action is dropped, so a late render cannot overwrite the cursor
        // set by a newer one.
        if (v == actionVersion) ringCursor = cursor;
    }

    /** True if the cursor differs (or the redraw is enforced) and the version matches. */
    public boolean needsRedraw(int ringCursor, boolean viewCacheFlag, int v) {
        // A different cursor means stale contents; viewCacheFlag forces a redraw, but a mismatched
        // version never triggers one.
        return (ringCursor != this.ringCursor || viewCacheFlag) && actionVersion == v;
    }

    public void setActionVersion(int v) { actionVersion = v; }


    public Rect srcRect;
    public Rect dstRect;
    public int width;
    public int height;
    public int pageSpace;
    public PageAnimation animation;

    public PageSlot(Bitmap bitmap, PageAnimation parent) {
        this.bitmap = bitmap;
        this.ringCursor = 0;
        this.animation = parent;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Whether the page type is one of the types 2 to 7.
     */
    public boolean hasContent() {
        // Any order of checks gives the same result; every other type, including 0 and 1, counts
        // as no content.
        return pageType == 2 || pageType == 6
                || pageType == 4 || pageType == 5
                || pageType == 3 || pageType == 7;
    }

    public int getPageType() {
        return pageType;
    }

    public boolean isViewDrawn() {
        return viewDrawn;
    }

    public boolean matches(int v, long pageId, int type) {
        // All three must agree for the slot to already hold the wanted page.
        return ringCursor == v && this.pageId == pageId && this.pageType == type;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setRingCursor(int cursor) {
        this.ringCursor = cursor;
    }

    public void setPageSpace(int pageSpace) {
        this.pageSpace = pageSpace;
    }

    public void setPage(long id, int type) {
        this.pageId = id;
        this.pageType = type;
    }

    public void setViewDrawn(boolean b) { this.viewDrawn = b; }

}
