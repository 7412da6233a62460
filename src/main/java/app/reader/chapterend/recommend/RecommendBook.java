/*
 * Gson model for one recommended book; each field is bound to the JSON key of the same name, with
 * firstChapterId held as a string and bookId and state as ints.
 */
package app.reader.chapterend.recommend;

import com.google.gson.annotations.SerializedName;

/**
 * 推荐书籍数据模型
 */
public class RecommendBook {
    @SerializedName("authorName")
    public String authorName;
    @SerializedName("bookId")
    public int bookId;
    @SerializedName("bookName")
    public String bookName;
    @SerializedName("bookPic")
    public String bookPic;
    @SerializedName("classifyOrTag")
    public String classifyOrTag;
    @SerializedName("firstChapterId")
    public String firstChapterId;  // 这是章节ID
    @SerializedName("iconUrl")
    public String iconUrl;
    @SerializedName("introOrRec")
    public String introOrRec;
    @SerializedName("jumpUrl")
    public String jumpUrl;
    @SerializedName("state")
    public int state;
}
