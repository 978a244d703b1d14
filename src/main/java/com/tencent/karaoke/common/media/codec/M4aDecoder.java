package com.tencent.karaoke.common.media.codec;

import com.tencent.karaoke.common.media.M4AInformation;

import java.io.IOException;

/**
 * M4A decoder of the karaoke player: one file (a song), or two at once (the original vocal and the
 * accompaniment) decoded side by side. Methods answer 0 on success and a negative code on failure.
 */
public class M4aDecoder extends AbstractM4aDecoder {
    public static final int ERROR_OPEN = -1;
    public static final int ERROR_STATE = -2;

    private PcmFileDecoder main;
    private PcmFileDecoder second;

    @Override
    public int init(String fileName) {
        release();
        main = new PcmFileDecoder();
        try {
            main.open(fileName);
            return 0;
        } catch (IOException | RuntimeException e) {
            release();
            return ERROR_OPEN;
        }
    }

    @Override
    public int init(String pathName, String fileName) {
        int ret = init(pathName);
        if (ret != 0) {
            return ret;
        }
        second = new PcmFileDecoder();
        try {
            second.open(fileName);
            return 0;
        } catch (IOException | RuntimeException e) {
            release();
            return ERROR_OPEN;
        }
    }

    @Override
    public int decode(int pos, byte[] data) {
        if (main == null) {
            return ERROR_STATE;
        }
        return main.read(data, pos);
    }

    /**
     * Two-file mode: fills inputData from the original and outputData from the accompaniment;
     * answers the shorter of the two counts.
     */
    @Override
    public int decode(int inputPos, byte[] inputData, int nChannels, byte[] outputData) {
        if (main == null || second == null) {
            return ERROR_STATE;
        }
        int first = main.read(inputData, inputPos);
        int other = second.read(outputData, inputPos);
        return Math.min(first, other);
    }

    @Override
    public int release() {
        if (main != null) {
            main.release();
            main = null;
        }
        if (second != null) {
            second.release();
            second = null;
        }
        return 0;
    }

    @Override
    public int getCurrentTime() {
        return main == null ? 0 : (int) main.currentTimeMs();
    }

    @Override
    public int getDuration() {
        return main == null ? 0 : (int) main.durationMs;
    }

    @Override
    public int seekTo(int seekTimeMs) {
        if (main == null) {
            return ERROR_STATE;
        }
        main.seekTo(seekTimeMs);
        if (second != null) {
            second.seekTo(seekTimeMs);
        }
        return 0;
    }

    @Override
    public M4AInformation getAudioInformation() {
        if (main == null) {
            return null;
        }
        return new M4AInformation(main.sampleRate, main.channels, main.durationMs);
    }
}
