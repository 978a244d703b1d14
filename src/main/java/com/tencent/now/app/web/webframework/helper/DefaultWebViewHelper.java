package com.tencent.now.app.web.webframework.helper;

import com.tencent.now.app.web.webframework.widget.OfflineWebView;

/** Used when the page owner gives no helper: the WebView stays as OfflineWebView sets it up. */
public class DefaultWebViewHelper implements IWebViewHelper {
    @Override
    public void onWebViewCreated(OfflineWebView webView) {
    }
}
