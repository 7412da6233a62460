/*
 * Gson model of one ranking group: its category, the ranks listed under it, and a choice value.
 */
package app.rank.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RankSection {
    @SerializedName("classify")
    public CategoryInfo classify;
    @SerializedName("rankNavList")
    public List<RankDetail> rankNavList;
    @SerializedName("choice")
    public Integer choice;
}
