/*
 * Holds the settings that OkWebManager.init consumes: the application, cookie, offline, factory,
 * JS module, WebView-creation and preload hooks, user agent, version, and extra named instance
 * managers. Values are gathered on the Builder and copied once by the private constructor, so
 * callers outside the class obtain a configuration only through Builder.build. Builder setters
 * exist for some values only; factory, userAgent, cgiLoader and instanceManagers are public
 * Builder fields assigned directly. After build, both objects keep public mutable fields, and the
 * instanceManagers map is shared by reference with the Builder rather than copied.
 */
package com.tencent.okweb.framework.core.manager;

import android.app.Application;

import androidx.annotation.NonNull;

import com.tencent.okweb.cookie.ICookie;
import com.tencent.okweb.framework.core.adapter.IFactory;
import com.tencent.okweb.framework.jsmodule.IJsModuleProviderCreator;
import com.tencent.okweb.offline.IOffline;
import com.tencent.okweb.webview.IWebViewCreator;
import com.tencent.okweb.webview.preloadcgi.ICGILoader;

import java.util.HashMap;

public class OkWebConfiguration {
    public Application application;
    public IOffline offline;
    public IFactory factory;
    public ICookie cookie;
    public IJsModuleProviderCreator jsModuleProviderCreator;
    //WebView创建器
    public IWebViewCreator webViewCreator;
    //预加载
    public ICGILoader cgiLoader;
    public String userAgent;

    public String versionName;
    public int versionCode;
    /**
     * Keys name each manager; OkWebManager.init merges these into its own map, so a key already
     * registered there, such as "WebView", is replaced by the entry here.
     */
    public HashMap<String, IWebInstanceManager> instanceManagers;

    public IWebViewCreator getWebViewCreator() {
        return webViewCreator;
    }

    public ICGILoader getCgiLoader() {
        return cgiLoader;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public Application getApplication() {
        return application;
    }

    private OkWebConfiguration(Builder builder) {
        cookie = builder.cookie;
        application = builder.application;
        webViewCreator = builder.webViewCreator;
        userAgent = builder.userAgent;
        cgiLoader = builder.cgiLoader;
        offline = builder.offline;
        factory = builder.factory;
        jsModuleProviderCreator = builder.jsModuleProviderCreator;
        versionName = builder.versionName;
        versionCode = builder.versionCode;
        instanceManagers = builder.instanceManagers;
        // A missing map becomes an empty one so OkWebManager.init can iterate it without a null
        // check.
        if (instanceManagers == null) {
            instanceManagers = new HashMap<>();
        }
    }

    public static class Builder {
        public ICookie cookie;
        public Application application;
        public IOffline offline;
        public IFactory factory;
        public IWebViewCreator webViewCreator;
        public String userAgent;
        public ICGILoader cgiLoader;
        public IJsModuleProviderCreator jsModuleProviderCreator;
        public String versionName;
        public int versionCode;
        public HashMap<String, IWebInstanceManager> instanceManagers;

        public Builder(@NonNull Application application) {
            this.application = application;
        }

        public Builder setCookie(@NonNull ICookie iCookie) {
            cookie = iCookie;
            return this;
        }

        public Builder setWebViewCreator(@NonNull IWebViewCreator creator) {
            webViewCreator = creator;
            return this;
        }

        public Builder setOffline(@NonNull IOffline iOffline) {
            offline = iOffline;
            return this;
        }

        public Builder setJsModuleProviderCreator(@NonNull IJsModuleProviderCreator iJsModuleProviderCreator) {
            jsModuleProviderCreator = iJsModuleProviderCreator;
            return this;
        }

        /**
         * Never calling this leaves versionName null and versionCode 0, which OkWebManager then
         * reports as-is instead of its built-in defaults.
         */
        public Builder setVersion(String versionName, int versionCode) {
            this.versionName = versionName;
            this.versionCode = versionCode;
            return this;
        }

        public OkWebConfiguration build() {
            return new OkWebConfiguration(this);
        }
    }
}
