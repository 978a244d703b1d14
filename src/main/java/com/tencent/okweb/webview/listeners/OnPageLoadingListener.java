package com.tencent.okweb.webview.listeners;

/**
 * Hears a web view start and finish loading a page.
 */
public interface OnPageLoadingListener {
    void onPageStarted();

    void onPageFinished();
}
