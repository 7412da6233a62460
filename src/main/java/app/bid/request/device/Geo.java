/*
 * Holds device latitude and longitude; both stay 0.0 unless a caller sets them.
 */
package app.bid.request.device;

import com.google.gson.annotations.SerializedName;

public class Geo {
    /**
     * 纬度信息
     */
    @SerializedName("lat")
    public double lat;

    /**
     * 经度信息
     */
    @SerializedName("lon")
    public double lon;
}
