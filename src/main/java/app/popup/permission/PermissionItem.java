/*
 * Gson model of one permission entry, read from the JSON keys title, desc and level; desc is
 * stored in description.
 */
package app.popup.permission;

import com.google.gson.annotations.SerializedName;

public class PermissionItem {
    @SerializedName("title")
    public String title;
    @SerializedName("desc")
    public String description;
    @SerializedName("level")
    public int level;
}
