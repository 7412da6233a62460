/*
 * Stand-in for the JD union SSP protocol classes (com.jd.tg.rmp.pubs.TgSsp): the request the app
 * builds with the builders' short setter names, written out as UTF-8 JSON, and the response read
 * back from JSON {"status","msg","ad"}. It talks to no server itself.
 */
package com.jd.tg.rmp.pubs;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

public final class TgSsp {

    private static final Gson GSON = new Gson();

    private TgSsp() {
    }

    public enum IdentifierType {
        IMEI, OAID, ANDROID_ID
    }

    public static final class Request {
        public Source source;
        public Device device;

        public static Builder newBuilder() {
            return new Builder();
        }

        public byte[] toByteArray() {
            return GSON.toJson(this).getBytes(StandardCharsets.UTF_8);
        }

        public static final class Builder {
            private final Request request = new Request();

            public Builder tp(Source source) {
                request.source = source;
                return this;
            }

            public Builder tn(Device device) {
                request.device = device;
                return this;
            }

            public Request build() {
                return request;
            }
        }

        public static final class Source {
            public String tagId;
            public String siteId;
            public boolean ts;
            public int width;
            public int height;
            public boolean splash;

            public static Builder newBuilder() {
                return new Builder();
            }

            public static final class Builder {
                private final Source source = new Source();

                public Builder tt(String tagId) {
                    source.tagId = tagId;
                    return this;
                }

                public Builder tp(String siteId) {
                    source.siteId = siteId;
                    return this;
                }

                public Builder ts(boolean value) {
                    source.ts = value;
                    return this;
                }

                public Builder tv(int width) {
                    source.width = width;
                    return this;
                }

                public Builder to(int height) {
                    source.height = height;
                    return this;
                }

                public Builder tr(boolean splash) {
                    source.splash = splash;
                    return this;
                }

                public Source build() {
                    return source;
                }
            }
        }

        public static final class Device {
            public String ip;
            public IdentifierType identifierType;
            public String identifier;
            public String deviceId;
            public String androidId;
            public int t;
            public String brand;
            public String model;
            public String os;
            public String osVersion;
            public int network;
            public int operator;
            public int width;
            public int height;
            public int dpi;
            public int i;

            public static Builder newBuilder() {
                return new Builder();
            }

            public static final class Builder {
                private final Device device = new Device();

                public Builder A(String ip) { device.ip = ip; return this; }

                public Builder z(IdentifierType type) { device.identifierType = type; return this; }

                public Builder x(String identifier) { device.identifier = identifier; return this; }

                public Builder r(String deviceId) { device.deviceId = deviceId; return this; }

                public Builder l(String androidId) { device.androidId = androidId; return this; }

                public Builder t(int value) { device.t = value; return this; }

                public Builder n(String brand) { device.brand = brand; return this; }

                public Builder C(String model) { device.model = model; return this; }

                public Builder J(String os) { device.os = os; return this; }

                public Builder L(String osVersion) { device.osVersion = osVersion; return this; }

                public Builder E(int network) { device.network = network; return this; }

                public Builder H(int operator) { device.operator = operator; return this; }

                public Builder P(int width) { device.width = width; return this; }

                public Builder w(int height) { device.height = height; return this; }

                public Builder N(int dpi) { device.dpi = dpi; return this; }

                public Builder I(int value) { device.i = value; return this; }

                public Device build() {
                    return device;
                }
            }
        }
    }

    public static final class Response {
        public int status;
        public String msg;
        public Ad ad;

        public static Response parseFrom(byte[] data) {
            return GSON.fromJson(new String(data, StandardCharsets.UTF_8), Response.class);
        }

        public int getStatus() {
            return status;
        }

        public String getMsg() {
            return msg == null ? "" : msg;
        }

        public Ad getAd() {
            return ad;
        }

        /** One ad of the answer. */
        public static final class Ad {
        }
    }
}
