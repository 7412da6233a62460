package com.jd.tg.rmp.pubs;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for JD's TgSsp ad-request messages (the JD API partner's protocol classes): the request
 * the app builds (source slot and device, set through the obfuscated builder names the app calls)
 * and the response it parses. This stand-in writes and reads the messages as UTF-8 JSON instead of
 * the vendor's wire format; it sends nothing itself.
 */
public final class TgSsp {

    private TgSsp() {
    }

    public enum IdentifierType {
        IMEI, OAID, ANDROID_ID
    }

    public static final class Request {
        private final JSONObject json;

        private Request(JSONObject json) {
            this.json = json;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public byte[] toByteArray() {
            return json.toString().getBytes(StandardCharsets.UTF_8);
        }

        public static final class Builder {
            private final JSONObject json = new JSONObject();

            /** The ad slot asked for. */
            public Builder tp(Source source) {
                put(json, "source", source.json);
                return this;
            }

            /** The device asking. */
            public Builder tn(Device device) {
                put(json, "device", device.json);
                return this;
            }

            public Request build() {
                return new Request(json);
            }
        }

        public static final class Source {
            private final JSONObject json;

            private Source(JSONObject json) {
                this.json = json;
            }

            public static Builder newBuilder() {
                return new Builder();
            }

            public static final class Builder {
                private final JSONObject json = new JSONObject();

                /** Slot (placement) id. */
                public Builder tt(String slotId) { put(json, "slot_id", slotId); return this; }

                /** The app's site id of the slot. */
                public Builder tp(String siteId) { put(json, "site_id", siteId); return this; }

                /** Secure (https) material wanted. */
                public Builder ts(boolean secure) { put(json, "secure", secure); return this; }

                public Builder tv(int width) { put(json, "width", width); return this; }

                public Builder to(int height) { put(json, "height", height); return this; }

                /** Full-screen (splash) slot. */
                public Builder tr(boolean fullScreen) { put(json, "full_screen", fullScreen); return this; }

                public Source build() {
                    return new Source(json);
                }
            }
        }

        public static final class Device {
            private final JSONObject json;

            private Device(JSONObject json) {
                this.json = json;
            }

            public static Builder newBuilder() {
                return new Builder();
            }

            public static final class Builder {
                private final JSONObject json = new JSONObject();

                public Builder A(String ip) { put(json, "ip", ip); return this; }

                public Builder z(IdentifierType type) { put(json, "identifier_type", type == null ? null : type.name()); return this; }

                /** The device identifier of that type. */
                public Builder x(String identifier) { put(json, "identifier", identifier); return this; }

                public Builder r(String oaid) { put(json, "oaid", oaid); return this; }

                public Builder l(String androidId) { put(json, "android_id", androidId); return this; }

                public Builder t(int deviceType) { put(json, "device_type", deviceType); return this; }

                public Builder n(String brand) { put(json, "brand", brand); return this; }

                public Builder C(String model) { put(json, "model", model); return this; }

                public Builder J(String os) { put(json, "os", os); return this; }

                public Builder L(String osVersion) { put(json, "os_version", osVersion); return this; }

                public Builder E(int network) { put(json, "network", network); return this; }

                public Builder H(int operator) { put(json, "operator", operator); return this; }

                public Builder P(int screenWidth) { put(json, "screen_width", screenWidth); return this; }

                public Builder w(int screenHeight) { put(json, "screen_height", screenHeight); return this; }

                public Builder N(int dpi) { put(json, "dpi", dpi); return this; }

                public Builder I(int orientation) { put(json, "orientation", orientation); return this; }

                public Device build() {
                    return new Device(json);
                }
            }
        }
    }

    public static final class Response {
        private final int status;
        private final String msg;
        private final Ad ad;

        private Response(JSONObject json) {
            status = json.optInt("status", -1);
            msg = json.optString("msg", "");
            JSONObject adJson = json.optJSONObject("ad");
            ad = adJson == null ? null : new Ad(adJson);
        }

        /** Reads a response the server sent; throws on bytes that are no response. */
        public static Response parseFrom(byte[] data) throws Exception {
            return new Response(new JSONObject(new String(data, StandardCharsets.UTF_8)));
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
            private final JSONObject json;

            private Ad(JSONObject json) {
                this.json = json;
            }

            public String getId() { return json.optString("id", ""); }

            public String getTitle() { return json.optString("title", ""); }

            public String getDesc() { return json.optString("desc", ""); }

            public String getIconUrl() { return json.optString("icon_url", ""); }

            public List<String> getImageUrls() { return strings("image_urls"); }

            public int getWidth() { return json.optInt("width", 0); }

            public int getHeight() { return json.optInt("height", 0); }

            public String getVideoUrl() { return json.optString("video_url", ""); }

            /** The landing page opened on a click. */
            public String getClickUrl() { return json.optString("click_url", ""); }

            public String getDeepLink() { return json.optString("deep_link", ""); }

            public String getDownloadUrl() { return json.optString("download_url", ""); }

            public String getAppName() { return json.optString("app_name", ""); }

            public String getPackageName() { return json.optString("package_name", ""); }

            public int getPrice() { return json.optInt("price", 0); }

            public List<String> getExposureTrackers() { return strings("exposure_trackers"); }

            public List<String> getClickTrackers() { return strings("click_trackers"); }

            private List<String> strings(String key) {
                JSONArray array = json.optJSONArray(key);
                if (array == null) {
                    return Collections.emptyList();
                }
                List<String> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.optString(i, ""));
                }
                return list;
            }
        }
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (Exception e) {
            throw new IllegalArgumentException(key, e);
        }
    }
}
