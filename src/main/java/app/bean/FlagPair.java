/*
 * Gson-mapped pair of booleans, visible and active, under the short keys v and a.
 */
package app.bean;

import com.google.gson.annotations.SerializedName;

public class FlagPair {
    @SerializedName("v")
    public boolean visible;

    @SerializedName("a")
    public boolean active;
}
