// Stand-in for the QT framework's (com.tencent.qt.framework) byte-stream helper: reads unsigned
// big-endian (network order) or little-endian integers, raw bytes, NUL-ended strings and
// length-prefixed blocks from streams and arrays.
package com.tencent.qt.framework.util;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class IOUtils {

    private static int readByte(InputStream in) throws IOException {
        int b = in.read();
        if (b < 0) {
            throw new EOFException();
        }
        return b;
    }

    public static byte[] readBytes(InputStream in, int len) throws IOException {
        byte[] data = new byte[len];
        int off = 0;
        while (off < len) {
            int n = in.read(data, off, len - off);
            if (n < 0) {
                throw new EOFException();
            }
            off += n;
        }
        return data;
    }

    public static int readShort(InputStream in, boolean networkOrder) throws IOException {
        int b0 = readByte(in);
        int b1 = readByte(in);
        return networkOrder ? (b0 << 8) | b1 : (b1 << 8) | b0;
    }

    public static int readShort(InputStream in) throws IOException {
        return readShort(in, true);
    }

    public static long readInt(InputStream in, boolean networkOrder) throws IOException {
        return parseInteger(readBytes(in, 4), networkOrder);
    }

    public static long readInt(InputStream in) throws IOException {
        return readInt(in, true);
    }

    public static int parseShort(byte[] data, boolean networkOrder) {
        int b0 = data[0] & 0xff;
        int b1 = data.length > 1 ? data[1] & 0xff : 0;
        return networkOrder ? (data.length > 1 ? (b0 << 8) | b1 : b0) : (b1 << 8) | b0;
    }

    public static long parseInteger(byte[] data, boolean networkOrder) {
        long value = 0;
        int n = Math.min(4, data.length);
        for (int i = 0; i < n; i++) {
            int b = (networkOrder ? data[i] : data[n - 1 - i]) & 0xff;
            value = (value << 8) | b;
        }
        return value;
    }

    public static String readCString(InputStream in, String charset) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) > 0) {
            out.write(b);
        }
        return new String(out.toByteArray(), charset);
    }

    /** Reads a 2-byte length, then that many bytes. */
    public static byte[] readWLenData(InputStream in, boolean networkOrder) throws IOException {
        return readBytes(in, readShort(in, networkOrder));
    }
}
