/*
 * Holds the detail page's book fields for reading only: the class has getters and no setters, so
 * any field not filled keeps Java's default, 0 for the ints and null for the strings.
 */
package com.evveza.adreader.bean.book;

/**
 * A book as the detail page shows it: name, author, cover, state and price marks.
 */
public class Book {
    private int id;
    private String bookName;
    private String authorName;
    private String bookPic;
    private String classifySecondName;
    /**
     * fullFlag, isVipFree and isFee are returned as raw ints; the class itself turns none of them
     * into a boolean.
     */
    private int fullFlag;
    private int isVipFree;
    private int isFee;
    private int unitCprice;
    private String iconUrl;
    private int chapterCount;

    public int getId() {
        return id;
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

    public String getClassifySecondName() {
        return classifySecondName;
    }

    public int getFullFlag() {
        return fullFlag;
    }

    public int getIsVipFree() {
        return isVipFree;
    }

    public int getIsFee() {
        return isFee;
    }

    public int getUnitCprice() {
        return unitCprice;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getChapterCount() {
        return chapterCount;
    }
}
