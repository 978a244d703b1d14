/*
 * Holds the page's WebConfig and the error and load-complete listeners given at construction, and
 * the web adapter applies them to its view. The chrome client comes from the config when the
 * config supplies one; otherwise a default made with this controller is used.
 */
package com.tencent.now.app.web.webframework.adapter;

import com.tencent.now.app.web.webframework.WebConfig;
import com.tencent.now.app.web.webframework.widget.OfflineWebView;
import com.tencent.smtt.sdk.WebChromeClient;

/** The page's look (its WebConfig) and the listeners its WebView reports loading to. */
public class WebUiController {

    private final WebConfig webConfig;
    private final OfflineWebView.IReceivedErrorListener receivedErrorListener;
    private final OfflineWebView.OnLoadingPageCompleteListener loadingPageCompleteListener;
    /**
     * Returned when the config is null or gives no chrome client of its own. It is made once per
     * controller, so every such call returns the same object.
     */
    private final WebChromeClient webChromeClient = new WebChromeClient();

    public WebUiController(WebConfig webConfig, OfflineWebView.IReceivedErrorListener errorListener,
                           OfflineWebView.OnLoadingPageCompleteListener completeListener) {
        this.webConfig = webConfig;
        this.receivedErrorListener = errorListener;
        this.loadingPageCompleteListener = completeListener;
    }

    public WebConfig getWebConfig() {
        return webConfig;
    }

    public OfflineWebView.IReceivedErrorListener getReceivedErrorListener() {
        return receivedErrorListener;
    }

    public OfflineWebView.OnLoadingPageCompleteListener getLoadingPageCompleteListener() {
        return loadingPageCompleteListener;
    }

    public WebChromeClient getWebChromeClient() {
        WebChromeClient own = webConfig == null ? null : webConfig.getWebChromeClient();
        return own != null ? own : webChromeClient;
    }
}
