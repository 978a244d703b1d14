/*
 * Computes a file's MD5 digest by streaming the file through MessageDigest in 8 KB chunks, then
 * hex-encodes the digest with HexUtil.
 */
package com.tencent.falco.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    /**
     * Lower-case hex MD5 of the file, or "" when it cannot be read.
     */
    public static String getFileMd5(String path) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(path);
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) > 0) {
                    digest.update(buffer, 0, count);
                }
            } finally {
                in.close();
            }
            // A 16-byte digest becomes 32 hex characters; an empty file still yields a full
            // digest, not "".
            return HexUtil.bytesToHexString(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        }
    }
}
