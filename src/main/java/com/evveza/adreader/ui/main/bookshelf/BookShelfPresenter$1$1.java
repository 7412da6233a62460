/*
 * Builds the form body for the section-info request. readerBookId holds the book id of the latest
 * reading-history item from the local database, or 0 when there is none. shelfBookIds holds the
 * shelf's book ids from BookShelfManager.
 */
package com.evveza.adreader.ui.main.bookshelf;

import com.evveza.data.database.AppDatabase;
import com.evveza.data.database.model.BookReadHistoryItem;

import java.util.HashMap;

import app.reader.core.data.manager.BookShelfManager;

public class BookShelfPresenter$1$1 extends HashMap<String, String> {

    public final BookShelfPresenter$1 this$0;

    public BookShelfPresenter$1$1(final BookShelfPresenter$1 this$0) {
        super();
        this.this$0 = this$0;
        BookReadHistoryItem item = AppDatabase.getInstance().bookReadHistoryDao().getLatestItem(9);
        int bookId = 0;
        if (item != null) {
            bookId = item.bookId;
        }
        put("readerBookId", bookId + "");
        put("shelfBookIds", BookShelfManager.getInstance().getShelfBookIds());
    }
}
