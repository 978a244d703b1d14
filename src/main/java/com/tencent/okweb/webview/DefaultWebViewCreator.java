package com.tencent.okweb.webview;

import android.app.Application;
import android.content.MutableContextWrapper;

/**
 * Makes a plain BaseWebView when the host configured no creator. The context can be swapped for
 * the page's activity once the view is shown.
 */
public class DefaultWebViewCreator implements IWebViewCreator {
    @Override
    public BaseWebView createWebView(Application context) {
        if (context == null) {
            return null;
        }
        return new BaseWebView(new MutableContextWrapper(context.getApplicationContext()));
    }
}
