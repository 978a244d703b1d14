package com.tencent.now.app.web.webframework.widget;

/** A container that holds a page's WebView and lets the user pull the page down to refresh it. */
public interface IWebRefreshParent {

    interface RefreshListener {
        void onRefresh();
    }

    void attachWebView(OfflineWebView webView);

    void setEnableRefresh(boolean enable);

    void setRefreshListener(RefreshListener listener);

    /** Refreshes now, as if the user had pulled. */
    void startRefresh();

    void release();
}
