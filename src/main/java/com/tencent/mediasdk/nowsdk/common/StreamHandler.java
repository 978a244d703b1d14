package com.tencent.mediasdk.nowsdk.common;

/**
 * Takes the bytes of a stream as a download channel receives them.
 */
public interface StreamHandler {
    boolean onPrepared(int code);

    void onReceive(byte[] content, int pos, int len);

    void onCompleted(int code);
}
