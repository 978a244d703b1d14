// Stand-in for the X5 WebView SDK (com.tencent.smtt.sdk.WebViewClient): an android.webkit.WebViewClient that hands the system
// WebView's calls on to the X5-style methods (taking the X5 WebView and request/response types).
package com.tencent.smtt.sdk;

import android.net.Uri;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

public class WebViewClient extends android.webkit.WebViewClient {
    @Override
    public final boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
        return view instanceof WebView && shouldOverrideUrlLoading((WebView) view, url);
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public final android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view,
                                                                           final android.webkit.WebResourceRequest request) {
        if (!(view instanceof WebView)) {
            return null;
        }
        WebResourceResponse response = shouldInterceptRequest((WebView) view, new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return request.getUrl();
            }
        });
        return response == null ? null
                : new android.webkit.WebResourceResponse(response.getMimeType(), response.getEncoding(), response.getData());
    }

    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return null;
    }
}
