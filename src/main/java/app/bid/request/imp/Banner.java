/*
 * Width and height of the native ad slot; both default to 0.
 */
package app.bid.request.imp;

import com.google.gson.annotations.SerializedName;

public class Banner {

    /**
     * 广告位宽度
     */
    @SerializedName("w")
    public int width;

    /**
     * 广告位高度
     */
    @SerializedName("h")
    public int height;
}
