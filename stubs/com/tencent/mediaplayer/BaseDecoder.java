// Stand-in for the QQ music decoder's (com.tencent.mediaplayer) decoder base.
package com.tencent.mediaplayer;

public abstract class BaseDecoder {
    public abstract int init(String path, boolean isEncrypted);

    public abstract AudioInformation getAudioInformation();

    public abstract int decodeData(int len, short[] data);

    public abstract long getCurrentTime();

    public abstract int seekTo(int ms);
}
