package com.evveza.adreader.bean.chapter;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a book's chapter list.
 */
public class ChapterInfo {

    @SerializedName("chapterId")
    private int chapterID;
    @SerializedName("chapterName")
    private String chapterName;
    /** 1 when the chapter is paid. */
    @SerializedName("isVip")
    private int isVip;
    /** 1 when a VIP member reads the paid chapter free. */
    @SerializedName("isVipFree")
    private int isVipFree;

    public int getChapterID() {
        return chapterID;
    }

    public String getChapterName() {
        return chapterName;
    }

    public boolean isVipChapter() {
        return isVip == 1;
    }

    public int getIsVipFree() {
        return isVipFree;
    }
}
