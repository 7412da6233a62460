/*
 * Gson holder for a ranking section: titles, a color int, two images, a source int and a list of
 * RankSectionItem links, each with its own id, subjectId, texts, image, jump URL and source.
 */
package bookstore.module.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RankSection {

    @SerializedName(value = "id")
    public int itemId;

    @SerializedName(value = "name")
    public String name;

    @SerializedName(value = "type")
    public int type;

    @SerializedName(value = "displayName")
    public String displayName;

    @SerializedName(value = "subTitle")
    public String subTitle;

    @SerializedName(value = "color")
    public int color;

    @SerializedName(value = "imageUrl")
    public String imageUrl;

    @SerializedName(value = "displayNameImgUrl")
    public String displayNameImgUrl;

    /**
     * Mapped from the key "List" with a capital L, where the other models use "list"; Gson key
     * matching is case-sensitive, so only "List" fills this field.
     */
    @SerializedName(value = "List")
    public List<RankSectionItem> items;

    @SerializedName(value = "source")
    public int source;


    /**
     * Link entry inside the section, read with the same lowercase keys as the other models.
     */
    public static class RankSectionItem {

        @SerializedName(value = "id")
        public int itemId;

        @SerializedName(value = "name")
        public String name;

        @SerializedName(value = "subjectId")
        public int subjectId;

        @SerializedName(value = "displayName")
        public String displayName;

        @SerializedName(value = "subTitle")
        public String subTitle;

        @SerializedName(value = "imageUrl")
        public String imageUrl;

        @SerializedName(value = "jumpUrl")
        public String jumpUrl;

        @SerializedName(value = "source")
        public int source;


    }
}
