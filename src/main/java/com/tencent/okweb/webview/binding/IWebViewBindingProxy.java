package com.tencent.okweb.webview.binding;

import com.tencent.okweb.framework.binding.IBindingProxy;
import com.tencent.okweb.framework.widget.IWebRefreshParent;
import com.tencent.okweb.webview.BaseWebView;

/**
 * Tells the page host which web view a WebViewAdapter took from the pool.
 */
public interface IWebViewBindingProxy extends IBindingProxy {
    void onWebViewCreated(BaseWebView webView);

    IWebRefreshParent getRefreshParent();
}
