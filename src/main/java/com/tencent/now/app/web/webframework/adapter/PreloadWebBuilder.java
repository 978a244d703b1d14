/*
 * Collects a page's url, its screen and any helpers, module registry and preload config through
 * chained setters. build hands them all to a new PreloadWebManager, which may take over a page
 * that was preloaded under the config's page name.
 */
package com.tencent.now.app.web.webframework.adapter;

import com.tencent.now.app.web.webframework.PreLoadConfig;
import com.tencent.now.app.web.webframework.helper.IReactNativeHelper;
import com.tencent.now.app.web.webframework.helper.IWebViewHelper;
import com.tencent.now.app.web.webframework.jsmodule.BaseJSModuleRegistry;

/** Builds the PreloadWebManager of a page that may be loaded before it is shown. */
public class PreloadWebBuilder {

    private final String url;
    private final IWebParentProxy parentProxy;
    private IWebViewHelper webViewHelper;
    private IReactNativeHelper reactNativeHelper;
    private BaseJSModuleRegistry moduleRegistry;
    /**
     * Stays null unless set. The manager reads this config's page name without a null check, so
     * build substitutes a fresh PreLoadConfig.
     */
    private PreLoadConfig preLoadConfig;

    public PreloadWebBuilder(String url, IWebParentProxy parentProxy) {
        this.url = url;
        this.parentProxy = parentProxy;
    }

    public PreloadWebBuilder setWebViewHelper(IWebViewHelper helper) {
        this.webViewHelper = helper;
        return this;
    }

    public PreloadWebBuilder setReactNativeHelper(IReactNativeHelper helper) {
        this.reactNativeHelper = helper;
        return this;
    }

    public PreloadWebBuilder setPreLoadConfig(PreLoadConfig config) {
        this.preLoadConfig = config;
        return this;
    }

    public PreloadWebBuilder setJSModuleRegistry(BaseJSModuleRegistry registry) {
        this.moduleRegistry = registry;
        return this;
    }

    /**
     * Each call makes a new manager, and the pool's take removes the page it hands over. So a
     * second build for the same name finds no preloaded page.
     */
    public PreloadWebManager build() {
        return new PreloadWebManager(url, parentProxy, webViewHelper, reactNativeHelper, moduleRegistry,
                preLoadConfig != null ? preLoadConfig : new PreLoadConfig());
    }
}
