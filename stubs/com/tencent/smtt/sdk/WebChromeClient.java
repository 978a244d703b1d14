// Stand-in for the X5 WebView SDK (com.tencent.smtt.sdk.WebChromeClient): an android.webkit.WebChromeClient that hands the
// system WebView's calls on to the X5-style methods (taking the X5 WebView and ValueCallback).
package com.tencent.smtt.sdk;

import android.net.Uri;

public class WebChromeClient extends android.webkit.WebChromeClient {
    @Override
    public final void onReceivedTitle(android.webkit.WebView view, String title) {
        if (view instanceof WebView) {
            onReceivedTitle((WebView) view, title);
        }
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    @Override
    public boolean onShowFileChooser(android.webkit.WebView webView,
                                     final android.webkit.ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        String[] acceptTypes = fileChooserParams.getAcceptTypes();
        openFileChooser(new ValueCallback<Uri>() {
            @Override
            public void onReceiveValue(Uri value) {
                filePathCallback.onReceiveValue(value == null ? null : new Uri[]{value});
            }
        }, acceptTypes != null && acceptTypes.length > 0 ? acceptTypes[0] : "",
                fileChooserParams.isCaptureEnabled() ? "*" : "");
        return true;
    }

    /** Picks a file for the page; answering null cancels the pick. */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String captureType) {
        uploadFile.onReceiveValue(null);
    }
}
