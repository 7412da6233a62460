package com.jd.tg.rmp.pubs;

import java.util.List;

import app.meituan.rtb.proto.ProtoReader;
import app.meituan.rtb.proto.ProtoWriter;

/**
 * Stand-in for JD's TgSsp ad-request messages (the JD API partner's protocol classes): the request
 * the app builds (source slot and device, set through the obfuscated builder names the app calls)
 * and the response it parses, written and read in the protocol-buffers wire format (with the app's
 * own wire reader and writer, app.meituan.rtb.proto). It sends nothing itself. Field numbers:
 * <pre>
 * Request  { 1 Source source; 2 Device device }
 * Source   { 1 slot_id; 2 site_id; 3 secure; 4 width; 5 height; 6 full_screen }
 * Device   { 1 ip; 2 identifier_type (IdentifierType ordinal); 3 identifier; 4 oaid; 5 android_id;
 *            6 device_type; 7 brand; 8 model; 9 os; 10 os_version; 11 network; 12 operator;
 *            13 screen_width; 14 screen_height; 15 dpi; 16 orientation }
 * Response { 1 status (0 success); 2 msg; 3 Ad ad }
 * Ad       { 1 id; 2 title; 3 desc; 4 icon_url; 5 repeated image_url; 6 width; 7 height; 8 video_url;
 *            9 click_url; 10 deep_link; 11 download_url; 12 app_name; 13 package_name; 14 price (fen);
 *            15 repeated exposure_tracker; 16 repeated click_tracker }
 * </pre>
 */
public final class TgSsp {

    private TgSsp() {
    }

    public enum IdentifierType {
        IMEI, OAID, ANDROID_ID
    }

    public static final class Request {
        private final ProtoWriter message;

        private Request(ProtoWriter message) {
            this.message = message;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public byte[] toByteArray() {
            return message.toByteArray();
        }

        public static final class Builder {
            private final ProtoWriter message = new ProtoWriter();

            /** The ad slot asked for. */
            public Builder tp(Source source) {
                message.message(1, source.message);
                return this;
            }

            /** The device asking. */
            public Builder tn(Device device) {
                message.message(2, device.message);
                return this;
            }

            public Request build() {
                return new Request(message);
            }
        }

        public static final class Source {
            private final ProtoWriter message;

            private Source(ProtoWriter message) {
                this.message = message;
            }

            public static Builder newBuilder() {
                return new Builder();
            }

            public static final class Builder {
                private final ProtoWriter m = new ProtoWriter();

                /** Slot (placement) id. */
                public Builder tt(String slotId) { m.string(1, slotId); return this; }
                /** The app's site id of the slot. */
                public Builder tp(String siteId) { m.string(2, siteId); return this; }
                /** Secure (https) material wanted. */
                public Builder ts(boolean secure) { m.bool(3, secure); return this; }
                public Builder tv(int width) { m.int64(4, width); return this; }
                public Builder to(int height) { m.int64(5, height); return this; }
                /** Full-screen (splash) slot. */
                public Builder tr(boolean fullScreen) { m.bool(6, fullScreen); return this; }

                public Source build() {
                    return new Source(m);
                }
            }
        }

        public static final class Device {
            private final ProtoWriter message;

            private Device(ProtoWriter message) {
                this.message = message;
            }

            public static Builder newBuilder() {
                return new Builder();
            }

            public static final class Builder {
                private final ProtoWriter m = new ProtoWriter();

                public Builder A(String ip) { m.string(1, ip); return this; }
                public Builder z(IdentifierType type) { m.int64(2, type == null ? 0 : type.ordinal()); return this; }
                /** The device identifier of that type. */
                public Builder x(String identifier) { m.string(3, identifier); return this; }
                public Builder r(String oaid) { m.string(4, oaid); return this; }
                public Builder l(String androidId) { m.string(5, androidId); return this; }
                public Builder t(int deviceType) { m.int64(6, deviceType); return this; }
                public Builder n(String brand) { m.string(7, brand); return this; }
                public Builder C(String model) { m.string(8, model); return this; }
                public Builder J(String os) { m.string(9, os); return this; }
                public Builder L(String osVersion) { m.string(10, osVersion); return this; }
                public Builder E(int network) { m.int64(11, network); return this; }
                public Builder H(int operator) { m.int64(12, operator); return this; }
                public Builder P(int screenWidth) { m.int64(13, screenWidth); return this; }
                public Builder w(int screenHeight) { m.int64(14, screenHeight); return this; }
                public Builder N(int dpi) { m.int64(15, dpi); return this; }
                public Builder I(int orientation) { m.int64(16, orientation); return this; }

                public Device build() {
                    return new Device(m);
                }
            }
        }
    }

    public static final class Response {
        private final int status;
        private final String msg;
        private final Ad ad;

        private Response(ProtoReader message) {
            status = message.int32(1);
            msg = message.string(2);
            List<ProtoReader> ads = message.messages(3);
            ad = ads.isEmpty() ? null : new Ad(ads.get(0));
        }

        /** Reads a response the server sent; throws on bytes that are no well-formed message. */
        public static Response parseFrom(byte[] data) throws Exception {
            return new Response(new ProtoReader(data));
        }

        /** 0 is success. */
        public int getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }

        public Ad getAd() {
            return ad;
        }

        /** One ad of the response. Prices are in fen. */
        public static final class Ad {
            private final ProtoReader m;

            private Ad(ProtoReader message) {
                this.m = message;
            }

            public String getId() { return m.string(1); }
            public String getTitle() { return m.string(2); }
            public String getDesc() { return m.string(3); }
            public String getIconUrl() { return m.string(4); }
            public List<String> getImageUrls() { return m.strings(5); }
            public int getWidth() { return m.int32(6); }
            public int getHeight() { return m.int32(7); }
            public String getVideoUrl() { return m.string(8); }
            /** The landing page opened on a click. */
            public String getClickUrl() { return m.string(9); }
            public String getDeepLink() { return m.string(10); }
            public String getDownloadUrl() { return m.string(11); }
            public String getAppName() { return m.string(12); }
            public String getPackageName() { return m.string(13); }
            public int getPrice() { return m.int32(14); }
            public List<String> getExposureTrackers() { return m.strings(15); }
            public List<String> getClickTrackers() { return m.strings(16); }
        }
    }
}
