/*
 * Gson holder for one header entry inside a ChoiceSection.
 */
package bookstore.module.model;

import com.google.gson.annotations.SerializedName;

public class SectionHeader {
    @SerializedName(value = "id")
    public int itemId;

    @SerializedName(value = "displayName")
    public String displayName;

    @SerializedName(value = "type")
    public int type;

    @SerializedName(value = "subTitle")
    public String subTitle;

    @SerializedName(value = "displayNameImgUrl")
    public String displayNameImgUrl;

    /**
     * Kept as a raw String instead of a parsed list, so any structure inside it is left to the
     * caller.
     */
    @SerializedName(value = "items")
    public String items;
}
