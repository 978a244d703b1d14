package com.tencent.now.app.web.webframework.helper;

import com.tencent.now.app.web.webframework.widget.OfflineWebView;

/** Told when the page's WebView is set up, to configure it further. */
public interface IWebViewHelper extends IHelperProxy {
    void onWebViewCreated(OfflineWebView webView);
}
