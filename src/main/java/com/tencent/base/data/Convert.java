package com.tencent.base.data;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Arrays;

/** Numbers, strings and addresses to and from bytes in network byte order, and stream reads. */
public class Convert {
    static final Charset UTF8 = Charset.forName("UTF-8");

    public static byte[] shortToBytes(short v) {
        return new byte[]{(byte) (v >> 8), (byte) v};
    }

    public static byte[] intToBytes(int v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    public static byte[] longToBytes(long v) {
        byte[] b = new byte[8];
        for (int i = 7; i >= 0; i--) {
            b[i] = (byte) v;
            v >>= 8;
        }
        return b;
    }

    /** Two bytes as an unsigned number. */
    public static int shortBytesToInt(byte[] b) {
        return ((b[0] & 0xFF) << 8) | (b[1] & 0xFF);
    }

    public static int bytesToInt(byte[] b) {
        return ((b[0] & 0xFF) << 24) | ((b[1] & 0xFF) << 16) | ((b[2] & 0xFF) << 8) | (b[3] & 0xFF);
    }

    public static long bytesToLong(byte[] b) {
        long v = 0;
        for (int i = 0; i < 8; i++) {
            v = (v << 8) | (b[i] & 0xFF);
        }
        return v;
    }

    /** Four bytes as a dotted IPv4 address. */
    public static String bytesToIp(byte[] b) {
        return (b[0] & 0xFF) + "." + (b[1] & 0xFF) + "." + (b[2] & 0xFF) + "." + (b[3] & 0xFF);
    }

    /** UTF-8; null for null. */
    public static String bytesToString(byte[] b) {
        return b == null ? null : new String(b, UTF8);
    }

    public static byte[] stringToBytes(String s) {
        return s == null ? null : s.getBytes(UTF8);
    }

    public static boolean bytesEquals(byte[] a, byte[] b) {
        return Arrays.equals(a, b);
    }

    /** The next n bytes of the stream; IOException when it ends before. */
    public static byte[] readBytes(InputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        readInto(in, b, 0, n);
        return b;
    }

    /** Fills buf[off, off+len) from the stream; IOException when it ends before. */
    public static void readInto(InputStream in, byte[] buf, int off, int len) throws IOException {
        int done = 0;
        while (done < len) {
            int n = in.read(buf, off + done, len - done);
            if (n < 0) {
                throw new IOException("stream ended after " + done + " of " + len + " bytes");
            }
            done += n;
        }
    }
}
