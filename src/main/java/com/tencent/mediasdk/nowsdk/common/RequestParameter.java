package com.tencent.mediasdk.nowsdk.common;

/**
 * Base of the parameters a CDN downloader is configured with.
 */
public class RequestParameter {
}
