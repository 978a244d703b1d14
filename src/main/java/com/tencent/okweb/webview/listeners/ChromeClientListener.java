package com.tencent.okweb.webview.listeners;

/**
 * Hears the page title the web view's chrome client receives.
 */
public interface ChromeClientListener {
    void onReceivedTitle(String title);
}
