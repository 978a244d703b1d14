package com.tencent.hy.common.utils;

/**
 * The addresses of the pictures the app shows: user heads by key or id and size, room covers, and
 * gift or resource images by name with their version.
 */
public class UrlConfig {

    static final String HEAD_HOST = "https://head.example";
    static final String RES_HOST = "https://static.example";

    /**
     * The head picture of the given size: a head address given in full gets its size (its last path
     * part) replaced, a head key is looked up on the head server.
     */
    public static String getHeadImageUrl(String keyOrUrl, int size) {
        if (keyOrUrl != null && keyOrUrl.startsWith("http")) {
            return keyOrUrl.replaceAll("/\\d+$", "") + "/" + size;
        }
        return HEAD_HOST + "/" + (keyOrUrl == null ? "" : keyOrUrl) + "/" + size;
    }

    public static String getHeadImageUrl(long headId, int size) {
        return HEAD_HOST + "/id/" + headId + "/" + size;
    }

    /** The head picture as of time, so a changed picture is not served from a cache. */
    public static String getHeadUrlWithTime(long headId, int size, long time) {
        return getHeadImageUrl(headId, size) + "?t=" + time;
    }

    public static String getRoomLogoUrl(long roomId, int size, long timestamp) {
        return RES_HOST + "/room/" + roomId + "/" + size + "?t=" + timestamp;
    }

    public static String getGiftIconUrl(long giftId, long timestamp) {
        return RES_HOST + "/gift/" + giftId + "?t=" + timestamp;
    }

    /** A resource image by full address or by name, at the given version (0: any). */
    public static String getImageUrl(String nameOrUrl, long version) {
        String url = nameOrUrl != null && nameOrUrl.startsWith("http") ? nameOrUrl
                : RES_HOST + "/res/" + (nameOrUrl == null ? "" : nameOrUrl);
        if (version <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "t=" + version;
    }
}
