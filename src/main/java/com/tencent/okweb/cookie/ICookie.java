package com.tencent.okweb.cookie;

/**
 * Writes the host's login cookies for a url before a page loads.
 */
public interface ICookie {
    void setCookie(String url);
}
