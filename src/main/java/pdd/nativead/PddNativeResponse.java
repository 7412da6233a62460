/*
 * Gson model of the bid response. The envelope holds auction identifiers, the nbr status and a
 * list of seats, each seat holds bids, and each bid holds tracking URLs, a price, links and a
 * nested creative under adm. JSON keys come from SerializedName, so Java names can differ from
 * wire names; for example, seatbid maps to seatBids. PddNativeAdData reads nbr and the first bid
 * of the first seat, and PddNativeAd reads the rest of that bid and its material.
 */
package pdd.nativead;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.evveza.ad.base.response.app.YYAdAppInfo;

import java.util.List;

import ad.bid.BaseData;

public class PddNativeResponse extends BaseData {


    @SerializedName("bid_id")
    public String bidId;

    @SerializedName("adx_id")
    public String adxId;

    /**
     * Primitive int, so an absent key reads as 0, which PddNativeAdData treats as success. getNbr
     * boxes the value, and setNbr must not receive null, which would fail on unboxing.
     */
    @SerializedName("nbr")
    public int nbr;

    /**
     * Also a primitive int behind an Integer getter and setter, so an absent key gives 0 and
     * setNbt rejects null on unboxing.
     */
    @SerializedName("nbt")
    public int nbt;

    @SerializedName("request_id")
    public String requestId;

    @SerializedName("seatbid")
    public List<SeatBid> seatBids;

    /**
     * True for a null app info, or for one whose five listed text fields are all null or empty. A
     * single non-empty field among them makes it false.
     */
    private boolean isAppInfoEmpty(YYAdAppInfo appInfo) {
        return appInfo == null || (
                TextUtils.isEmpty(appInfo.appName)
                        && TextUtils.isEmpty(appInfo.authorName)
                        && TextUtils.isEmpty(appInfo.versionName)
                        && TextUtils.isEmpty(appInfo.privacyAgreement)
                        && TextUtils.isEmpty(appInfo.permissionsUrl)
        );
    }

    /**
     * Maps the codes 0, 12, 14 and 16 to fixed texts, and every other code to one shared default
     * text. The switch unboxes its Integer argument, so null throws. PddNativeAdData passes
     * getNbr, which boxes the int field and so is never null.
     */
    public String describeNbr(Integer nbr) {
        switch (nbr) {
            case 0:
                return "正常参竞";
            case 12:
                return "Request 转换错误";
            case 14:
                return "DSP 放弃参竞";
            case 16:
                return "Request 参数错误（缺少必要参数）";
            default:
                return "为异常流量放弃参竞";
        }
    }

    public String getBidId() {
        return bidId;
    }

    public String getAdxId() {
        return adxId;
    }

    public Integer getNbr() {
        return nbr;
    }

    public Integer getNbt() {
        return nbt;
    }

    public String getRequestId() {
        return requestId;
    }

    public List<SeatBid> getSeatBids() {
        return seatBids;
    }

    public void setAdxId(String adx_id) {
        this.adxId = adx_id;
    }

    public void setBidId(String bid_id) {
        this.bidId = bid_id;
    }

    public void setNbr(Integer nbr) {
        this.nbr = nbr;
    }

    public void setNbt(Integer nbt) {
        this.nbt = nbt;
    }

    public void setRequestId(String request_id) {
        this.requestId = request_id;
    }

    public void setSeatBids(List<SeatBid> seatbid) {
        this.seatBids = seatbid;
    }

    /**
     * One seat of the response. The ad code reads only its bids list, and only the first entry.
     */
    public static class SeatBid {

        @SerializedName("bid")
        public List<Bid> bids;

        @SerializedName("seat")
        public String seat;

        public List<Bid> getBids() {
            return bids;
        }

        public void setBids(List<Bid> bid) {
            this.bids = bid;
        }

        public String getSeat() {
            return seat;
        }

        public void setSeat(String seat) {
            this.seat = seat;
        }

        /**
         * One bid within a seat. Its Integer and String fields stay null when their keys are
         * absent. PddNativeAd unboxes price and content_type, so those two must be present for any
         * bid it serves.
         */
        public static class Bid {

            @SerializedName("bid")
            public String bidId;

            @SerializedName("impid")
            public String impressionId;

            @SerializedName("pdd_adid")
            public String pddAdId;

            @SerializedName("price")
            public Integer price;

            /**
             * Impression tracking URLs. reportExposure replaces %%PRICE%% in each non-empty entry
             * before sending.
             */
            @SerializedName("iurl")
            public List<String> impressionUrls;

            /**
             * Click tracking URLs, each non-empty one reported by handleClick.
             */
            @SerializedName("curl")
            public List<String> clickUrls;

            /**
             * Single landing link, returned by both getLandingUrl and getAdSource.
             */
            @SerializedName("click_url")
            public String clickUrl;

            @SerializedName("template_id")
            public String templateId;

            /**
             * Read by getBehavior: 2 selects 13 and anything else selects 10.
             */
            @SerializedName("content_type")
            public Integer contentType;

            @SerializedName("tagid")
            public String tagId;

            @SerializedName("adm")
            public BidMaterial material;

            @SerializedName("app_name")
            public String appName;

            @SerializedName("app_bundle")
            public String appBundle;

            /**
             * Win notice URL. setPrice reports it with the encrypted price in place of %%PRICE%%
             * and skips the report when this is null or empty.
             */
            @SerializedName("nurl")
            public String noticeUrl;

            @SerializedName("deeplink_url")
            public String deeplinkUrl;

            /**
             * JSON text from which getAppInfo reads developer, version and link values by key.
             */
            @SerializedName("ext")
            public String ext;

            public BidMaterial getMaterial() {
                return material;
            }

            public void setPrice(Integer price) {
                this.price = price;
            }

            public void setTagId(String tagid) {
                this.tagId = tagid;
            }

            public void setTemplateId(String template_id) {
                this.templateId = template_id;
            }

            public String getAppName() {
                return appName;
            }

            public String getAppBundle() {
                return appBundle;
            }

            public String getClickUrl() {
                return clickUrl;
            }

            public Integer getContentType() {
                return contentType;
            }

            public List<String> getClickUrls() {
                return clickUrls;
            }

            public String getDeeplinkUrl() {
                return deeplinkUrl;
            }

            public String getExt() {
                return ext;
            }

            public String getBidId() {
                return bidId;
            }

            public String getImpressionId() {
                return impressionId;
            }

            public List<String> getImpressionUrls() {
                return impressionUrls;
            }

            public String getNoticeUrl() {
                return noticeUrl;
            }

            public String getPddAdId() {
                return pddAdId;
            }

            public Integer getPrice() {
                return price;
            }

            public String getTagId() {
                return tagId;
            }

            public String getTemplateId() {
                return templateId;
            }

            public void setMaterial(BidMaterial adm) {
                this.material = adm;
            }

            public void setAppBundle(String app_bundle) {
                this.appBundle = app_bundle;
            }

            public void setAppName(String app_name) {
                this.appName = app_name;
            }

            public void setClickUrl(String click_url) {
                this.clickUrl = click_url;
            }

            public void setContentType(Integer content_type) {
                this.contentType = content_type;
            }

            public void setClickUrls(List<String> curl) {
                this.clickUrls = curl;
            }

            public void setDeeplinkUrl(String deeplink_url) {
                this.deeplinkUrl = deeplink_url;
            }

            public void setExt(String ext) {
                this.ext = ext;
            }


            public void setBidId(String id) {
                this.bidId = id;
            }

            public void setImpressionId(String impid) {
                this.impressionId = impid;
            }

            public void setImpressionUrls(List<String> iurl) {
                this.impressionUrls = iurl;
            }

            public void setNoticeUrl(String nurl) {
                this.noticeUrl = nurl;
            }

            public void setPddAdId(String pdd_adid) {
                this.pddAdId = pdd_adid;
            }


            /**
             * Creative of a bid. The string fields other than title start as empty strings. Gson
             * builds the object through the implicit no-arg constructor, so these defaults survive
             * when a key is absent, but an explicit JSON null overwrites them. height and width
             * are Integer and are unboxed by the image size getters in PddNativeAd.
             */
            public static class BidMaterial {

                @SerializedName("title")
                public String title;

                @SerializedName("desc")
                public String desc = "";

                @SerializedName("height")
                public Integer height;

                @SerializedName("width")
                public Integer width;

                @SerializedName("icon_url")
                public String iconUrl = "";

                @SerializedName("image_url")
                public List<String> imageUrls;

                /**
                 * A null or empty value makes getMaterialType return 1, and any text makes it
                 * return 2.
                 */
                @SerializedName("video_url")
                public String videoUrl = "";

                @SerializedName("video_background_url")
                public String videoBackgroundUrl = "";

                @SerializedName("button")
                public String button = "";

                public String getButton() {
                    return button;
                }

                public Integer getHeight() {
                    return height;
                }

                public String getDesc() {
                    return desc;
                }

                public String getIconUrl() {
                    return iconUrl;
                }

                public List<String> getImageUrls() {
                    return imageUrls;
                }

                public String getTitle() {
                    return title;
                }

                public String getVideoBackgroundUrl() {
                    return videoBackgroundUrl;
                }

                public String getVideoUrl() {
                    return videoUrl;
                }

                public Integer getWidth() {
                    return width;
                }

                public void setButton(String button) {
                    this.button = button;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }

                public void setHeight(Integer height) {
                    this.height = height;
                }

                public void setIconUrl(String icon_url) {
                    this.iconUrl = icon_url;
                }

                public void setImageUrls(List<String> image_url) {
                    this.imageUrls = image_url;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setVideoBackgroundUrl(String video_background_url) {
                    this.videoBackgroundUrl = video_background_url;
                }

                public void setVideoUrl(String video_url) {
                    this.videoUrl = video_url;
                }

                public void setWidth(Integer width) {
                    this.width = width;
                }

            }

        }

    }

}
