/*
 * Gson-mapped channel entry with an id, an integer rate and a name.
 */
package app.bean;

import com.google.gson.annotations.SerializedName;

public class ChannelRate {

    @SerializedName("id")
    public int id;

    @SerializedName("rate")
    public int rate;

    @SerializedName("name")
    public String name;
}
