/*
 * Gson data holder for one book as it appears in list payloads, used as the element type by
 * sections, module filters, recommendation pages and rank-banner date groups. Fields are matched
 * by the keys in their SerializedName annotations, so a key missing from the JSON leaves an int
 * field at 0 and a String field at null.
 */
package bookstore.module.model;

import com.google.gson.annotations.SerializedName;

public class BookItem {

    @SerializedName(value = "exponentDesc")
    public String exponentDesc;

    /**
     * Read from "bookId", apart from itemId below, which comes from "id"; the two are stored
     * independently.
     */
    @SerializedName(value = "bookId")
    public int bookId;

    @SerializedName(value = "id")
    public int itemId;

    @SerializedName(value = "bookName")
    public String bookName;

    @SerializedName(value = "bookPic")
    public String bookPic;

    @SerializedName(value = "authorName")
    public String authorName;

    @SerializedName(value = "classifyName")
    public String classifyName;

    @SerializedName(value = "classifySecondName")
    public String classifySecondName;

    @SerializedName(value = "state")
    public int state;

    @SerializedName(value = "jumpUrl")
    public String jumpUrl;

    /**
     * isFee, isVipFree, fullFlag and state are kept as raw ints, so what each value means is set
     * by the payload rather than by this class.
     */
    @SerializedName(value = "isFee")
    public int isFee;

    @SerializedName(value = "isVipFree")
    public int isVipFree;

    @SerializedName(value = "unitCprice")
    public int unitCprice;

    @SerializedName(value = "chapterCount")
    public int chapterCount;

    @SerializedName(value = "maxFreeCount")
    public int maxFreeCount;

    @SerializedName(value = "firstChapterId")
    public String firstChapterId;

    @SerializedName(value = "fullFlag")
    public int fullFlag;

    @SerializedName(value = "iconId")
    public int iconId;

    @SerializedName(value = "iconUrl")
    public String iconUrl;

    @SerializedName(value = "readerOrScore")
    public String readerOrScore;

    @SerializedName(value = "classifyOrTag")
    public String classifyOrTag;

    @SerializedName(value = "introOrRec")
    public String introOrRec;

    @SerializedName(value = "words")
    public int words;

    @SerializedName(value = "wordsDesc")
    public String wordsDesc;

    /**
     * 上新时间
     */
    @SerializedName(value = "dateNum")
    public int dateNum;

    @SerializedName(value = "source")
    public int source;

}
