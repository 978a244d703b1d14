package com.tencent.okweb.webview;

import android.app.Application;

/**
 * Makes the web views the pool hands out.
 */
public interface IWebViewCreator {
    BaseWebView createWebView(Application context);
}
