/*
 * Holds one ad slot entry of the bid request, serialized by Gson under snake_case keys, with
 * templates and content types supplied by the caller.
 */
package ad.request.bidding.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BidImpression {
    /**
     * Not a constructor parameter, so every impression sends true unless a caller changes the
     * field afterwards.
     */
    @SerializedName("support_deeplink")
    public boolean supportDeeplink = true;

    @SerializedName("id")
    public String id;

    /**
     * 广告位 ID
     */
    @SerializedName("tagid")
    public String tagId;

    /**
     * 广告位 BidFloor
     */
    @SerializedName("bidfloor")
    public int bidFloor;

    /**
     * 广告位支持的模版
     */
    @SerializedName("templates")
    public List<Template> templates;

    /**
     * 广告位支持的素材类型
     */
    @SerializedName("content_type")
    public List<Integer> contentTypes;

    @SerializedName("h")
    public int height;

    @SerializedName("w")
    public int width;

    /**
     * The h argument comes before w, so swapping the two silently transposes the slot size.
     */
    public BidImpression(String id, String tagid, int bidfloor, List<Template> templates, List<Integer> content_type, int h, int w) {
        this.id = id;
        this.tagId = tagid;
        this.bidFloor = bidfloor;
        this.templates = templates;
        this.contentTypes = content_type;
        this.height = h;
        this.width = w;
    }
}
