package com.tencent.okweb.utils;

import android.view.ViewGroup;

import com.tencent.okweb.webview.BaseWebView;

public class OkWebUtil {
    /** Takes the view out of its parent and destroys it; null is ignored. */
    public static void destroyWebView(BaseWebView webView) {
        if (webView == null) {
            return;
        }
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
    }
}
