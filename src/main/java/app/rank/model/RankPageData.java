/*
 * Gson model of a rank page response: a list of RankSection groups plus a list of BookItem rows.
 * BookItem maps each JSON key to a public field, and its boxed Integer fields stay null when a key
 * is absent.
 */
package app.rank.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RankPageData {
    @SerializedName("topList")
    public List<RankSection> topList;
    @SerializedName("bookList")
    public List<BookItem> bookList;

    /**
     * One book row; numeric flags such as fullFlag, isFee and isVipFree are kept as raw Integers
     * and are not interpreted here.
     */
    public static class BookItem{
        @SerializedName("id")
        public Integer itemId;
        @SerializedName("readerOrScore")
        public String readerOrScore;
        @SerializedName("iconId")
        public Integer iconId;
        @SerializedName("classifyOrTag")
        public String classifyOrTag;
        @SerializedName("introOrRec")
        public String introOrRec;
        @SerializedName("jumpUrl")
        public String jumpUrl;
        @SerializedName("bookId")
        public Integer bookId;
        @SerializedName("bookName")
        public String bookName;
        @SerializedName("bookPic")
        public String bookPic;
        @SerializedName("authorName")
        public String authorName;
        @SerializedName("classifyName")
        public String classifyName;
        @SerializedName("classifySecondName")
        public String classifySecondName;
        @SerializedName("fullFlag")
        public Integer fullFlag;
        @SerializedName("wordsDesc")
        public String wordsDesc;
        @SerializedName("isFee")
        public Integer isFee;
        @SerializedName("isVipFree")
        public Integer isVipFree;
        @SerializedName("chapterCount")
        public Integer chapterCount;
        @SerializedName("maxFreeCount")
        public Integer maxFreeCount;
        @SerializedName("firstChapterId")
        public String firstChapterId;
        @SerializedName("state")
        public Integer state;
        @SerializedName("iconUrl")
        public String iconUrl;
        public String auxText;
        public int auxFlag;
        public String auxLabel;
        public String auxNote;
    }
}
