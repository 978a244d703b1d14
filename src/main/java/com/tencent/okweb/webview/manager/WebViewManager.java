/*
 * Holds the web view pool and a url tracker for pages. The tracker exists from construction, but
 * the pool only after init, which builds it from the configuration's web view creator.
 */
package com.tencent.okweb.webview.manager;

import com.tencent.okweb.framework.core.manager.IWebInstanceManager;
import com.tencent.okweb.framework.core.manager.OkWebConfiguration;
import com.tencent.okweb.webview.strategy.WebViewPool;

/**
 * The "WebView" instance manager: owns the pool pages take their web views from.
 */
public class WebViewManager implements IWebInstanceManager {
    public WebViewPool webViewPool;
    public final WebViewTracker webViewTracker = new WebViewTracker();

    @Override
    public void init(OkWebConfiguration configuration) {
        webViewPool = new WebViewPool(configuration.getWebViewCreator(), null);
    }

    public WebViewPool getWebViewPool() {
        return webViewPool;
    }

    public WebViewTracker getWebViewTracker() {
        return webViewTracker;
    }
}
