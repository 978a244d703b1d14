package com.tencent.mediasdk.nowsdk.rtexception;

/**
 * Told the stream address a downloader is configured with ("Video" or "Audio"), to report a bad one.
 */
public interface IConfigureParamReport {
    void onCDNUrlInvalid(String type, String url, long id);
}
