package com.evveza.adreader.bean.book;

import app.reader.core.bean.detail.rank.BookRank;

/**
 * The detail page's data: the book and its place on a rank.
 */
public class BookDetailFull {
    private Book book;
    public BookRank bookRank;

    public Book getBook() {
        return book;
    }
}
