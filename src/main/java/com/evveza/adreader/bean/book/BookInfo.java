/*
 * A plain mutable holder: each getter returns what its setter last stored, and before any set the
 * id reads 0, finished false and the strings null.
 */
package com.evveza.adreader.bean.book;

/**
 * A book as the store and search pages hand it to the shelf.
 */
public class BookInfo {

    /**
     * The id is an int stored with no check, so a caller passing 0 or a negative number keeps it
     * as given.
     */
    private int siteBookID;
    private String name;
    private String author;
    private String imageUrl;
    private boolean finished;
    /**
     * tips is free text kept as given, null included.
     */
    private String tips;

    public int getSiteBookID() {
        return siteBookID;
    }

    public void setSiteBookID(int siteBookID) {
        this.siteBookID = siteBookID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
