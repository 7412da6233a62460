/*
 * Gson-mapped pair of a cp string and a float percent, listed under secondOrderList.
 */
package app.ad.config.bean;

import com.google.gson.annotations.SerializedName;

public class SecondOrderItem {
    @SerializedName(value = "cp")
    public String cp;
    @SerializedName(value = "percent")
    public float percent;
}
