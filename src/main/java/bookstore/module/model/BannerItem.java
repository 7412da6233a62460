/*
 * Gson data holder for one banner entry: id, name, type, display name, subtitle, image, jump link
 * and source, each filled from the JSON key in its SerializedName annotation.
 */
package bookstore.module.model;

import com.google.gson.annotations.SerializedName;

public class BannerItem {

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

    @SerializedName(value = "imageUrl")
    public String imageUrl;

    @SerializedName(value = "jumpUrl")
    public String jumpUrl;

    @SerializedName(value = "source")
    public int source;

}
