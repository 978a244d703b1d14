package com.tencent.okweb.webview.listeners;

/**
 * Hears a failed page load of a web view.
 */
public interface IReceivedError {
    void onReceivedError(int errorCode, String description, String failingUrl);
}
