/*
 * Parses the whole byte array in the constructor and groups every value by field number, in the
 * order the values arrive. Scalar accessors take a field's last value, as protobuf lets the last
 * one win. The list accessors take every value. A missing field, or a value of another wire type,
 * gives 0, an empty string or an empty list. Nested messages are kept as bytes and parsed only
 * when messages() is called, each into a new reader. A malformed message throws.
 */
package app.meituan.rtb.proto;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a protocol-buffers message in the wire format into its fields: varints as Long,
 * length-delimited values as byte[] (a string or a nested message), fixed values as Long. A
 * repeated field keeps every value in order.
 */
public class ProtoReader {

    private final Map<Integer, List<Object>> fields = new HashMap<>();

    /**
     * @throws IllegalArgumentException when the bytes are not a well-formed message
     */
    public ProtoReader(byte[] data) {
        // A one-element array, so that varint and fixed can move the shared cursor forward.
        int[] pos = {0};
        while (pos[0] < data.length) {
            long tag = varint(data, pos);
            // The tag is the field number shifted left by 3, OR'd with the wire type: tag 0x12
            // (18) gives field 2 with wire type 2.
            int field = (int) (tag >>> 3);
            Object value;
            switch ((int) (tag & 7)) {
                case 0:
                    value = varint(data, pos);
                    break;
                case 1:
                    value = fixed(data, pos, 8);
                    break;
                case 2:
                    // A very large length may turn negative when cast to int; the check below
                    // rejects it.
                    int length = (int) varint(data, pos);
                    if (length < 0 || pos[0] + length > data.length) {
                        throw new IllegalArgumentException("truncated field " + field);
                    }
                    byte[] bytes = new byte[length];
                    System.arraycopy(data, pos[0], bytes, 0, length);
                    pos[0] += length;
                    value = bytes;
                    break;
                case 5:
                    value = fixed(data, pos, 4);
                    break;
                // Wire types 3 and 4 (groups), 6 and 7 are not read and make the whole parse fail.
                default:
                    throw new IllegalArgumentException("wire type " + (tag & 7));
            }
            List<Object> values = fields.get(field);
            if (values == null) {
                values = new ArrayList<>();
                fields.put(field, values);
            }
            values.add(value);
        }
    }

    public long int64(int field) {
        Object value = last(field);
        // A field that arrived as length-delimited bytes reads as 0, not as an error.
        return value instanceof Long ? (Long) value : 0;
    }

    public int int32(int field) {
        // Keeps the low 32 bits, so a negative int32 written as a 10-byte varint comes back as the
        // same negative number.
        return (int) int64(field);
    }

    public String string(int field) {
        Object value = last(field);
        return value instanceof byte[] ? new String((byte[]) value, StandardCharsets.UTF_8) : "";
    }

    public List<String> strings(int field) {
        List<String> list = new ArrayList<>();
        for (Object value : values(field)) {
            if (value instanceof byte[]) {
                list.add(new String((byte[]) value, StandardCharsets.UTF_8));
            }
        }
        return list;
    }

    public List<ProtoReader> messages(int field) {
        List<ProtoReader> list = new ArrayList<>();
        // Each call parses the bytes again and may throw IllegalArgumentException when a value is
        // not a well-formed message.
        for (Object value : values(field)) {
            if (value instanceof byte[]) {
                list.add(new ProtoReader((byte[]) value));
            }
        }
        return list;
    }

    private List<Object> values(int field) {
        List<Object> values = fields.get(field);
        return values == null ? Collections.emptyList() : values;
    }

    /**
     * Null when the field is absent; callers map that to their own default.
     */
    private Object last(int field) {
        List<Object> values = values(field);
        return values.isEmpty() ? null : values.get(values.size() - 1);
    }

    private static long varint(byte[] data, int[] pos) {
        long result = 0;
        // Reads at most 10 bytes (shifts 0 to 63); the low 7 bits of each byte come first.
        for (int shift = 0; shift < 64; shift += 7) {
            if (pos[0] >= data.length) {
                throw new IllegalArgumentException("truncated varint");
            }
            byte b = data[pos[0]++];
            // Bytes 0xAC 0x02 give 0x2C | (0x02 << 7) = 44 + 256 = 300.
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        // Reached when ten bytes all carry the continuation bit.
        throw new IllegalArgumentException("malformed varint");
    }

    private static long fixed(byte[] data, int[] pos, int size) {
        if (pos[0] + size > data.length) {
            throw new IllegalArgumentException("truncated fixed value");
        }
        long result = 0;
        for (int i = 0; i < size; i++) {
            // Little-endian: bytes 01 00 00 00 read as 1; an 8-byte value can come out negative.
            result |= (long) (data[pos[0]++] & 0xFF) << (8 * i);
        }
        return result;
    }
}
