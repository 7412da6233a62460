package com.evveza.adreader.bean.chapter;

import com.google.gson.annotations.SerializedName;

/**
 * What a locked chapter costs, sent instead of its text.
 */
public class DLChapterPayInfo {

    @SerializedName("bookId")
    public int bookId;
    @SerializedName("chapterId")
    public int chapterId;
    @SerializedName("chapterName")
    public String chapterName;
    /** price in coins */
    @SerializedName("price")
    public int price;
    /** the user's coin balance */
    @SerializedName("balance")
    public int balance;
    @SerializedName("isVipFree")
    public int isVipFree;
}
