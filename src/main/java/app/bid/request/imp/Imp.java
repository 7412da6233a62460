/*
 * Describes one impression: native and video slot specs, a bid floor defaulting to 0, and
 * extension data.
 */
package app.bid.request.imp;

import com.google.gson.annotations.SerializedName;

public class Imp {

    @SerializedName("native")
    public Banner nativeAd;

    @SerializedName("video")
    public Video video;

    @SerializedName("bidFloor")
    public int bidFloor;

    @SerializedName("ext")
    public ImpExt ext;
}
