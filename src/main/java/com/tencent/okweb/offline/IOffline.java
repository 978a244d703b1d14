package com.tencent.okweb.offline;

import com.tencent.okweb.webview.BaseWebView;

/**
 * The host's offline packages.
 */
public interface IOffline {
    /** Called once when the web framework starts. */
    void init();

    /** The offline package for this web view, or null when it has none. */
    IOfflinePackage createOfflinePackage(BaseWebView webView);

    /** The preload JS code of a business, or null. */
    String getPreloadJs(String bid);

    boolean hasOfflinePackage(String packageId);
}
