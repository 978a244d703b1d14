package com.tencent.falco.utils;

import android.net.Uri;

public class UriUtil {

    /**
     * The host of the url, "" when it has none.
     */
    public static String getDomain(String url) {
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }
}
