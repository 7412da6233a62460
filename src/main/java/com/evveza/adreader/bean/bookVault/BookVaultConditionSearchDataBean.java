package com.evveza.adreader.bean.bookVault;

/**
 * One book of a classify list (a search of the book vault by conditions such as a tag).
 */
public class BookVaultConditionSearchDataBean {
    public int bookId;
    public String bookName;
    public String bookPic;
    public String authorName;
    public String intro;
    public String recommend;
    public String classifyOrTag;
    public int fullFlag;
    public String wordsDesc;
    public String jumpUrl;

    public int getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getBookPic() {
        return bookPic;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getIntro() {
        return intro;
    }

    public String getRecommend() {
        return recommend;
    }

    public String getClassifyOrTag() {
        return classifyOrTag;
    }

    public int getFullFlag() {
        return fullFlag;
    }
}
