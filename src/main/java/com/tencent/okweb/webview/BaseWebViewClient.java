package com.tencent.okweb.webview;

import android.graphics.Bitmap;
import android.net.Uri;

import com.tencent.okweb.framework.jsmodule.IJsModuleProvider;
import com.tencent.okweb.offline.IOfflinePackage;
import com.tencent.okweb.utils.OkWebLog;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

/**
 * The client of a BaseWebView: hands jsbridge://module/method?key=value to the page's JS modules
 * and tells the view's listeners when a page starts, finishes or fails.
 */
public class BaseWebViewClient extends WebViewClient {
    public BaseWebView webView;
    public IJsModuleProvider jsModuleProvider;
    public IOfflinePackage offlinePackage;

    public BaseWebViewClient(BaseWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the web view load every other url itself.
        if (url == null || !url.startsWith("jsbridge://")) {
            return false;
        }
        Uri uri = Uri.parse(url);
        Map<String, String> params = new HashMap<>();
        // For a repeated key, getQueryParameter gives the first value, so only that one reaches
        // the module.
        for (String key : uri.getQueryParameterNames()) {
            params.put(key, uri.getQueryParameter(key));
        }
        String path = uri.getPath();
        String method = path == null || path.length() < 2 ? "" : path.substring(1);
        if (jsModuleProvider != null) {
            jsModuleProvider.callJsApi(uri.getAuthority(), method, params);
        } else {
            OkWebLog.error("BaseWebViewClient", "no js modules for " + url);
        }
        // Returns true even when no provider is set or the call fails, so a jsbridge url is never
        // loaded as a page.
        return true;
    }

    @Override
    public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (webView != null) {
            webView.loadFinished = false;
            if (webView.pageLoadingListener != null) {
                webView.pageLoadingListener.onPageStarted();
            }
        }
    }

    @Override
    public void onPageFinished(android.webkit.WebView view, String url) {
        super.onPageFinished(view, url);
        if (webView != null) {
            webView.loadFinished = true;
            if (webView.pageLoadingListener != null) {
                webView.pageLoadingListener.onPageFinished();
            }
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (webView != null && webView.receivedErrorListener != null) {
            webView.receivedErrorListener.onReceivedError(errorCode, description, failingUrl);
        }
    }
}
