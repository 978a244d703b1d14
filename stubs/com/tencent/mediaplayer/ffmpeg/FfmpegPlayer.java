// Stand-in for the QQ music decoder's (com.tencent.mediaplayer) FFmpeg decoder: the native codec
// isn't available, so decoding hands on to Android's MediaExtractor/MediaCodec through the
// karaoke M4A decoder, which reads any audio file Android can.
package com.tencent.mediaplayer.ffmpeg;

import com.tencent.karaoke.common.media.M4AInformation;
import com.tencent.karaoke.common.media.codec.M4aDecoder;
import com.tencent.mediaplayer.AudioInformation;
import com.tencent.mediaplayer.BaseDecoder;

public class FfmpegPlayer extends BaseDecoder {
    private final M4aDecoder decoder = new M4aDecoder();
    private byte[] scratch = new byte[0];

    @Override
    public int init(String path, boolean isEncrypted) {
        return decoder.init(path);
    }

    @Override
    public AudioInformation getAudioInformation() {
        M4AInformation info = decoder.getAudioInformation();
        return info == null ? null : new AudioInformation(info.getSampleRate(), info.getChannels(), info.getDuration());
    }

    /** len and the answer count bytes. */
    @Override
    public int decodeData(int len, short[] data) {
        int bytes = Math.min(len, data.length * 2);
        if (scratch.length < bytes) {
            scratch = new byte[bytes];
        }
        int n = decoder.decode(bytes, scratch);
        if (n <= 0) {
            return n;
        }
        for (int i = 0; i + 1 < n; i += 2) {
            data[i / 2] = (short) ((scratch[i] & 0xff) | (scratch[i + 1] << 8));
        }
        return n;
    }

    @Override
    public long getCurrentTime() {
        return decoder.getCurrentTime();
    }

    @Override
    public int seekTo(int ms) {
        return decoder.seekTo(ms);
    }
}
