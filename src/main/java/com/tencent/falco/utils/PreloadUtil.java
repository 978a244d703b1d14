package com.tencent.falco.utils;

public class PreloadUtil {
    public static final String DOWNLOAD_PROXY_CLASS =
        "com.tencent.thumbplayer.core.downloadproxy.api.TPDownloadProxyFactory";

    /**
     * Preloading needs the player's download proxy; it is on when that library is in the build.
     */
    public static boolean isPreloadEnabled() {
        try {
            Class.forName(DOWNLOAD_PROXY_CLASS);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
