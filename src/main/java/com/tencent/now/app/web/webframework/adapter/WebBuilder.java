/*
 * Collects a page's url, its screen and any helpers and module registry through chained setters,
 * and build passes them unchanged to a new BaseWebManager. Unlike PreloadWebBuilder, it takes no
 * preload config and never takes over a pooled page.
 */
package com.tencent.now.app.web.webframework.adapter;

import com.tencent.now.app.web.webframework.helper.IReactNativeHelper;
import com.tencent.now.app.web.webframework.helper.IWebViewHelper;
import com.tencent.now.app.web.webframework.jsmodule.BaseJSModuleRegistry;

/** Builds the BaseWebManager of a screen's page. */
public class WebBuilder {

    protected final String url;
    protected final IWebParentProxy parentProxy;
    /**
     * The helpers and registry stay null unless they are set, and build passes those nulls through
     * as they are.
     */
    protected IWebViewHelper webViewHelper;
    protected IReactNativeHelper reactNativeHelper;
    protected BaseJSModuleRegistry moduleRegistry;

    public WebBuilder(String url, IWebParentProxy parentProxy) {
        this.url = url;
        this.parentProxy = parentProxy;
    }

    public WebBuilder setWebViewHelper(IWebViewHelper helper) {
        this.webViewHelper = helper;
        return this;
    }

    public WebBuilder setReactNativeHelper(IReactNativeHelper helper) {
        this.reactNativeHelper = helper;
        return this;
    }

    public WebBuilder setJSModuleRegistry(BaseJSModuleRegistry registry) {
        this.moduleRegistry = registry;
        return this;
    }

    public BaseWebManager build() {
        return new BaseWebManager(url, parentProxy, webViewHelper, reactNativeHelper, moduleRegistry);
    }
}
