package com.tencent.livesdk.soentry.sign;

/**
 * Gives the download url of a so package file.
 */
public interface ISigner {
    String sign(String baseUrl, String fileName);
}
