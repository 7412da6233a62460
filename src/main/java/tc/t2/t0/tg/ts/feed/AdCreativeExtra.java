package tc.t2.t0.tg.ts.feed;

import com.evveza.common.util.Util;

import java.util.Map;

import org.json.JSONObject;

/**
 * The live-room and coupon details of a Pangle ad, read from its media extras (built by the feed,
 * draw and banner wrappers for image mode 166 or pro_type 2). The wrappers read the same values
 * under their own getter names; each name below returns one of the fields. If parsing throws, the
 * exception is printed and every value keeps its default ("", 0, false).
 */
public class AdCreativeExtra {

    private String prefixText = "";
    private String suffixText = "";
    private String couponStartTime = "";
    private String couponEndTime = "";
    private int couponAmount;
    private int couponThreshold;
    private int interactionType;
    private int creativeType;
    private boolean live;

    public AdCreativeExtra(Map<String, Object> mediaExtraInfo) {
        try {
            JSONObject extra = new JSONObject(mediaExtraInfo);
            // pro_type 2 marks a live-room ad
            live = "2".equals(String.valueOf(mediaExtraInfo.get("pro_type")));
            interactionType = Util.Gson.getInt(extra, "interaction_type");
            creativeType = Util.Gson.getInt(extra, "creative_type");
            JSONObject liveInfo = Util.Gson.getJSONObject(extra, "live_info", extra);
            prefixText = Util.Gson.getString(liveInfo, "prefix_text");
            suffixText = Util.Gson.getString(liveInfo, "suffix_text");
            JSONObject coupon = Util.Gson.getJSONObject(liveInfo, "coupon", null);
            if (coupon != null) {
                couponAmount = Util.Gson.getInt(coupon, "amount");
                couponThreshold = Util.Gson.getInt(coupon, "threshold");
                couponStartTime = Util.Gson.getString(coupon, "start_time");
                couponEndTime = Util.Gson.getString(coupon, "end_time");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean hasCoupon() {
        return couponAmount > 0;
    }

    public boolean isThresholdCoupon() {
        return couponThreshold > 0;
    }

    // DrawFeedAd's names
    public String getLabel() { return prefixText; }
    public String getText() { return suffixText; }
    public String getTag() { return couponStartTime; }
    public String getString() { return couponEndTime; }
    public int getRate() { return couponAmount; }
    public int getLevel() { return couponThreshold; }
    public int getCount() { return interactionType; }
    public int getCode() { return creativeType; }
    public boolean isFlagA() { return hasCoupon(); }
    public boolean isFlagB() { return isThresholdCoupon(); }
    public boolean isFlagC() { return live; }

    // ToutiaoFeedAd's and FeedAd's names
    public String getBrandName() { return prefixText; }
    public String getAdTag() { return suffixText; }
    public String getSubtitle() { return couponStartTime; }
    public String getPrivacyUrl() { return couponEndTime; }
    public int getSourceType() { return couponAmount; }
    public int getStyleType() { return couponThreshold; }
    public int getInteractionType() { return interactionType; }
    public int getCreativeType() { return creativeType; }
    public boolean isDirectDownload() { return live; }
    public boolean isCustomizable() { return hasCoupon(); }
    public boolean isDeepLinkEnabled() { return isThresholdCoupon(); }

    // ToutiaoNativeAd's names
    public String getCreativeTag() { return prefixText; }
    public String getSourceTag() { return suffixText; }
    public String getExtraLabel() { return couponStartTime; }
    public String getExtraTitle() { return couponEndTime; }
    public int getImageStyle() { return couponAmount; }
    public int getAdStyle() { return couponThreshold; }
    public boolean isVideoCreative() { return hasCoupon(); }
    public boolean isDownloadCreative() { return isThresholdCoupon(); }
    public boolean isVideoAd() { return live; }
}
