package com.tencent.okweb.framework.interceptor;

/**
 * Sees a page url before it is loaded.
 */
public interface Interceptor {
    void intercept(String url);
}
