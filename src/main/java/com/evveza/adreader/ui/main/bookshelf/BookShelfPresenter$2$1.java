/*
 * Builds the form body for a book-page request. It uses the owning task's sectionId and bookIds,
 * plus the latest reading-history book id, which defaults to 0 when the history is empty. Numbers
 * are stored as decimal strings because the map holds only strings.
 */
package com.evveza.adreader.ui.main.bookshelf;

import com.evveza.data.database.AppDatabase;
import com.evveza.data.database.model.BookReadHistoryItem;

import java.util.HashMap;

public class BookShelfPresenter$2$1 extends HashMap<String, String> {
    public final BookShelfPresenter$2 this$0;

    public BookShelfPresenter$2$1(final BookShelfPresenter$2 this$0) {
        super();
        this.this$0 = this$0;
        BookReadHistoryItem item = AppDatabase.getInstance().bookReadHistoryDao().getLatestItem(9);
        int bookId = 0;
        if (item != null) {
            bookId = item.bookId;
        }
        put("sectionId", this.this$0.sectionId + "");
        put("bookIds", this.this$0.bookIds);
        put("readerBookId", bookId + "");
    }
}
