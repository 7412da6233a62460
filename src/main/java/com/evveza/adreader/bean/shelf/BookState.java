package com.evveza.adreader.bean.shelf;

/**
 * The server's state of a shelf book: whether it was deleted (del 1) and whether the app should
 * cache it for offline reading (isCache 1).
 */
public class BookState {
    private int bookId;
    private int del;
    private int isCache;

    public int getBookId() {
        return bookId;
    }

    public int getDel() {
        return del;
    }

    public int getIsCache() {
        return isCache;
    }
}
