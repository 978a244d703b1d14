package com.tencent.okweb.cookie;

/**
 * The cookie writer the host configured for the web framework.
 */
public class OkWebCookie {
    public final ICookie cookie;

    public OkWebCookie(ICookie cookie) {
        this.cookie = cookie;
    }
}
