/*
 * Gson holder for one store section: ids and titles, styling ints, an optional header image, a
 * right-side text with its jump link, and the section's books. isShowHead and isLeaf are plain
 * ints, so their meaning per value comes from the payload, not from this class.
 */
package bookstore.module.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookSection {

    @SerializedName(value = "id")
    public int sectionId;

    @SerializedName(value = "subTitle")
    public String subTitle;

    @SerializedName(value = "name")
    public String name;

    @SerializedName(value = "source")
    public int source;

    @SerializedName(value = "type")
    public int type;

    @SerializedName(value = "classify")
    public int classify;

    @SerializedName(value = "isShowHead")
    public int isShowHead;

    @SerializedName(value = "imageUrl")
    public String imageUrl;

    @SerializedName(value = "isLeaf")
    public int isLeaf; // 是否是叶子

    @SerializedName(value = "displayName")
    public String displayName;

    @SerializedName(value = "displayNameImgUrl")
    public String displayNameImgUrl;

    @SerializedName(value = "rightSideText")
    public String rightSideText;

    @SerializedName(value = "style")
    public int style;

    @SerializedName(value = "color")
    public int color;

    @SerializedName(value = "rightSideJumpUrl")
    public String rightSideJumpUrl;

    /**
     * Filled from "list"; it stays null when the payload has no such key, so code iterating books
     * has to allow for that.
     */
    @SerializedName(value = "list")
    public List<BookItem> books;



}
