package com.tencent.mediasdk.common;

import android.os.Build;

/**
 * Device checks of the media SDK's video paths.
 */
public class CodecHelper {
    /** Panorama (360) video draws decoded frames through an external OES texture, from API 18 on. */
    public static boolean isPanoramaSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }
}
