package com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 digests of downloaded resource files, to check them against the published ones. */
public class MD5Utils {

    /** The file's MD5 digest; null when it can't be read. */
    public static byte[] getFileMd5(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            return md.digest();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    /** The byte as two lower-case hex digits. */
    public static String byteToHex(byte b) {
        return String.format("%02x", b & 0xFF);
    }
}
