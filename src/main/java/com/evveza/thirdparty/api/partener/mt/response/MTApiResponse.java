package com.evveza.thirdparty.api.partener.mt.response;

import java.util.ArrayList;
import java.util.List;

import ad.bid.BaseData;
import app.meituan.rtb.proto.ProtoReader;

/**
 * A Meituan RTB answer, read from its protobuf body. Message layout (field numbers):
 * <pre>
 * BidResponse { 1 id; 2 code; 3 message; 4 repeated Ad ads }
 * Ad { 1 ad_id; 2 title; 3 desc; 4 icon_url; 5 repeated image_url; 6 video_url; 7 video_duration (s);
 *      8 width; 9 height; 10 landing_url; 11 deeplink_url; 12 download_url; 13 package_name;
 *      14 app_name; 15 price (fen); 16 interaction (1 page, 2 download, 3 deep link);
 *      17 repeated imp_tracker; 18 repeated click_tracker; 19 win_notice_url; 20 loss_notice_url;
 *      21 repeated video_start_tracker; 22 repeated video_end_tracker; 23 repeated deeplink_tracker }
 * </pre>
 */
public class MTApiResponse extends BaseData {

    /** Code of an answer with ads. */
    public static final int CODE_OK = 0;
    /** Code of an answer without ads. */
    public static final int CODE_NO_AD = 1;
    /** The device is blocked: no request may be sent for a while. */
    public static final int CODE_BLOCKED_DEVICE = 3;

    public String id;
    public int code;
    public String message;
    public List<Ad> ads = new ArrayList<>();

    /**
     * @throws IllegalArgumentException when the bytes are no well-formed answer
     */
    public static MTApiResponse parse(byte[] body) {
        ProtoReader reader = new ProtoReader(body);
        MTApiResponse response = new MTApiResponse();
        response.id = reader.string(1);
        response.code = reader.int32(2);
        response.message = reader.string(3);
        for (ProtoReader item : reader.messages(4)) {
            response.ads.add(Ad.parse(item));
        }
        return response;
    }

    public static class Ad {
        public String adId;
        public String title;
        public String desc;
        public String iconUrl;
        public List<String> imageUrls;
        public String videoUrl;
        public int videoDuration;
        public int width;
        public int height;
        public String landingUrl;
        public String deeplinkUrl;
        public String downloadUrl;
        public String packageName;
        public String appName;
        public int price;
        public int interaction;
        public List<String> impTrackers;
        public List<String> clickTrackers;
        public String winNoticeUrl;
        public String lossNoticeUrl;
        public List<String> videoStartTrackers;
        public List<String> videoEndTrackers;
        public List<String> deeplinkTrackers;

        static Ad parse(ProtoReader reader) {
            Ad ad = new Ad();
            ad.adId = reader.string(1);
            ad.title = reader.string(2);
            ad.desc = reader.string(3);
            ad.iconUrl = reader.string(4);
            ad.imageUrls = reader.strings(5);
            ad.videoUrl = reader.string(6);
            ad.videoDuration = reader.int32(7);
            ad.width = reader.int32(8);
            ad.height = reader.int32(9);
            ad.landingUrl = reader.string(10);
            ad.deeplinkUrl = reader.string(11);
            ad.downloadUrl = reader.string(12);
            ad.packageName = reader.string(13);
            ad.appName = reader.string(14);
            ad.price = reader.int32(15);
            ad.interaction = reader.int32(16);
            ad.impTrackers = reader.strings(17);
            ad.clickTrackers = reader.strings(18);
            ad.winNoticeUrl = reader.string(19);
            ad.lossNoticeUrl = reader.string(20);
            ad.videoStartTrackers = reader.strings(21);
            ad.videoEndTrackers = reader.strings(22);
            ad.deeplinkTrackers = reader.strings(23);
            return ad;
        }
    }
}
