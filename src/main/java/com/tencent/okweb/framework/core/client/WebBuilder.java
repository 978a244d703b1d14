/*
 * Collects the settings of one web client. The url and parent proxy are required and fixed at
 * construction; the rest are optional and default to null or false. Each setter returns the
 * builder so calls chain, as in WebBuilder.create(url, proxy).setRefreshEnabled(true).build().
 */
package com.tencent.okweb.framework.core.client;

import com.tencent.okweb.framework.binding.BindingProxyCreator;
import com.tencent.okweb.framework.core.ui.IWebParentProxy;
import com.tencent.okweb.framework.jsmodule.BaseJSModuleRegistry;
import com.tencent.okweb.framework.loadstrategy.StrategyCreator;

/**
 * Builds the web client of one page.
 */
public class WebBuilder {
    public final String url;
    public final IWebParentProxy parentProxy;
    /**
     * Null means no modules are registered when the client is built.
     */
    public BaseJSModuleRegistry jsModuleRegistry;
    public BindingProxyCreator bindingProxyCreator;
    public StrategyCreator strategyCreator;
    public boolean refreshEnabled;
    public boolean preloadEnabled;

    public WebBuilder(String url, IWebParentProxy parentProxy) {
        this.url = url;
        this.parentProxy = parentProxy;
    }

    public static WebBuilder create(String url, IWebParentProxy parentProxy) {
        return new WebBuilder(url, parentProxy);
    }

    public WebBuilder setJsModuleRegistry(BaseJSModuleRegistry registry) {
        this.jsModuleRegistry = registry;
        return this;
    }

    public WebBuilder setBindingProxyCreator(BindingProxyCreator creator) {
        this.bindingProxyCreator = creator;
        return this;
    }

    public WebBuilder setStrategyCreator(StrategyCreator creator) {
        this.strategyCreator = creator;
        return this;
    }

    public WebBuilder setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
        return this;
    }

    /** Allows the page to use a web view that already carries the preloaded h5 frame. */
    public WebBuilder setPreloadEnabled(boolean preloadEnabled) {
        this.preloadEnabled = preloadEnabled;
        return this;
    }

    /**
     * Each call makes a new client from the builder's current fields, with its own provider and
     * adapter, and runs the registry again on that provider.
     */
    public BaseWebClient build() {
        return new BaseWebClient(this);
    }
}
