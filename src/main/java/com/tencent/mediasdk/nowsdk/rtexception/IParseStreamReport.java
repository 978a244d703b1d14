package com.tencent.mediasdk.nowsdk.rtexception;

/**
 * Told each frame cut from a stream and each error met while parsing it.
 */
public interface IParseStreamReport {
    void onExtraFrameCalled(byte[] content, int length);

    void onParseStreamError(boolean fatal, int errorCode);
}
