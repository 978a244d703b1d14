package com.tencent.mediasdk.nowsdk.voice;

/**
 * Takes each voice frame a voice downloader receives: its bytes, length, sequence, the anchor's uin
 * and a time.
 */
public interface IAudioInterface {
    void onFrame(byte[] content, int length, short seq, long anchorUin, long time);
}
