/*
 * Gson holder for one rank banner: id, type, titles and date groups under "list", each group
 * pairing a dateNumDesc label with its books.
 */
package bookstore.rank.banner.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import bookstore.module.model.BookItem;

public class RankBannerData {


    /**
     * A boxed Integer, unlike the int ids in other models, so it reads as null when "id" is
     * absent.
     */
    @SerializedName(value = "id")
    public Integer itemId;

    @SerializedName(value = "type")
    public int type;

    @SerializedName(value = "displayName")
    public String displayName;

    @SerializedName(value = "subTitle")
    public String subTitle;

    @SerializedName(value = "list")
    public List<RankBannerDateGroup> dateGroups;


    public static class RankBannerDateGroup {
        @SerializedName(value = "dateNumDesc")
        public String dateNumDesc;

        @SerializedName(value = "list")
        public List<BookItem> books;
    }
}
