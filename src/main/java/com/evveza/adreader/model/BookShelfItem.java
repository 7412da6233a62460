/*
 * Holds one shelf book as Gson parses it from the server, plus the reader's position in it. Every
 * field but bookType has a setter, so the position and the book's details can be rewritten after
 * parsing. bookType comes only from the JSON and stays 0 when the key is absent.
 */
package com.evveza.adreader.model;

import com.google.gson.annotations.SerializedName;

/**
 * A book on the shelf with the reader's place in it (chapter id and offsets into its text).
 */
public class BookShelfItem {

    @SerializedName("bookId")
    private int bookId;
    @SerializedName("bookName")
    private String bookName;
    /**
     * The JSON key authorName differs from the field name; the key must match the server, while
     * the field itself can be renamed freely.
     */
    @SerializedName("authorName")
    private String author;
    /**
     * Same here: the server's bookPic is read into cover.
     */
    @SerializedName("bookPic")
    private String cover;
    @SerializedName("fullFlag")
    private int fullFlag;
    @SerializedName("chapterCount")
    private int chapterCount;
    @SerializedName("bookType")
    private int bookType;
    @SerializedName("source")
    private String source;
    @SerializedName("chapterIndex")
    private int chapterIndex;
    /**
     * The two offsets are stored apart; nothing here relates them to each other or bounds them by
     * the chapter's length.
     */
    @SerializedName("dataOffset")
    private int dataOffset;
    @SerializedName("displayOffset")
    private int displayOffset;

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getFullFlag() {
        return fullFlag;
    }

    public void setFullFlag(int fullFlag) {
        this.fullFlag = fullFlag;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public int getBookType() {
        return bookType;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public int getDataOffset() {
        return dataOffset;
    }

    /**
     * The setters store the value as given, with no range check, so a negative offset is kept.
     */
    public void setDataOffset(int dataOffset) {
        this.dataOffset = dataOffset;
    }

    public int getDisplayOffset() {
        return displayOffset;
    }

    public void setDisplayOffset(int displayOffset) {
        this.displayOffset = displayOffset;
    }
}
