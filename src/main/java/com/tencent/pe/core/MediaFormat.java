/*
 * Maps media format codes to readable names. It holds fixed video and audio constants and hands
 * out further codes at runtime, starting at 0x401, for externally named formats. The map is built
 * lazily on first access.
 */
package com.tencent.pe.core;

import java.util.HashMap;
import java.util.Map;

public class MediaFormat {
    public static final int MEDIA_BUFFER_TYPE_NONE = 0;

    public static final int VIDEO_FORMAT_RGB = 0x21;
    public static final int VIDEO_FORMAT_RGBA = 0x22;
    public static final int VIDEO_FORMAT_YUV420 = 0x23;
    public static final int VIDEO_FORMAT_NV21 = 0x24;
    public static final int VIDEO_FORMAT_SURFACE = 0x25;

    public static final int AUDIO_FORMAT_PCM = 0x81;

    public static Map<Integer, String> sFormatMaps;

    public static int sCurFormatValue = 0x401;

    /**
     * Builds a new map each time it is called, which discards any external formats registered
     * before.
     */
    public static void initMediaFormatMaps() {
        sFormatMaps = new HashMap<>();
        sFormatMaps.put((Integer) MEDIA_BUFFER_TYPE_NONE, "MEDIA_BUFFER_TYPE_NONE");
        sFormatMaps.put((Integer) VIDEO_FORMAT_RGB, "VIDEO_FORMAT_RGB");
        sFormatMaps.put((Integer) VIDEO_FORMAT_RGBA, "VIDEO_FORMAT_RGBA");
        sFormatMaps.put((Integer) VIDEO_FORMAT_YUV420, "VIDEO_FORMAT_YUV420");
        sFormatMaps.put((Integer) VIDEO_FORMAT_NV21, "VIDEO_FORMAT_NV21");
        sFormatMaps.put((Integer) VIDEO_FORMAT_SURFACE, "VIDEO_FORMAT_SURFACE");
        sFormatMaps.put((Integer) AUDIO_FORMAT_PCM, "AUDIO_FORMAT_PCM");
    }

    /**
     * Builds the built-in entries on first access and returns the live map afterwards.
     */
    public static Map getMediaFormatMaps() {
        if (sFormatMaps == null) {
            initMediaFormatMaps();
        }
        return sFormatMaps;
    }

    /**
     * Returns the current counter and then advances it. The first call returns 0x401 and the next
     * 0x402, and duplicate names still get distinct codes. The built-in entries are loaded first
     * if the map does not exist yet.
     */
    public static int addExternalMediaFormat(String name) {
        if (sFormatMaps == null) {
            initMediaFormatMaps();
        }
        sFormatMaps.put(sCurFormatValue, name);
        return sCurFormatValue++;
    }
}
