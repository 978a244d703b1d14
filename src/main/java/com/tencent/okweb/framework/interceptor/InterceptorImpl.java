/*
 * Walks the list recursively: proceed calls the entry at index, skipping null entries, then a
 * fresh InterceptorImpl at index + 1. With three interceptors and index 1, entries 1 and 2 run and
 * index 3 stops.
 */
package com.tencent.okweb.framework.interceptor;

import java.util.List;

/**
 * Hands a url to the interceptors from the given index on, in order.
 */
public class InterceptorImpl {
    public final List<Interceptor> interceptors;
    public final int index;

    public InterceptorImpl(List<Interceptor> interceptors, int index) {
        this.interceptors = interceptors;
        this.index = index;
    }

    public void proceed(String url) {
        if (interceptors == null || index >= interceptors.size()) {
            return;
        }
        Interceptor interceptor = interceptors.get(index);
        if (interceptor != null) {
            interceptor.intercept(url);
        }
        new InterceptorImpl(interceptors, index + 1).proceed(url);
    }
}
