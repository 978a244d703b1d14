/*
 * Builds a page's web view through a load strategy and wires it to the host. The constructor picks
 * and runs the strategy and takes its web view. bindWebView attaches the context, listeners, JS
 * modules, offline package and binding proxy. loadUrl goes through the same strategy, and release
 * undoes the binding. The web view may be null at every step.
 */
package com.tencent.okweb.webview.adapter;

import android.app.Activity;
import android.content.MutableContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.okweb.framework.binding.BindingProxyCreator;
import com.tencent.okweb.framework.binding.IBindingProxy;
import com.tencent.okweb.framework.core.adapter.BaseWebAdapter;
import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.framework.core.manager.OkWebManager;
import com.tencent.okweb.framework.core.ui.WebUiController;
import com.tencent.okweb.framework.loadstrategy.BaseStrategy;
import com.tencent.okweb.framework.loadstrategy.StrategyCreator;
import com.tencent.okweb.offline.IOfflinePackage;
import com.tencent.okweb.offline.OfflinePackageManager;
import com.tencent.okweb.utils.OkWebUtil;
import com.tencent.okweb.webview.BaseWebView;
import com.tencent.okweb.webview.binding.IWebViewBindingProxy;
import com.tencent.okweb.webview.strategy.NormalStrategy;

/**
 * Shows a page in a BaseWebView taken from the pool by the page's strategy, wired to the page's
 * loading UI, JS modules and offline package.
 */
public class WebViewAdapter extends BaseWebAdapter {
    public BaseStrategy strategy;
    public BaseWebView webView;
    public IOfflinePackage offlinePackage;

    public WebViewAdapter(BaseWebClient webClient) {
        super(webClient);
        StrategyCreator creator = webClient.getStrategyCreator();
        // A missing creator, or one that returns null, falls back to NormalStrategy on the
        // client's url.
        strategy = creator == null ? null : creator.createStrategy(this);
        if (strategy == null) {
            strategy = new NormalStrategy(null, webClient.url);
        }
        strategy.load(webClient.preloadEnabled);
        webView = strategy.getWebView();
        // With no web view, bindWebView is skipped, since it dereferences webView without a check.
        if (webView != null) {
            bindWebView();
        }
    }

    /**
     * Requires a non-null webView. Every listener comes from the same WebUiController, so page
     * start and finish, title and error events all reach one UI.
     */
    public final void bindWebView() {
        Activity activity = webClient.getParentProxy().getActivity();
        // Pool web views are made from an Application (see IWebViewCreator). If the view's context
        // is a MutableContextWrapper, its base is switched to the hosting activity. With no
        // activity, it keeps its old base.
        if (activity != null && webView.getContext() instanceof MutableContextWrapper) {
            ((MutableContextWrapper) webView.getContext()).setBaseContext(activity);
        }
        if (!webClient.getConfig().isHardwareAccelerated()) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        WebUiController uiController = webClient.getUiController();
        webView.setOnPageLoadingListener(uiController.getPageLoadingListener());
        webView.setChromeClientListener(uiController.getChromeClientListener());
        webView.setReceivedErrorListener(uiController.getReceivedErrorListener());
        webView.setJsModuleProvider(webClient.getJsModuleProvider());

        OfflinePackageManager offlineManager = OkWebManager.getInstance().getOfflinePackageManager();
        // With no offline package manager, the web view is given a null package.
        offlinePackage = offlineManager == null ? null : offlineManager.createOfflinePackage(webView);
        webView.setOfflinePackage(offlinePackage);

        BindingProxyCreator bindingCreator = webClient.getBindingProxyCreator();
        IBindingProxy bindingProxy = bindingCreator == null ? null : bindingCreator.createBindingProxy(this);
        // Only IWebViewBindingProxy binders learn of the web view; a null proxy or any other kind
        // is ignored.
        if (bindingProxy instanceof IWebViewBindingProxy) {
            ((IWebViewBindingProxy) bindingProxy).onWebViewCreated(webView);
        }
    }

    @Override
    public BaseWebView getWebInstance() {
        return webView;
    }

    @Override
    public void loadUrl(String url) {
        // The cache is cleared before the strategy loads and the history after it, both only when
        // a web view exists, while loadPage runs even without one.
        if (webView != null && webClient.getConfig().isClearCache()) {
            webView.clearCache(true);
        }
        strategy.loadPage(url, null);
        if (webView != null && webClient.getConfig().isClearHistory()) {
            webView.clearHistory();
        }
    }

    @Override
    public void onDestroy() {
        // Destroying hands this adapter to the strategy instead of tearing the web view down;
        // release is the teardown.
        strategy.loadAdapter(this);
    }

    @Override
    public void release() {
        if (webView == null) {
            return;
        }
        // The view is detached from its parent and its offline package destroyed before the view
        // itself. Both fields are then nulled, so a second release returns at once and
        // getWebInstance returns null.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        if (offlinePackage != null) {
            offlinePackage.destroy();
            offlinePackage = null;
        }
        OkWebUtil.destroyWebView(webView);
        webView = null;
    }
}
