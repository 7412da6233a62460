/*
 * Encodes bid requests to protobuf wire bytes and decodes bid responses from them, with no
 * generated classes. Request messages are put together through their nested Builders, and
 * toByteArray has each message's writeTo emit its fields in number order into a Writer, nesting
 * sub-messages as length-delimited bytes. Responses go the other way: BidResponse.parseFrom walks
 * a Reader over the bytes and hands each nested message's bytes to that type's own parse, which
 * starts a fresh Reader on them. Each builder fills a single instance and build returns it. The
 * request side has no getters and the response side has no builders.
 */
package ssp.standardpb;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The Youjing RTB messages, written by hand in plain Java on the protocol-buffers wire format
 * (protobuf-java is not on the build's classpath). Only the members BidRequestBuilder,
 * BidResponseHolder and YoujingNativeAd use are here. As in generated code, getters never
 * answer null: an absent string is "", an absent message its empty default, a list empty.
 *
 * <pre>
 * message BidRequest { string id = 1; string api_version = 2; int32 test = 3; repeated Imp imp = 4;
 *   App app = 5; Device device = 6;
 *   message Imp { string id = 1; string tag_id = 2; int32 ad_count = 3; int32 bid_type = 4;
 *     int32 bid_floor = 5; repeated Asset asset = 6;
 *     message Asset { string template_id = 1; int32 width = 2; int32 height = 3; } }
 *   message App { string name = 1; string bundle = 2; string version = 3; repeated string installed_apps = 4; }
 *   message Device { string ua = 1; string ip = 2; int32 device_type = 3; string make = 4; string model = 5;
 *     string imei = 6; string oaid = 7; string oaid_md5 = 8; int32 os = 9; string osv = 10; int32 carrier = 11;
 *     int32 connection_type = 12; string android_id = 13; string android_id_md5 = 14; int32 screen_width = 15;
 *     int32 screen_height = 16; float density = 17; int32 ppi = 18; int32 screen_orientation = 19; Geo geo = 20;
 *     string boot_mark = 21; string update_mark = 22; string ipv6 = 23; string brand = 24; string hms_core = 25;
 *     string ag_version = 26;
 *     message Geo { double latitude = 1; double longitude = 2; } } }
 * message BidResponse { string id = 1; repeated SeatBid seat_bid = 2;
 *   message SeatBid { repeated Bid bid = 1; }
 *   message Bid { string id = 1; string imp_id = 2; int64 price = 3; string nurl = 4; Adm adm = 5;
 *     repeated string imp_trackers = 6; repeated string clk_trackers = 7; repeated Tracking tracking = 8;
 *     message Adm { string title = 1; string desc = 2; Image icon = 3; repeated Image image = 4; Video video = 5;
 *       App app = 6; string deep_link = 7; string landing_site = 8; int32 interaction_type = 9;
 *       message Image { string url = 1; int32 width = 2; int32 height = 3; }
 *       message Video { string video_url = 1; int32 width = 2; int32 height = 3; }
 *       message App { string app_name = 1; string app_developer = 2; string app_version = 3;
 *         string package_name = 4; int64 package_size = 5; string download_url = 6;
 *         string app_permission_url = 7; string app_privacy_policy = 8; string app_function_url = 9; } }
 *     message Tracking { string event = 1; string url = 2; } } }
 * </pre>
 */
public final class SSRtbBidding {
    /**
     * The class only groups nested types and static helpers and is never instantiated.
     */
    private SSRtbBidding() {
    }

    // ---- wire format ----

    private static final int VARINT = 0;
    /**
     * A field key keeps its wire type in the low three bits; type 1 is eight little-endian bytes,
     * used here for the Geo doubles.
     */
    private static final int FIXED64 = 1;
    /**
     * Type 2 is a varint byte count followed by that many bytes, used for strings, repeated
     * strings and nested messages.
     */
    private static final int LENGTH = 2;
    /**
     * Type 5 is four little-endian bytes, used here only for the Device density float.
     */
    private static final int FIXED32 = 5;

    /** Appends fields; default values (0, "", absent message) are left out as proto3 does. */
    static final class Writer {
        /**
         * Each Writer owns one buffer; a nested message is encoded into a separate Writer by
         * toByteArray and copied in as a length-delimited field.
         */
        final ByteArrayOutputStream out = new ByteArrayOutputStream();

        /**
         * Emits seven bits per byte, lowest group first, with the top bit set on every byte but
         * the last: 300 (binary 100101100) becomes 0xAC then 0x02. The unsigned shift lets a
         * negative value end after ten bytes instead of looping on sign bits.
         */
        void varint(long v) {
            while ((v & ~0x7FL) != 0) {
                out.write((int) ((v & 0x7F) | 0x80));
                v >>>= 7;
            }
            out.write((int) v);
        }

        /**
         * The key is the field number shifted left three bits, ORed with the wire type: field 4 as
         * LENGTH gives (4 << 3) | 2 = 34, which fits in one byte.
         */
        void tag(int field, int type) {
            varint(((long) field << 3) | type);
        }

        /**
         * Serves every int32 and int64 field of the request; an int widens to long with its sign,
         * so a negative value takes ten bytes, as protobuf encodes int32.
         */
        void int64(int field, long v) {
            // Zero is the proto3 default and writes nothing, so a reader that keeps 0 for absent
            // fields sees the same value.
            if (v == 0) return;
            tag(field, VARINT);
            varint(v);
        }

        /**
         * Writes the 64 bits least significant byte first; for a coordinate of 1.0 the bits
         * 0x3FF0000000000000 go out as 00 00 00 00 00 00 F0 3F. Exactly 0.0 has zero bits and is
         * omitted, while -0.0 has its sign bit set and is written.
         */
        void fixed64(int field, long bits) {
            if (bits == 0) return;
            tag(field, FIXED64);
            for (int i = 0; i < 8; i++) out.write((int) (bits >>> (8 * i)) & 0xFF);
        }

        /**
         * Works like fixed64 over four bytes: density 1.5f has bits 0x3FC00000, written as 00 00
         * C0 3F, and a density of 0 is omitted.
         */
        void fixed32(int field, int bits) {
            if (bits == 0) return;
            tag(field, FIXED32);
            for (int i = 0; i < 4; i++) out.write((bits >>> (8 * i)) & 0xFF);
        }

        /**
         * Has no default check of its own, so an empty array still writes the key and a zero
         * length; this is how a present but empty sub-message or list entry differs from an absent
         * one.
         */
        void bytes(int field, byte[] b) {
            tag(field, LENGTH);
            varint(b.length);
            out.write(b, 0, b.length);
        }

        /**
         * Null and empty both count as absent; the length written is the UTF-8 byte count, so a
         * string of one Chinese character such as 中 has length 3.
         */
        void string(int field, String s) {
            if (s == null || s.isEmpty()) return;
            bytes(field, s.getBytes(StandardCharsets.UTF_8));
        }

        /**
         * Writes one key and length per element, even for empty ones, and turns a null element
         * into an empty entry, so the element count and order survive on the wire.
         */
        void strings(int field, List<String> list) {
            for (String s : list) bytes(field, (s == null ? "" : s).getBytes(StandardCharsets.UTF_8));
        }

        /**
         * Null means absent; otherwise the sub-message is encoded first so that its byte length is
         * known before the key and length prefix are written.
         */
        void message(int field, Message m) {
            if (m != null) bytes(field, m.toByteArray());
        }
    }

    /** Reads one field after another; fields of unknown number are skipped. */
    static final class Reader {
        /**
         * Holds the bytes of one message body only; nested messages are read by their own Reader
         * over a copy returned by bytes().
         */
        private final byte[] buf;
        /**
         * Offset of the next unread byte; every read method advances it past what it consumed.
         */
        private int pos;
        /**
         * Field number and wire type of the key last read by next; parsers test them to pick how
         * to read the value.
         */
        int field;
        int type;

        Reader(byte[] buf) {
            this.buf = buf;
        }

        /**
         * Returns false only at the end of the buffer. After a true result the caller must consume
         * the value, by a read or by skip, before calling next again, or the value's bytes would
         * be taken as the next key.
         */
        boolean next() throws IOException {
            if (pos >= buf.length) return false;
            long key = varint();
            field = (int) (key >>> 3);
            type = (int) (key & 7);
            return true;
        }

        /**
         * Gathers seven-bit groups from the low end and stops at the first byte without the top
         * bit, so 0xAC 0x02 decode to 300. Running off the buffer throws, and ten bytes that all
         * have the top bit set throw as malformed once shift passes 63.
         */
        long varint() throws IOException {
            long v = 0;
            for (int shift = 0; shift < 64; shift += 7) {
                if (pos >= buf.length) throw new IOException("truncated varint");
                int b = buf[pos++];
                v |= (long) (b & 0x7F) << shift;
                if ((b & 0x80) == 0) return v;
            }
            throw new IOException("malformed varint");
        }

        /**
         * Reads n bytes least significant first; masking each with 0xFF keeps a byte above 127
         * from sign-extending into the high bits. The response types call it only from skip.
         */
        long fixed(int n) throws IOException {
            if (pos + n > buf.length) throw new IOException("truncated fixed");
            long v = 0;
            for (int i = 0; i < n; i++) v |= (long) (buf[pos++] & 0xFF) << (8 * i);
            return v;
        }

        /**
         * Reads a varint length, rejects a negative or overlong one with IOException, and returns
         * a fresh copy of the bytes, so a nested Reader never shares pos with this one.
         */
        byte[] bytes() throws IOException {
            int len = (int) varint();
            if (len < 0 || pos + len > buf.length) throw new IOException("truncated field");
            byte[] b = new byte[len];
            System.arraycopy(buf, pos, b, 0, len);
            pos += len;
            return b;
        }

        /**
         * new String with a Charset replaces malformed UTF-8 with the replacement character
         * instead of throwing.
         */
        String string() throws IOException {
            return new String(bytes(), StandardCharsets.UTF_8);
        }

        /**
         * Keeps the low 32 bits of the varint, so a negative int32 written in ten bytes comes back
         * as the same negative number.
         */
        int int32() throws IOException {
            return (int) varint();
        }

        /**
         * Consumes the current value by its wire type, so parsing carries on past unknown fields
         * and past fields whose type does not match; wire types 3 and 4 (groups) and any other
         * type throw, which makes the whole parse fail.
         */
        void skip() throws IOException {
            switch (type) {
                case VARINT:
                    varint();
                    break;
                case FIXED64:
                    fixed(8);
                    break;
                case LENGTH:
                    bytes();
                    break;
                case FIXED32:
                    fixed(4);
                    break;
                default:
                    throw new IOException("wire type " + type);
            }
        }
    }

    /**
     * Base of the request messages: each subclass writes its own fields in writeTo, and
     * toByteArray wraps that call in a fresh Writer.
     */
    abstract static class Message {
        abstract void writeTo(Writer w);

        /**
         * Encodes anew on each call, so a change made through a builder after build appears in the
         * next encoding.
         */
        public byte[] toByteArray() {
            Writer w = new Writer();
            writeTo(w);
            return w.out.toByteArray();
        }
    }

    /**
     * Copies the list and wraps the copy read-only; builders replace their list with this result
     * when build runs.
     */
    private static <T> List<T> frozen(List<T> list) {
        return Collections.unmodifiableList(new ArrayList<>(list));
    }

    // ---- request ----

    public static final class BidRequest extends Message {
        /**
         * Strings start as "" and message fields as null, and the writer leaves both out until a
         * builder sets them.
         */
        private String id = "";
        private String apiVersion = "";
        private int test;
        private List<Imp> imp = new ArrayList<>();
        private App app;
        private Device device;

        public static Builder newBuilder() {
            return new Builder();
        }

        @Override
        void writeTo(Writer w) {
            w.string(1, id);
            w.string(2, apiVersion);
            w.int64(3, test);
            for (Imp i : imp) w.message(4, i);
            w.message(5, app);
            w.message(6, device);
        }

        public static final class Builder {
            /**
             * The builder fills this one instance and build hands it out, so calling build twice
             * returns the same object.
             */
            private final BidRequest m = new BidRequest();

            public Builder setId(String v) {
                m.id = v;
                return this;
            }

            public Builder setApiVersion(String v) {
                m.apiVersion = v;
                return this;
            }

            public Builder setTest(int v) {
                m.test = v;
                return this;
            }

            public Builder addImp(Imp v) {
                m.imp.add(v);
                return this;
            }

            public Builder setApp(App v) {
                m.app = v;
                return this;
            }

            public Builder setDevice(Device v) {
                m.device = v;
                return this;
            }

            /**
             * After build the imp list is read-only, so a later addImp on this builder throws
             * UnsupportedOperationException, while the plain setters still change the built
             * message.
             */
            public BidRequest build() {
                m.imp = frozen(m.imp);
                return m;
            }
        }

        public static final class Imp extends Message {
            private String id = "";
            private String tagId = "";
            private int adCount;
            private int bidType;
            private int bidFloor;
            /**
             * Assets are written in addAsset order, each as its own field 6 entry.
             */
            private List<Asset> asset = new ArrayList<>();

            public static Builder newBuilder() {
                return new Builder();
            }

            @Override
            void writeTo(Writer w) {
                w.string(1, id);
                w.string(2, tagId);
                w.int64(3, adCount);
                w.int64(4, bidType);
                w.int64(5, bidFloor);
                for (Asset a : asset) w.message(6, a);
            }

            public static final class Builder {
                private final Imp m = new Imp();

                public Builder setId(String v) {
                    m.id = v;
                    return this;
                }

                public Builder setTagId(String v) {
                    m.tagId = v;
                    return this;
                }

                public Builder setAdCount(int v) {
                    m.adCount = v;
                    return this;
                }

                public Builder setBidType(int v) {
                    m.bidType = v;
                    return this;
                }

                public Builder setBidFloor(int v) {
                    m.bidFloor = v;
                    return this;
                }

                public Builder addAsset(Asset v) {
                    m.asset.add(v);
                    return this;
                }

                /**
                 * Freezes the asset list the same way BidRequest.Builder.build freezes imps.
                 */
                public Imp build() {
                    m.asset = frozen(m.asset);
                    return m;
                }
            }

            public static final class Asset extends Message {
                private String templateId = "";
                private int width;
                private int height;

                public static Builder newBuilder() {
                    return new Builder();
                }

                @Override
                void writeTo(Writer w) {
                    w.string(1, templateId);
                    w.int64(2, width);
                    w.int64(3, height);
                }

                public static final class Builder {
                    private final Asset m = new Asset();

                    public Builder setTemplateId(String v) {
                        m.templateId = v;
                        return this;
                    }

                    public Builder setWidth(int v) {
                        m.width = v;
                        return this;
                    }

                    public Builder setHeight(int v) {
                        m.height = v;
                        return this;
                    }

                    public Asset build() {
                        return m;
                    }
                }
            }
        }

        public static final class App extends Message {
            private String name = "";
            private String bundle = "";
            private String version = "";
            private List<String> installedApps = new ArrayList<>();

            public static Builder newBuilder() {
                return new Builder();
            }

            @Override
            void writeTo(Writer w) {
                w.string(1, name);
                w.string(2, bundle);
                w.string(3, version);
                // Each installed app becomes its own field 4 entry, kept in the order it was
                // added.
                w.strings(4, installedApps);
            }

            public static final class Builder {
                private final App m = new App();

                public Builder setName(String v) {
                    m.name = v;
                    return this;
                }

                public Builder setBundle(String v) {
                    m.bundle = v;
                    return this;
                }

                public Builder setVersion(String v) {
                    m.version = v;
                    return this;
                }

                /**
                 * Appends in iteration order and may be called more than once before build; a null
                 * iterable throws NullPointerException.
                 */
                public Builder addAllInstalledApps(Iterable<String> v) {
                    for (String s : v) m.installedApps.add(s);
                    return this;
                }

                /**
                 * Freezes installedApps, so addAllInstalledApps after build throws
                 * UnsupportedOperationException.
                 */
                public App build() {
                    m.installedApps = frozen(m.installedApps);
                    return m;
                }
            }
        }

        public static final class Device extends Message {
            /**
             * Unlike the other request types, these strings start as null; Writer.string treats
             * null like "" and leaves an unset field out.
             */
            private String ua, ip, make, model, imei, oaid, oaidMd5, osv, androidId, androidIdMd5;
            private String bootMark, updateMark, ipv6, brand, hmsCore, agVersion;
            private int deviceType, os, carrier, connectionType, screenWidth, screenHeight, ppi, screenOrientation;
            private float density;
            private Geo geo;

            public static Builder newBuilder() {
                return new Builder();
            }

            @Override
            void writeTo(Writer w) {
                w.string(1, ua);
                w.string(2, ip);
                w.int64(3, deviceType);
                w.string(4, make);
                w.string(5, model);
                w.string(6, imei);
                w.string(7, oaid);
                w.string(8, oaidMd5);
                w.int64(9, os);
                w.string(10, osv);
                w.int64(11, carrier);
                w.int64(12, connectionType);
                w.string(13, androidId);
                w.string(14, androidIdMd5);
                w.int64(15, screenWidth);
                w.int64(16, screenHeight);
                w.fixed32(17, Float.floatToIntBits(density));
                w.int64(18, ppi);
                w.int64(19, screenOrientation);
                // A null geo, the default until setGeo, writes nothing.
                w.message(20, geo);
                w.string(21, bootMark);
                w.string(22, updateMark);
                w.string(23, ipv6);
                w.string(24, brand);
                w.string(25, hmsCore);
                w.string(26, agVersion);
            }

            public static final class Builder {
                private final Device m = new Device();

                public Builder setUa(String v) {
                    m.ua = v;
                    return this;
                }

                public Builder setIp(String v) {
                    m.ip = v;
                    return this;
                }

                public Builder setDeviceType(int v) {
                    m.deviceType = v;
                    return this;
                }

                public Builder setMake(String v) {
                    m.make = v;
                    return this;
                }

                public Builder setModel(String v) {
                    m.model = v;
                    return this;
                }

                public Builder setImei(String v) {
                    m.imei = v;
                    return this;
                }

                public Builder setOaid(String v) {
                    m.oaid = v;
                    return this;
                }

                public Builder setOaidMd5(String v) {
                    m.oaidMd5 = v;
                    return this;
                }

                public Builder setOs(int v) {
                    m.os = v;
                    return this;
                }

                public Builder setOsv(String v) {
                    m.osv = v;
                    return this;
                }

                public Builder setCarrier(int v) {
                    m.carrier = v;
                    return this;
                }

                public Builder setConnectionType(int v) {
                    m.connectionType = v;
                    return this;
                }

                public Builder setAndroidId(String v) {
                    m.androidId = v;
                    return this;
                }

                public Builder setAndroidIdMd5(String v) {
                    m.androidIdMd5 = v;
                    return this;
                }

                public Builder setScreenWidth(int v) {
                    m.screenWidth = v;
                    return this;
                }

                public Builder setScreenHeight(int v) {
                    m.screenHeight = v;
                    return this;
                }

                public Builder setDensity(float v) {
                    m.density = v;
                    return this;
                }

                public Builder setPpi(int v) {
                    m.ppi = v;
                    return this;
                }

                public Builder setScreenOrientation(int v) {
                    m.screenOrientation = v;
                    return this;
                }

                public Builder setGeo(Geo v) {
                    m.geo = v;
                    return this;
                }

                public Builder setBootMark(String v) {
                    m.bootMark = v;
                    return this;
                }

                public Builder setUpdateMark(String v) {
                    m.updateMark = v;
                    return this;
                }

                public Builder setIpv6(String v) {
                    m.ipv6 = v;
                    return this;
                }

                public Builder setBrand(String v) {
                    m.brand = v;
                    return this;
                }

                public Builder setHmsCore(String v) {
                    m.hmsCore = v;
                    return this;
                }

                public Builder setAgVersion(String v) {
                    m.agVersion = v;
                    return this;
                }

                /**
                 * Device has no list to freeze, so build just returns the instance, and later
                 * setter calls still change it.
                 */
                public Device build() {
                    return m;
                }
            }

            public static final class Geo extends Message {
                private double latitude;
                private double longitude;

                public static Builder newBuilder() {
                    return new Builder();
                }

                @Override
                void writeTo(Writer w) {
                    // doubleToLongBits keeps the exact IEEE 754 bit pattern, so the receiver reads
                    // the same double back.
                    w.fixed64(1, Double.doubleToLongBits(latitude));
                    w.fixed64(2, Double.doubleToLongBits(longitude));
                }

                public static final class Builder {
                    private final Geo m = new Geo();

                    public Builder setLatitude(double v) {
                        m.latitude = v;
                        return this;
                    }

                    public Builder setLongitude(double v) {
                        m.longitude = v;
                        return this;
                    }

                    public Geo build() {
                        return m;
                    }
                }
            }
        }
    }

    // ---- response ----

    public static final class BidResponse {
        private String id = "";
        /**
         * Filled only during parsing; callers get an unmodifiable view of it.
         */
        private final List<SeatBid> seatBid = new ArrayList<>();

        /** Throws IOException for bytes that are not a well-formed message. */
        public static BidResponse parseFrom(byte[] data) throws IOException {
            BidResponse m = new BidResponse();
            Reader r = new Reader(data);
            while (r.next()) {
                // Fields 1 and 2 are taken only with wire type LENGTH, and anything else is
                // skipped. A repeated id keeps the last value. Each seat bid is parsed from its
                // copied slice at once, so an error deep inside still makes parseFrom throw with
                // no partial result.
                if (r.field == 1 && r.type == LENGTH) m.id = r.string();
                else if (r.field == 2 && r.type == LENGTH) m.seatBid.add(SeatBid.parse(r.bytes()));
                else r.skip();
            }
            return m;
        }

        /**
         * Returns "" when the response carried no field 1.
         */
        public String getId() {
            return id;
        }

        /**
         * Returns a read-only view of the live list rather than a copy.
         */
        public List<SeatBid> getSeatBidList() {
            return Collections.unmodifiableList(seatBid);
        }

        public static final class SeatBid {
            private final List<Bid> bid = new ArrayList<>();

            static SeatBid parse(byte[] data) throws IOException {
                SeatBid m = new SeatBid();
                Reader r = new Reader(data);
                while (r.next()) {
                    // Only field 1 sent as LENGTH counts as a bid; an empty slice yields a seat
                    // with no bids.
                    if (r.field == 1 && r.type == LENGTH) m.bid.add(Bid.parse(r.bytes()));
                    else r.skip();
                }
                return m;
            }

            public List<Bid> getBidList() {
                return Collections.unmodifiableList(bid);
            }
        }

        /**
         * One parsed bid; every getter answers a value even for absent fields: "" for strings, 0
         * for numbers, and an empty Adm or list otherwise.
         */
        public static final class Bid {
            private String id = "";
            private String impId = "";
            private long price;
            private String nurl = "";
            /**
             * Starts as an empty Adm, so getAdm never returns null even when field 5 is absent.
             */
            private Adm adm = new Adm();
            private final List<String> impTrackers = new ArrayList<>();
            private final List<String> clkTrackers = new ArrayList<>();
            private final List<Tracking> tracking = new ArrayList<>();

            static Bid parse(byte[] data) throws IOException {
                Bid m = new Bid();
                Reader r = new Reader(data);
                while (r.next()) {
                    // Only LENGTH and VARINT keys reach the numbered cases; a FIXED32 or FIXED64
                    // key maps to 0, which has no case and goes to skip.
                    switch (r.type == LENGTH || r.type == VARINT ? r.field : 0) {
                        case 1:
                            m.id = r.string();
                            break;
                        case 2:
                            m.impId = r.string();
                            break;
                        case 3:
                            // price is int64, so the whole varint is kept without narrowing to
                            // int.
                            m.price = r.varint();
                            break;
                        case 4:
                            m.nurl = r.string();
                            break;
                        case 5:
                            // A second field 5 replaces the first Adm rather than merging into it.
                            m.adm = Adm.parse(r.bytes());
                            break;
                        case 6:
                            // Repeated trackers accumulate in arrival order, one string per field
                            // entry.
                            m.impTrackers.add(r.string());
                            break;
                        case 7:
                            m.clkTrackers.add(r.string());
                            break;
                        case 8:
                            m.tracking.add(Tracking.parse(r.bytes()));
                            break;
                        default:
                            r.skip();
                    }
                }
                return m;
            }

            public String getId() {
                return id;
            }

            public String getImpId() {
                return impId;
            }

            public long getPrice() {
                return price;
            }

            public String getNurl() {
                return nurl;
            }

            public Adm getAdm() {
                return adm;
            }

            public List<String> getImpTrackersList() {
                return Collections.unmodifiableList(impTrackers);
            }

            public List<String> getClkTrackersList() {
                return Collections.unmodifiableList(clkTrackers);
            }

            public List<Tracking> getTrackingList() {
                return Collections.unmodifiableList(tracking);
            }

            public static final class Adm {
                private String title = "";
                private String desc = "";
                /**
                 * Absent sub-messages default to empty instances with url "" and sizes 0, so
                 * getIcon().getUrl() needs no null check.
                 */
                private Image icon = new Image();
                private final List<Image> image = new ArrayList<>();
                private Video video = new Video();
                private App app = new App();
                private String deepLink = "";
                private String landingSite = "";
                private int interactionType;

                /**
                 * Follows Bid.parse: LENGTH and VARINT keys choose a case by number, other wire
                 * types are skipped, and nested Image, Video and App slices are parsed at once.
                 */
                static Adm parse(byte[] data) throws IOException {
                    Adm m = new Adm();
                    Reader r = new Reader(data);
                    while (r.next()) {
                        switch (r.type == LENGTH || r.type == VARINT ? r.field : 0) {
                            case 1:
                                m.title = r.string();
                                break;
                            case 2:
                                m.desc = r.string();
                                break;
                            case 3:
                                m.icon = Image.parse(r.bytes());
                                break;
                            case 4:
                                // Each field 4 appends one image, so index 0 is the first image in
                                // the bytes.
                                m.image.add(Image.parse(r.bytes()));
                                break;
                            case 5:
                                m.video = Video.parse(r.bytes());
                                break;
                            case 6:
                                m.app = App.parse(r.bytes());
                                break;
                            case 7:
                                m.deepLink = r.string();
                                break;
                            case 8:
                                m.landingSite = r.string();
                                break;
                            case 9:
                                // int32 narrows the varint to its low 32 bits.
                                m.interactionType = r.int32();
                                break;
                            default:
                                r.skip();
                        }
                    }
                    return m;
                }

                public String getTitle() {
                    return title;
                }

                public String getDesc() {
                    return desc;
                }

                public Image getIcon() {
                    return icon;
                }

                public List<Image> getImageList() {
                    return Collections.unmodifiableList(image);
                }

                /**
                 * Indexes the live list directly, so an index outside 0 to size minus 1 throws
                 * IndexOutOfBoundsException; getImageList().size() gives the bound.
                 */
                public Image getImage(int index) {
                    return image.get(index);
                }

                public Video getVideo() {
                    return video;
                }

                public App getApp() {
                    return app;
                }

                public String getDeepLink() {
                    return deepLink;
                }

                public String getLandingSite() {
                    return landingSite;
                }

                public int getInteractionType() {
                    return interactionType;
                }

                public static final class Image {
                    private String url = "";
                    private int width;
                    private int height;

                    static Image parse(byte[] data) throws IOException {
                        Image m = new Image();
                        Reader r = new Reader(data);
                        while (r.next()) {
                            // This parser matches number and wire type together, so a width sent
                            // as LENGTH is skipped and the width stays 0.
                            if (r.field == 1 && r.type == LENGTH) m.url = r.string();
                            else if (r.field == 2 && r.type == VARINT) m.width = r.int32();
                            else if (r.field == 3 && r.type == VARINT) m.height = r.int32();
                            else r.skip();
                        }
                        return m;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public int getWidth() {
                        return width;
                    }

                    public int getHeight() {
                        return height;
                    }
                }

                public static final class Video {
                    private String videoUrl = "";
                    private int width;
                    private int height;

                    static Video parse(byte[] data) throws IOException {
                        Video m = new Video();
                        Reader r = new Reader(data);
                        while (r.next()) {
                            // Follows the same rules as Image: a field that arrives with another
                            // wire type is skipped and keeps its default.
                            if (r.field == 1 && r.type == LENGTH) m.videoUrl = r.string();
                            else if (r.field == 2 && r.type == VARINT) m.width = r.int32();
                            else if (r.field == 3 && r.type == VARINT) m.height = r.int32();
                            else r.skip();
                        }
                        return m;
                    }

                    public String getVideoUrl() {
                        return videoUrl;
                    }

                    public int getWidth() {
                        return width;
                    }

                    public int getHeight() {
                        return height;
                    }
                }

                /**
                 * All nine fields default to "" or 0 when absent.
                 */
                public static final class App {
                    private String appName = "";
                    private String appDeveloper = "";
                    private String appVersion = "";
                    private String packageName = "";
                    private long packageSize;
                    private String downloadUrl = "";
                    private String appPermissionUrl = "";
                    private String appPrivacyPolicy = "";
                    private String appFunctionUrl = "";

                    static App parse(byte[] data) throws IOException {
                        App m = new App();
                        Reader r = new Reader(data);
                        while (r.next()) {
                            // Uses the same switch as Bid: only LENGTH and VARINT keys reach a
                            // case.
                            switch (r.type == LENGTH || r.type == VARINT ? r.field : 0) {
                                case 1:
                                    m.appName = r.string();
                                    break;
                                case 2:
                                    m.appDeveloper = r.string();
                                    break;
                                case 3:
                                    m.appVersion = r.string();
                                    break;
                                case 4:
                                    m.packageName = r.string();
                                    break;
                                case 5:
                                    // packageSize is int64 and keeps the full varint.
                                    m.packageSize = r.varint();
                                    break;
                                case 6:
                                    m.downloadUrl = r.string();
                                    break;
                                case 7:
                                    m.appPermissionUrl = r.string();
                                    break;
                                case 8:
                                    m.appPrivacyPolicy = r.string();
                                    break;
                                case 9:
                                    m.appFunctionUrl = r.string();
                                    break;
                                default:
                                    r.skip();
                            }
                        }
                        return m;
                    }

                    public String getAppName() {
                        return appName;
                    }

                    public String getAppDeveloper() {
                        return appDeveloper;
                    }

                    public String getAppVersion() {
                        return appVersion;
                    }

                    public String getPackageName() {
                        return packageName;
                    }

                    public long getPackageSize() {
                        return packageSize;
                    }

                    public String getDownloadUrl() {
                        return downloadUrl;
                    }

                    public String getAppPermissionUrl() {
                        return appPermissionUrl;
                    }

                    public String getAppPrivacyPolicy() {
                        return appPrivacyPolicy;
                    }

                    public String getAppFunctionUrl() {
                        return appFunctionUrl;
                    }
                }
            }

            /**
             * An event name paired with its url, both "" when absent.
             */
            public static final class Tracking {
                private String event = "";
                private String url = "";

                static Tracking parse(byte[] data) throws IOException {
                    Tracking m = new Tracking();
                    Reader r = new Reader(data);
                    while (r.next()) {
                        // Both fields must arrive as LENGTH; a repeated event or url keeps its
                        // last value.
                        if (r.field == 1 && r.type == LENGTH) m.event = r.string();
                        else if (r.field == 2 && r.type == LENGTH) m.url = r.string();
                        else r.skip();
                    }
                    return m;
                }

                public String getEvent() {
                    return event;
                }

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
