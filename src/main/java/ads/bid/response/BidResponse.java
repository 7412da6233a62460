/*
 * Gson model of a bid response, read through BidResponseAdapter. At the top level it holds request
 * and bid identifiers, an error code, advertiser request, response and URL strings, and a list of
 * seat bids. Each seat holds bids. A bid carries its price, its creative as a native ad with
 * images or as a banner, impression and click tracking lists, app download and disclosure details,
 * and a click action. It also carries a landing URL, deeplink data with three outcome tracking
 * lists, and mini-program fields. Every field is public and filled directly by Gson from the
 * snake_case keys given in the annotations.
 */
package ads.bid.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ad.bid.BaseData;

public class BidResponse extends BaseData {
    @SerializedName("requestid")
    public String requestId;
    
    @SerializedName("bidid")
    public String bidId;
    
    /**
     * Boxed, so a response without this key leaves it null. BidResponseAdapter unboxes it in
     * getStatusCode and isSuccess, which throws NullPointerException when it is null.
     */
    @SerializedName("errorcode")
    public Integer errorCode;
    
    @SerializedName("adv_url")
    public String advUrl;
    
    @SerializedName("adv_resp")
    public String advResp;

    @SerializedName("adv_req")
    public String advReq;
    
    /**
     * BidResponseAdapter.getItems reads only the first bid of the first seat. Further seats and
     * bids are deserialized but not returned there.
     */
    @SerializedName("seatbid")
    public List<SeatBid> seatBids;
    
    public static class SeatBid {
        @SerializedName("bid")
        public List<Bid> bids;
        
        public static class Bid {
            @SerializedName("impid")
            public String impId;
            
            @SerializedName("adid")
            public String adId;
            
            /**
             * Primitive int, so a bid whose JSON has no price key keeps the default 0 rather than
             * null.
             */
            @SerializedName("price")
            public int price;
            
            @SerializedName("mid")
            public String mediaId;
            
            @SerializedName("nurl")
            public String noticeUrl;

            /**
             * A bid may carry nativeAd, banner, both or neither. Nothing in this class checks that
             * exactly one creative is present.
             */
            @SerializedName("native_ad")
            public NativeAd2 nativeAd;
            
            @SerializedName("banner")
            public BannerInfo banner;

            /**
             * Each tracking list stays null when its key is absent, so readers must null-check
             * before iterating.
             */
            @SerializedName("imp")
            public List<String> impTracks;

            @SerializedName("clk")
            public List<String> clickTracks;

            @SerializedName("app")
            public AppInfo app;
            
            @SerializedName("clickaction")
            public Integer clickAction;
            
            @SerializedName("landing")
            public String landingUrl;
            
            @SerializedName("source")
            public String source;
            
            @SerializedName("sourcelogo")
            public String sourceLogo;
            
            @SerializedName("deeplink")
            public String deeplink;
            
            /**
             * There are three independent deeplink tracking lists, taken from the keys
             * deeplink_track, deeplink_fail_track and deeplink_app_not_installed_track. Any of
             * them may be missing.
             */
            @SerializedName("deeplink_track")
            public List<String> deeplinkTracks;
            
            @SerializedName("deeplink_fail_track")
            public List<String> deeplinkFailTracks;
            
            @SerializedName("deeplink_app_not_installed_track")
            public List<String> deeplinkNotInstalledTracks;
            
            @SerializedName("wx_id")
            public String wxId;
            
            @SerializedName("wx_path")
            public String wxPath;
            
            public static class NativeAd2 {

                @SerializedName("title")
                public String title;

                @SerializedName("desc")
                public String description;

                @SerializedName("images")
                public List<NativeImage> images;

                /**
                 * Width, height and sn are boxed, so absent values come through as null instead of
                 * 0.
                 */
                public static class NativeImage {

                    @SerializedName("w")
                    public Integer width;

                    @SerializedName("h")
                    public Integer height;

                    @SerializedName("imageurl")
                    public String imageUrl;

                    @SerializedName("sn")
                    public Integer sequence;

                }

            }

            
            public static class BannerInfo {
                
                @SerializedName("imageurl")
                public String imageUrl;
                
                @SerializedName("w")
                public Integer width;
                
                @SerializedName("h")
                public Integer height;
            }
            

            /**
             * Combines app identity, an icon and a download URL, disclosure data (developer,
             * privacy policy, permission link, permission list and introduction) and four separate
             * tracking URL lists from the download and install keys.
             */
            public static class AppInfo {
                @SerializedName("name")
                public String name;
                
                @SerializedName("bundle")
                public String bundle;
                
                @SerializedName("ver")
                public String version;

                @SerializedName("downloadtrack")
                public List<String> downloadTracks;
                
                @SerializedName("installtrack")
                public List<String> installTracks;

                @SerializedName("downloadstarttrack")
                public List<String> downloadStartTracks;
                
                @SerializedName("installstarttrack")
                public List<String> installStartTracks;

                @SerializedName("gdttrack")
                public Integer gdtTrack;

                @SerializedName("icon")
                public String iconUrl;
                
                @SerializedName("download_url")
                public String downloadUrl;
                
                @SerializedName("develop_name")
                public String developerName;
                
                @SerializedName("private_policy")
                public String privacyPolicy;
                
                @SerializedName("permission_link")
                public String permissionLink;
                
                @SerializedName("app_permissions")
                public List<PermissionItem> permissions;
                
                @SerializedName("introduce")
                public String introduction;
            }

            public static class PermissionItem {
                @SerializedName("title")
                public String title;
                
                @SerializedName("desc")
                public String desc;
            }
            
            public static class VideoInfo {
                @SerializedName("url")
                public String url;
                
                @SerializedName("duration")
                public Integer duration;
                
                @SerializedName("afterimage")
                public String afterImage;

                @SerializedName("tracks")
                public List<VideoTrack> tracks;

                /**
                 * The skip, pause and stop tracks are typed Object. Gson fills them with whatever
                 * JSON shape arrives: a map, a list, a string, a number (as a Double) or a
                 * boolean.
                 */
                @SerializedName("skiptrack")
                public Object skipTrack;

                @SerializedName("pausetrack")
                public Object pauseTrack;

                @SerializedName("stoptrack")
                public Object stopTrack;

                /**
                 * Each entry pairs a pos value with its own list of tracking URLs.
                 */
                public static class VideoTrack {
                    
                    @SerializedName("pos")
                    public Integer position;

					@SerializedName("tracks")
					public List<String> tracks;

                }


            }
        }
    }

    /**
     * Remaps the wire value. 0 becomes 1, 1 becomes 2, and any other input, for example 5 or -1,
     * becomes 0.
     */
    private int convertClickAction(int clickAction) {
        switch (clickAction) {
            case 0: return 1;
            case 1: return 2;
            default: return 0;
        }
    }
}
