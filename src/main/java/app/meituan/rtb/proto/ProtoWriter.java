package app.meituan.rtb.proto;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes a protocol-buffers message in the wire format: each field is its number and wire type,
 * then a varint or a length-delimited value. Empty strings and zero numbers are left out, as proto3
 * leaves out default values.
 */
public class ProtoWriter {

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public ProtoWriter int64(int field, long value) {
        if (value != 0) {
            tag(field, 0);
            varint(value);
        }
        return this;
    }

    public ProtoWriter bool(int field, boolean value) {
        return int64(field, value ? 1 : 0);
    }

    public ProtoWriter string(int field, String value) {
        if (value != null && !value.isEmpty()) {
            bytes(field, value.getBytes(StandardCharsets.UTF_8));
        }
        return this;
    }

    public ProtoWriter message(int field, ProtoWriter message) {
        if (message != null) {
            bytes(field, message.toByteArray());
        }
        return this;
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }

    private void bytes(int field, byte[] value) {
        tag(field, 2);
        varint(value.length);
        out.write(value, 0, value.length);
    }

    private void tag(int field, int wireType) {
        varint(((long) field << 3) | wireType);
    }

    private void varint(long value) {
        while ((value & ~0x7FL) != 0) {
            out.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }
}
