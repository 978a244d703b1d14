/*
 * Process-wide entry point that wires the web framework together once: init stores the
 * configuration, starts the shared thread helper, initializes every named instance manager, then
 * builds the preload client pool, offline package manager and cookie wrapper. Most getters read
 * the stored configuration or these objects, so they must be called after init. Before it, getters
 * that dereference configuration throw NullPointerException, while getVersionCode and
 * getVersionName fall back to built-in values.
 */
package com.tencent.okweb.framework.core.manager;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.tencent.okweb.cookie.OkWebCookie;
import com.tencent.okweb.framework.core.adapter.IFactory;
import com.tencent.okweb.framework.core.client.PreloadWebClientPool;
import com.tencent.okweb.framework.core.client.WebBuilder;
import com.tencent.okweb.framework.core.ui.IWebParentProxy;
import com.tencent.okweb.framework.interceptor.Interceptor;
import com.tencent.okweb.framework.jsmodule.IJsModuleProviderCreator;
import com.tencent.okweb.offline.OfflinePackageManager;
import com.tencent.okweb.thread.OkWebThread;
import com.tencent.okweb.utils.OkWebLog;
import com.tencent.okweb.webview.manager.WebViewManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 框架初始化配置
 */
public class OkWebManager {

    public static OkWebManager instance = new OkWebManager();
    public OkWebConfiguration configuration;
    public boolean initialized = false;
    public OfflinePackageManager offlineManager;
    public OkWebCookie cookie;
    public HashMap<String, IWebInstanceManager> instanceManagers = new HashMap<>();
    public PreloadWebClientPool preloadClientPool;

    public OkWebManager() {
        // Registers the default manager under "WebView" before any configuration arrives; init may
        // override it with an entry under the same key.
        instanceManagers.put("WebView", new WebViewManager());
    }

    public static OkWebManager getInstance() {
        return instance;
    }

    public void init(@NonNull OkWebConfiguration configuration) {
        OkWebLog.info("OkWebManager", "OkWebManager: call init, isInit is " + initialized);
        if (initialized) {
            return;
        }
        OkWebLog.info("OkWebManager", "OkWebManager init, run");
        // The flag is set before any work, so a later call returns early even if this one throws
        // partway through.
        this.initialized = true;
        this.configuration = configuration;

        OkWebThread.init();
        // Configuration entries are copied over the defaults first, so the loop below initializes
        // the final set, each manager once, with the same configuration.
        for (Map.Entry<String, IWebInstanceManager> entry : this.configuration.instanceManagers.entrySet()) {
            this.instanceManagers.put(entry.getKey(), entry.getValue());
        }
        for (IWebInstanceManager instanceManager : this.instanceManagers.values()) {
            instanceManager.init(configuration);
        }

        // These are created after the instance managers are initialized; until init runs,
        // getOfflinePackageManager, getCookie and getUrlInterceptor return null.
        preloadClientPool = new PreloadWebClientPool();
        offlineManager = new OfflinePackageManager(this.configuration.offline);
        offlineManager.init();

        cookie = new OkWebCookie(this.configuration.cookie);

        OkWebLog.info("OkWebManager", "OkWebManager init, run end");
    }

    public Context getContext() {
        return configuration.application.getApplicationContext();
    }

    public IJsModuleProviderCreator getJsModuleProviderCreator() {
        return configuration.jsModuleProviderCreator;
    }

    public OfflinePackageManager getOfflinePackageManager() {
        return offlineManager;
    }

    public OkWebCookie getCookie() {
        return cookie;
    }

    /**
     * Sees every page url before it loads: the host's cookies are written for it.
     */
    public Interceptor getUrlInterceptor() {
        // Returns the same OkWebCookie object as getCookie, which therefore also serves as the url
        // Interceptor; null before init.
        return cookie;
    }

    public int getVersionCode() {
        if (configuration != null) {
            return configuration.versionCode;
        }
        return 10025;
    }

    public String getVersionName() {
        if (configuration != null) {
            return configuration.versionName;
        }
        return "1.6.5.10159-sampletool-master";
    }

    public IFactory getFactory() {
        return configuration.factory;
    }

    public Application getApplication() {
        return configuration.application;
    }

    public IWebInstanceManager getInstanceManager(String key) {
        if (key == null) {
            return null;
        }
        return instanceManagers.get(key);
    }

    public static WebBuilder createWebBuilder(@NonNull String url, @NonNull IWebParentProxy parentProxy) {
        return WebBuilder.create(url, parentProxy);
    }
}
