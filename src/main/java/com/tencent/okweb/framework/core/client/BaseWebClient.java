/*
 * Builds and owns everything one web page needs. WebBuilder.build() calls the package-private
 * constructor, which wraps the builder's parent proxy and takes the web config from it, or a
 * default when it has none. It then makes a UI controller for the url. The JS module provider and
 * the adapter each come from the host's creator in OkWebManager when one is set and returns
 * non-null, and otherwise from the built-in JsModuleProvider and WebViewAdapter. attachViews,
 * loadUrl and the back, loading and error methods all work through the UI controller, which is
 * given the adapter where it must act on the web view.
 */
package com.tencent.okweb.framework.core.client;

import android.view.ViewGroup;

import com.tencent.okweb.framework.binding.BindingProxyCreator;
import com.tencent.okweb.framework.config.WebConfig;
import com.tencent.okweb.framework.core.adapter.BaseWebAdapter;
import com.tencent.okweb.framework.core.adapter.IFactory;
import com.tencent.okweb.framework.core.manager.OkWebManager;
import com.tencent.okweb.framework.core.ui.WebParentProxy;
import com.tencent.okweb.framework.core.ui.WebUiController;
import com.tencent.okweb.framework.jsmodule.IJsModuleProvider;
import com.tencent.okweb.framework.jsmodule.IJsModuleProviderCreator;
import com.tencent.okweb.framework.jsmodule.JsModuleProvider;
import com.tencent.okweb.framework.loadstrategy.StrategyCreator;
import com.tencent.okweb.utils.OkWebLog;
import com.tencent.okweb.webview.BaseWebView;
import com.tencent.okweb.webview.adapter.WebViewAdapter;

import java.util.HashMap;
import java.util.Map;
import java.util.Observer;

/**
 * One page: its host, its config, the adapter that shows it, its JS modules and the callbacks the
 * page named for native events.
 */
public class BaseWebClient {
    private static final String TAG = "BaseWebClient";

    public String url;
    public WebParentProxy parentProxy;
    public WebConfig webConfig;
    public WebUiController uiController;
    public BaseWebAdapter webAdapter;
    public IJsModuleProvider jsModuleProvider;
    public BindingProxyCreator bindingProxyCreator;
    public StrategyCreator strategyCreator;
    public boolean refreshEnabled;
    public boolean preloadEnabled;
    /**
     * Maps an event name to the JS function the page asked to be called for it; a later
     * setCallback for the same event replaces the earlier name.
     */
    public Map<String, String> eventCallbacks = new HashMap<>();

    BaseWebClient(WebBuilder builder) {
        url = builder.url;
        // The builder's proxy is wrapped rather than kept, and release() later releases the
        // wrapper.
        parentProxy = new WebParentProxy(builder.parentProxy);
        webConfig = parentProxy.getWebConfig();
        // A parent proxy with no config still gets a default, so webConfig is non-null when
        // loadUrl reads it.
        if (webConfig == null) {
            webConfig = WebConfig.createDefault();
        }
        uiController = new WebUiController(webConfig, url);
        bindingProxyCreator = builder.bindingProxyCreator;
        strategyCreator = builder.strategyCreator;
        refreshEnabled = builder.refreshEnabled;
        preloadEnabled = builder.preloadEnabled;

        IJsModuleProviderCreator providerCreator = OkWebManager.getInstance().getJsModuleProviderCreator();
        // A creator that returns null falls back to the built-in provider, just as having no
        // creator does.
        jsModuleProvider = providerCreator != null ? providerCreator.createJsModuleProvider(this) : null;
        if (jsModuleProvider == null) {
            jsModuleProvider = new JsModuleProvider(this);
        }

        // The provider is assigned before the adapter is made, so getJsModuleProvider() already
        // returns it while the adapter's constructor runs.
        IFactory factory = OkWebManager.getInstance().getFactory();
        webAdapter = factory != null ? factory.createWebAdapter(this) : null;
        if (webAdapter == null) {
            webAdapter = new WebViewAdapter(this);
        }

        // Modules are registered only after both the provider and the adapter exist, so a module
        // added here can read getWebAdapter() from this client.
        if (builder.jsModuleRegistry != null) {
            builder.jsModuleRegistry.registerModules(jsModuleProvider);
        }
        OkWebLog.info(TAG, "web client built for " + url);
    }

    public BaseWebAdapter getWebAdapter() {
        return webAdapter;
    }

    public IJsModuleProvider getJsModuleProvider() {
        return jsModuleProvider;
    }

    /**
     * Null only when no adapter is set; otherwise the adapter's web view for sending calls to the
     * page.
     */
    public BaseWebView getJsSender() {
        return webAdapter == null ? null : webAdapter.getJsSender();
    }

    public WebConfig getConfig() {
        return webConfig;
    }

    public WebParentProxy getParentProxy() {
        return parentProxy;
    }

    public WebUiController getUiController() {
        return uiController;
    }

    public BindingProxyCreator getBindingProxyCreator() {
        return bindingProxyCreator;
    }

    public StrategyCreator getStrategyCreator() {
        return strategyCreator;
    }

    /** The callback the page named for this event, or null. */
    public String getCallback(String event) {
        return event == null ? null : eventCallbacks.get(event);
    }

    public void setCallback(String event, String callback) {
        // A null event is dropped because getCallback never looks one up; a null callback is kept
        // and reads back as null, the same as an event never set.
        if (event != null) {
            eventCallbacks.put(event, callback);
        }
    }

    /** Load states 0 start, 1 end, 2 fail go to the observer (once the views are attached). */
    public void addObserver(Observer observer) {
        uiController.setObserver(observer);
    }

    /** Puts the web view into the container and the loading, title and error views over it. */
    public void attachViews(ViewGroup progressParent, ViewGroup container) {
        // The controller's components are set up first; the web view then goes in at index 0,
        // beneath every child the container holds at that point.
        uiController.initComponents(progressParent, container, this);
        BaseWebView webView = webAdapter == null ? null : webAdapter.getWebInstance();
        // A view can have only one parent, so it is detached from any other ViewGroup first; if it
        // is already in this container, nothing moves. A null container or web view leaves the
        // layout untouched.
        if (webView != null && container != null && webView.getParent() != container) {
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            container.addView(webView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void loadUrl(String url) {
        if (url != null) {
            // A null url keeps the current page, which is how reload() reloads it; otherwise both
            // the client and the controller take the new url.
            this.url = url;
            uiController.url = url;
        }
        // The config decides whether the loading view is shown while the adapter loads.
        uiController.loadUrl(webConfig.isNeedLoadingView(), webAdapter);
    }

    public void reload() {
        loadUrl(url);
    }

    /** Returns true when the page went back a step, so the host keeps the key. */
    public boolean onBackPressed() {
        // The adapter steps back only when the controller reports the page can go back; false lets
        // the host handle the key itself.
        if (uiController.onBackPressed(webAdapter)) {
            webAdapter.goBack();
            return true;
        }
        return false;
    }

    public void showLoading() {
        uiController.onPageLoadingBegin();
    }

    public void hideLoading() {
        uiController.onPageLoadingComplete();
    }

    public void showNetworkError() {
        // Reported as error code 0 with an empty description for the current url, through the
        // controller's received-error listener.
        uiController.getReceivedErrorListener().onReceivedError(0, "", url);
    }

    public void release() {
        // Modules get their onJsDestroy before the UI is destroyed; the callbacks map is then
        // emptied, so a late getCallback returns null.
        if (jsModuleProvider != null) {
            jsModuleProvider.destroy();
        }
        uiController.destroy();
        eventCallbacks.clear();
        parentProxy.release();
    }
}
