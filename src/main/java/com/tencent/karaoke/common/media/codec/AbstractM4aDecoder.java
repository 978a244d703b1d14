/*
 * Abstract contract for an M4A decoder that subclasses implement: opening a file by name or by
 * path and name, decoding into caller-supplied byte arrays, seeking, reporting time and duration,
 * exposing stream information, and releasing.
 */
package com.tencent.karaoke.common.media.codec;

import com.tencent.karaoke.common.media.M4AInformation;

public abstract class AbstractM4aDecoder {

    public abstract int init(String fileName);
    public abstract int init(String pathName, String fileName);
    public abstract int decode(int pos, byte[] data);
    public abstract int decode(int inputPos, byte[] inputData, int nChannels, byte[] outputData);
    public abstract int release();
    public abstract int getCurrentTime();
    public abstract int getDuration();
    public abstract int seekTo(int seekTimeMs);

    public abstract M4AInformation getAudioInformation();

}
