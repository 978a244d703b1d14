package com.tencent.falco.utils;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads big-endian fields from a binary frame, in order.
 */
public class InBuffer {
    public final DataInputStream in;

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

    /**
     * Fills as much of the array as the frame still holds; the count read, or -1 at the end.
     */
    public int readBytes(byte[] bytes) throws IOException {
        return in.read(bytes);
    }
}
