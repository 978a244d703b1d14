// Stand-in for ThumbPlayer's download proxy (com.tencent.thumbplayer) player listener.
package com.tencent.thumbplayer.core.downloadproxy.api;

public interface ITPPlayListener {
    long getPlayerBufferLength();

    long getCurrentPosition();

    int getCurrentPlayClipNo();

    long getAdvRemainTime();

    Object getPlayInfo(long key);

    Object getPlayInfo(String key);

    Object onPlayCallback(int msgType, Object ext1, Object ext2, Object ext3, Object ext4);
}
