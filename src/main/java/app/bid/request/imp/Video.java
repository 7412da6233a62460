package app.bid.request.imp;

import com.google.gson.annotations.SerializedName;

/**
 * Duration bounds for the video slot in a bid request; both default to 0.
 */
public class Video {

    /**
     * 最小视频时长
     */
    @SerializedName("minduration")
    public int minDuration;

    /**
     * 最大视频时长
     */
    @SerializedName("maxduration")
    public int maxDuration;
}
