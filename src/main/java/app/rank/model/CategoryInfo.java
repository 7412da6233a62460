/*
 * Gson model of one category, mapping the JSON keys id, parentId, name and recommend onto public
 * fields.
 */
package app.rank.model;

import com.google.gson.annotations.SerializedName;

public class CategoryInfo {
    @SerializedName("id")
    public Integer categoryId;
    @SerializedName("parentId")
    public Integer parentId;
    @SerializedName("name")
    public String categoryName;
    @SerializedName("recommend")
    public String recommend;
}
