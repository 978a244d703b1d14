package com.tencent.hy.common.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** Writes the fields of a packed (network byte order) message in turn; toByteArray gives the message. */
public class OutBuffer {
    final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    final DataOutputStream out = new DataOutputStream(bytes);

    public void writeShort(int value) throws IOException {
        out.writeShort(value);
    }

    public void writeInt(int value) throws IOException {
        out.writeInt(value);
    }

    public void writeLong(long value) throws IOException {
        out.writeLong(value);
    }

    /** Null writes nothing. */
    public void writeBytes(byte[] data) throws IOException {
        if (data != null) {
            out.write(data);
        }
    }

    /** The bytes led by their 2-byte length. */
    public void writeBytesWithLength(byte[] data) throws IOException {
        out.writeShort(data.length);
        out.write(data);
    }

    public byte[] toByteArray() {
        return bytes.toByteArray();
    }
}
