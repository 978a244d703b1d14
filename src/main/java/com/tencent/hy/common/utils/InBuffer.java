package com.tencent.hy.common.utils;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads the fields of a packed (network byte order) message in turn: bytes, shorts, ints, longs and
 * strings led by their 2-byte length.
 */
public class InBuffer {
    final DataInputStream in;

    public InBuffer(byte[] data) {
        in = new DataInputStream(new ByteArrayInputStream(data));
    }

    public byte readByte() throws IOException {
        return in.readByte();
    }

    public int readInt() throws IOException {
        return in.readInt();
    }

    public long readLong() throws IOException {
        return in.readLong();
    }

    public int readUnsignedShort() throws IOException {
        return in.readUnsignedShort();
    }

    public long readUnsignedInt() throws IOException {
        return in.readInt() & 0xFFFFFFFFL;
    }

    /** The 2-byte length that leads a block of bytes. */
    public int readLength() throws IOException {
        return in.readUnsignedShort();
    }

    /** Fills the array from the next bytes; returns how many were read. */
    public int readBytes(byte[] bytes) throws IOException {
        in.readFully(bytes);
        return bytes.length;
    }

    /** A UTF-8 string led by its 2-byte length. */
    public String readString() throws IOException {
        byte[] b = new byte[readLength()];
        in.readFully(b);
        return new String(b, "UTF-8");
    }
}
