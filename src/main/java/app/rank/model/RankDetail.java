/*
 * Gson model of one rank entry with its display text, image and nested NavTag list.
 */
package app.rank.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RankDetail {
    @SerializedName("id")
    public Integer rankId;
    @SerializedName("displayName")
    public String displayName;
    @SerializedName("name")
    public String name;
    @SerializedName("intro")
    public String intro;
    @SerializedName("imageUrl")
    public String imageUrl;
    @SerializedName("tagNavList")
    public List<NavTag> tagNavList;
    @SerializedName("choice")
    public Integer choice;

    public boolean selected = false;
}
