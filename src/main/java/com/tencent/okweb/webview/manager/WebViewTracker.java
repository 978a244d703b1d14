package com.tencent.okweb.webview.manager;

import com.tencent.okweb.utils.OkWebLog;
import com.tencent.okweb.webview.BaseWebView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Remembers which url each tracked web view was last given, for the log.
 */
public class WebViewTracker {
    public final Map<BaseWebView, String> urls = new WeakHashMap<>();

    public void track(BaseWebView webView, String url) {
        String last = urls.put(webView, url);
        OkWebLog.info("WebViewTracker", "web view @" + Integer.toHexString(System.identityHashCode(webView))
                + " loads " + url + (last == null ? "" : ", was " + last));
    }
}
