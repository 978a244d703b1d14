package com.tencent.ilivesdk.avpreloadservice;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AVPreloadUtils {
    /**
     * The key of a stream URL: its MD5 in hex, so it can name both the proxy task and the cached
     * flv file.
     */
    public static String getUrlKey(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes());
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(url.hashCode());
        }
    }
}
