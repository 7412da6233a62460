/*
 * Gson model of one navigation tag, mapping the JSON keys id, value, name, type, status, seq and
 * choice onto boxed fields that stay null when a key is absent.
 */
package app.rank.model;

import com.google.gson.annotations.SerializedName;

public class NavTag {
    @SerializedName("id")
    public Integer tagId;
    @SerializedName("value")
    public String value;
    @SerializedName("name")
    public String name;
    @SerializedName("type")
    public Integer type;
    @SerializedName("status")
    public Integer status;
    @SerializedName("seq")
    public Integer seq;
    @SerializedName("choice")
    public Integer choice;
}
