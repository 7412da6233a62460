/*
 * Lays out the stored text of a chapter in pages sized to the page view and moves a cursor over
 * them, saving the chapter and text offset of each shown page to the shelf item. openChapterAt
 * reads the chapter file, layout cuts it into pages, place stamps each page with its chapter
 * fields and picks one by offset, and show paints it and counts its words. The page methods step
 * through the current pages list and cross into the next or previous chapter at its ends. A result
 * that is not ready names a chapter the subclass must fetch, then reopen through showChapter.
 */
package reader.paging;

import android.content.Context;

import com.evveza.adreader.bean.chapter.DLChapterPayInfo;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.readwords.BookReadWordsEngine;
import com.evveza.adreader.ui.read.readPage.paging.PageView;

import java.util.ArrayList;
import java.util.List;

import app.reader.feature.service.data.StorageUtils;
import reader.duration.ReadDurationTracker;

/**
 * Lays out the cached chapter text in pages and moves the page cursor. Chapter ids run from
 * bookId + 1 to bookId + chapterCount. Fetching a missing chapter is left to the subclass.
 */
public abstract class ChapterPageController {
    protected final BookShelfItem bookItem;
    protected final Context context;
    protected final boolean autoOpenBook;
    protected final BookReadWordsEngine bookWordsEngine;
    protected final PageViewHolder readPageViews;
    protected volatile boolean loading;
    protected int pendingChapterId;
    protected boolean pendingToEnd;
    protected int retryCount;
    /** 1: a missing chapter is fetched when opened. */
    protected int mode = 1;
    /**
     * Null until an open shows a page; showNextPage and showPrevPage read it without a check, so
     * they need a chapter opened first.
     */
    protected TxtPage pageCursor;
    /**
     * Stored by notifyPayInfo and handed to openChapterAt only when paging forward, so a missing
     * next chapter with pay info opens as its price page.
     */
    protected DLChapterPayInfo nextPayInfo;
    /**
     * The laid-out pages of the shown chapter only; each place replaces the list, and
     * pageCursor.position indexes into it.
     */
    private List<TxtPage> pages = new ArrayList<>();

    public ChapterPageController(BookShelfItem bookItem, boolean autoOpenBook, BookReadWordsEngine bookWordsEngine,
                                 PageViewHolder readPageViews) {
        this.bookItem = bookItem;
        this.autoOpenBook = autoOpenBook;
        this.bookWordsEngine = bookWordsEngine;
        this.readPageViews = readPageViews;
        this.context = readPageViews.pageView.getContext();
    }

    public abstract boolean isChapterMissing(int chapterId);

    public TxtPage getPageCursor() {
        return pageCursor;
    }

    /**
     * Opens chapterId at the page holding text offset naturalOffset, or at its last page when
     * displayOffset is -1. A chapter that must be paid opens as one page showing its price.
     */
    public PageLoadResult openChapterAt(boolean isSeekBar, boolean isFirstOpen, int chapterId,
                                        int displayOffset, int naturalOffset, DLChapterPayInfo payInfo) {
        List<TxtPage> laidOut;
        if (payInfo != null && isChapterMissing(chapterId)) {
            laidOut = new ArrayList<>();
            TxtPage page = new TxtPage();
            page.lines.add("本章需付费阅读：" + payInfo.price);
            laidOut.add(page);
        } else if (isChapterMissing(chapterId)) {
            return new PageLoadResult(false, chapterId);
        } else {
            laidOut = layout(StorageUtils.readText(StorageUtils.getChapterFile(context, bookItem.getBookId(), chapterId)));
        }
        show(place(laidOut, chapterId, displayOffset, naturalOffset));
        return new PageLoadResult(true, chapterId);
    }

    /**
     * The page view changed size (the banner under it came or went): the shown chapter is laid out
     * again and the page holding the shown text is painted in its place; no page is turned.
     */
    public void relayout() {
        TxtPage shown = pageCursor;
        if (shown == null || isChapterMissing(shown.chapterId)) {
            return;
        }
        // The old page's startOffset is passed as naturalOffset, so the new page is the one
        // holding the first text of the page that was shown.
        pageCursor = place(layout(StorageUtils.readText(StorageUtils.getChapterFile(context, bookItem.getBookId(),
                shown.chapterId))), shown.chapterId, 0, shown.startOffset);
        readPageViews.pageView.paint(pageCursor);
    }

    /** Takes the laid-out pages of the chapter; answers the page holding naturalOffset, or the last one. */
    private TxtPage place(List<TxtPage> laidOut, int chapterId, int displayOffset, int naturalOffset) {
        // 0 marks the book's last chapter: with bookId 1000 and 5 chapters, ids run 1001 to 1005
        // and chapter 1005 gets 0.
        int next = chapterId + 1 <= bookItem.getBookId() + bookItem.getChapterCount() ? chapterId + 1 : 0;
        for (int i = 0; i < laidOut.size(); i++) {
            TxtPage page = laidOut.get(i);
            page.chapterId = chapterId;
            page.position = i;
            page.pageCount = laidOut.size();
            page.nextChapterId = next;
        }
        pages = laidOut;
        // Starts at the last page; for displayOffset -1 it stays there, and for any other value it
        // walks back to the last page starting at or before naturalOffset. Example: starts 0, 120,
        // 260 and naturalOffset 200 give page 1.
        int index = pages.size() - 1;
        if (displayOffset != -1) {
            while (index > 0 && pages.get(index).startOffset > naturalOffset) {
                index--;
            }
        }
        return pages.get(index);
    }

    /** Called once a fetched chapter is stored. */
    protected void showChapter(int chapterId, int toPageIndexByEnd, int toPageIndexByHead, DLChapterPayInfo payInfo,
                               boolean keepCurrentPage, boolean bookReturn) {
        // toPageIndexByEnd becomes displayOffset and toPageIndexByHead becomes naturalOffset.
        openChapterAt(bookReturn, keepCurrentPage, chapterId, toPageIndexByEnd, toPageIndexByHead, payInfo);
    }

    protected void notifyPayInfo(DLChapterPayInfo payInfo) {
        nextPayInfo = payInfo;
    }

    protected int findPendingChapter(TxtPage cursor) {
        return cursor == null ? 0 : cursor.getNextChapterId();
    }

    public PageLoadResult showNextPage(boolean isBg) {
        if (pageCursor.position + 1 < pages.size()) {
            show(pages.get(pageCursor.position + 1));
            ReadDurationTracker.getInstance().recordPage(bookItem.getBookId(), pageCursor.chapterId, false);
            return new PageLoadResult(true, pageCursor.chapterId);
        }
        int next = pageCursor.getNextChapterId();
        // On the last page of the last chapter the result is ready and the cursor stays put.
        if (next == 0) {
            return new PageLoadResult(true, pageCursor.chapterId);
        }
        PageLoadResult result = openChapterAt(false, false, next, 0, 0, nextPayInfo);
        if (result.isReady) {
            ReadDurationTracker.getInstance().recordPage(bookItem.getBookId(), next, false);
        }
        return result;
    }

    public PageLoadResult showPrevPage(boolean isBg, boolean gotoEndPage, boolean isNeedSkipCover,
                                       boolean needCheckBannerState) {
        if (pageCursor.position > 0) {
            show(pages.get(pageCursor.position - 1));
            ReadDurationTracker.getInstance().recordPage(bookItem.getBookId(), pageCursor.chapterId, true);
            return new PageLoadResult(true, pageCursor.chapterId);
        }
        int prev = pageCursor.chapterId - 1;
        // Chapter ids start at bookId + 1, so this is the first chapter's first page; nothing
        // moves.
        if (prev <= bookItem.getBookId()) {
            return new PageLoadResult(true, pageCursor.chapterId);
        }
        // gotoEndPage opens the previous chapter on its last page; otherwise naturalOffset 0 walks
        // back to its first page.
        PageLoadResult result = openChapterAt(false, false, prev, gotoEndPage ? -1 : 0, 0, null);
        if (result.isReady) {
            ReadDurationTracker.getInstance().recordPage(bookItem.getBookId(), prev, true);
        }
        return result;
    }

    private void show(TxtPage page) {
        pageCursor = page;
        bookItem.setChapterIndex(page.chapterId);
        bookItem.setDataOffset(page.startOffset);
        // Counts characters of the lines, including the two indent spaces added to each paragraph.
        int words = 0;
        for (String line : page.lines) {
            words += line.length();
        }
        bookWordsEngine.addWords(words);
        readPageViews.pageView.setPage(page);
    }

    /** Splits text into lines of whole characters that fit the page view, then into pages. */
    private List<TxtPage> layout(String text) {
        PageView view = readPageViews.pageView;
        // Treats every character as textSize wide: a width of 600 at size 30 gives 20 characters
        // per line; max keeps at least 1.
        int perLine = Math.max(1, view.getTextWidth() / (int) view.getTextSize());
        int perPage = Math.max(1, view.getTextHeight() / view.getLineHeight());
        List<TxtPage> result = new ArrayList<>();
        TxtPage page = new TxtPage();
        int offset = 0;
        for (String paragraph : (text == null ? "" : text).split("\n")) {
            String rest = paragraph.trim();
            int at = offset;
            int lead = paragraph.indexOf(rest);
            int used = 0;
            // Adds 1 for the newline split removed, so at stays the paragraph's offset in the
            // stored text.
            offset += paragraph.length() + 1;
            if (rest.isEmpty()) {
                continue;
            }
            // The two ideographic spaces are not in the stored text, so page offsets below
            // subtract 2 from the count used.
            rest = "\u3000\u3000" + rest;
            while (!rest.isEmpty()) {
                if (page.lines.size() == perPage) {
                    result.add(page);
                    page = new TxtPage();
                    // A page starting a paragraph takes its offset. Otherwise, with the paragraph
                    // at 100, no leading blanks, and 40 characters placed, it starts at 100 + 0 +
                    // 38 = 138.
                    page.startOffset = at + (used == 0 ? 0 : lead + Math.max(0, used - 2));
                }
                int n = Math.min(perLine, rest.length());
                page.lines.add(rest.substring(0, n));
                rest = rest.substring(n);
                used += n;
            }
        }
        // The open page is always added, even when empty, so empty text still yields one page and
        // place can always index into the list.
        result.add(page);
        return result;
    }
}
