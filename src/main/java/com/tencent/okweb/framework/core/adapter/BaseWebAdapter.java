package com.tencent.okweb.framework.core.adapter;

import android.content.Intent;

import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.webview.BaseWebView;

/**
 * Shows a web client's page in one kind of web instance and follows the host's life cycle.
 */
public abstract class BaseWebAdapter {
    public BaseWebClient webClient;
    /** The page's callback for the back key, set by the page through the ui module. */
    public String url;
    /** 1 while the host shows the page, 0 while it is paused. */
    public int progress;

    public BaseWebAdapter(BaseWebClient webClient) {
        this.webClient = webClient;
    }

    /** The web view showing the page, or null. */
    public abstract BaseWebView getWebInstance();

    /** Where answers to the page's calls go. */
    public BaseWebView getJsSender() {
        return getWebInstance();
    }

    public abstract void loadUrl(String url);

    public boolean canGoBack() {
        BaseWebView webView = getWebInstance();
        return webView != null && webView.canGoBack();
    }

    public void goBack() {
        BaseWebView webView = getWebInstance();
        if (webView != null) {
            webView.goBack();
        }
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getProgress() {
        return progress;
    }

    public void onProgressChanged(int progress) {
        this.progress = progress;
    }

    /** Returns whether the adapter handled the new intent. */
    public boolean onNewIntent(Intent intent) {
        return false;
    }

    public void onStart() {
    }

    public void onResume() {
        BaseWebView webView = getWebInstance();
        if (webView != null) {
            webView.onResume();
        }
    }

    public void onPause() {
        BaseWebView webView = getWebInstance();
        if (webView != null) {
            webView.onPause();
        }
    }

    public void onStop() {
    }

    /** Gives the web instance back to its strategy. */
    public abstract void onDestroy();

    /** Lets go of the web instance. */
    public abstract void release();
}
