package com.tencent.okweb.cookie;

import com.tencent.okweb.framework.interceptor.Interceptor;

/**
 * The cookie writer the host configured for the web framework; it sees every page url before the
 * page loads.
 */
public class OkWebCookie implements Interceptor {
    public final ICookie cookie;

    public OkWebCookie(ICookie cookie) {
        this.cookie = cookie;
    }

    @Override
    public void intercept(String url) {
        if (cookie != null && url != null) {
            cookie.setCookie(url);
        }
    }
}
