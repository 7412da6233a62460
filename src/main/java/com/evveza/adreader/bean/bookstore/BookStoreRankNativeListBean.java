/*
 * Read-only holder for one rank row with getters only. Every string field starts as the empty
 * string, so a field the data leaves out reads as "" rather than null, while the ints read 0.
 */
package com.evveza.adreader.bean.bookstore;

/** One book of a book-store rank list, as the rank rows show it (filled from the server's JSON). */
public class BookStoreRankNativeListBean {
    private int id;
    private int source;
    private String bookName = "";
    private String authorName = "";
    private String bookPic = "";
    private String intro = "";
    private String classifySecondName = "";
    /**
     * iconId and iconUrl are kept side by side; nothing here picks between them.
     */
    private int iconId;
    private String iconUrl = "";
    private String recommend = "";
    private String readerDesc = "";
    /**
     * words is the one long field, so a count above the int limit of 2,147,483,647 still fits.
     */
    private long words;

    public int getId() {
        return id;
    }

    public int getSource() {
        return source;
    }

    public String getBookName() {
        return bookName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getBookPic() {
        return bookPic;
    }

    public String getIntro() {
        return intro;
    }

    public String getClassifySecondName() {
        return classifySecondName;
    }

    public int getIconId() {
        return iconId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getRecommend() {
        return recommend;
    }

    public String getReaderDesc() {
        return readerDesc;
    }

    public long getWords() {
        return words;
    }
}
