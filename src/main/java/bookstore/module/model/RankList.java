/*
 * Gson holder for one ranking: id, name, page, display name, type, orderRule and the ranked
 * entries under "list". Its entries are RankBook records, flatter than BookItem, each carrying its
 * own title, style, image, jump link and text fields.
 */
package bookstore.module.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RankList {

    @SerializedName(value = "id")
    public int itemId;

    @SerializedName(value = "name")
    public String name;

    @SerializedName(value = "page")
    public int page;

    @SerializedName(value = "displayName")
    public String displayName;

    @SerializedName(value = "type")
    public int type;

    @SerializedName(value = "orderRule")
    public int orderRule;

    /**
     * Null when the payload omits "list"; order is kept as it arrives in the JSON array.
     */
    @SerializedName(value = "list")
    public List<RankBook> books;

    /**
     * Ranked entry; tags is one String rather than a list, so any splitting is left to whoever
     * reads it.
     */
    public static class RankBook {
        @SerializedName(value = "id")
        public int itemId;

        @SerializedName(value ="type")
        public int type;

        @SerializedName(value ="title")
        public String title;

        @SerializedName(value ="style")
        public int style;

        @SerializedName(value ="bookId")
        public int bookId;

        @SerializedName(value ="tags")
        public String tags;

        @SerializedName(value ="imageUrl")
        public String imageUrl;

        @SerializedName(value ="jumpUrl")
        public String jumpUrl;

        @SerializedName(value ="description")
        public String description;

        @SerializedName(value ="bookName")
        public String bookName;

        @SerializedName(value ="readerDesc")
        public String readerDesc;

        @SerializedName(value ="classifyOrTag")
        public String classifyOrTag;
    }
}
