/*
 * A Gson model for a product entry, plus quantity and selected fields that have initial values.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class ProductItem {
    @SerializedName("type")
    public int type;

    @SerializedName("imageUrl")
    public String imageUrl;
    @SerializedName("fontUrl")
    public String fontUrl;
    @SerializedName("orderNo")
    public int orderNo;
    @SerializedName("name")
    public String name;
    @SerializedName("sizeDesc")
    public String sizeDesc;

    @SerializedName("isVip")
    public int isVip;

    public int quantity = 0;
    public boolean selected = false;

}
