/*
 * Scans the device's regular codec list once and caches in supported whether any decoder outside
 * the OMX.google. and c2.android. software families lists video/avc; later calls return the cached
 * answer without scanning again.
 */
package com.tencent.mediasdk.nowsdk.video;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/**
 * Whether the device has a hardware-capable H.264 decoder for the Now SDK's streams.
 */
public class AVCDecoderHelper {
    private static Boolean supported;

    public static synchronized boolean isSupportAVCCodec() {
        if (supported == null) {
            boolean found = false;
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                // Encoders and the platform's software codecs are skipped, so a device with only
                // those reports false.
                if (info.isEncoder() || info.getName().startsWith("OMX.google.") || info.getName().startsWith("c2.android.")) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    if ("video/avc".equalsIgnoreCase(type)) {
                        found = true;
                    }
                }
            }
            supported = found;
        }
        return supported;
    }
}
