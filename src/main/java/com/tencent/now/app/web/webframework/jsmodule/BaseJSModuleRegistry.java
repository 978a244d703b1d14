package com.tencent.now.app.web.webframework.jsmodule;

/**
 * Registers a page's JS modules: the app-wide ones below, then (in subclasses) the page's own.
 * The app-wide modules are named by class and made on a page's first call to them.
 */
public class BaseJSModuleRegistry {

    private static final String[][] APP_MODULES = {
            {"account", "com.tencent.now.app.web.javascriptinterface.AccountJavascriptInterface"},
            {"app", "com.tencent.now.app.web.javascriptinterface.AppJavascriptInterface"},
            {"data", "com.tencent.now.app.web.javascriptinterface.DataJavascriptInterface"},
            {"device", "com.tencent.now.app.web.javascriptinterface.DeviceJavacriptInterface"},
            {"cstask", "com.tencent.now.app.web.javascriptinterface.CsTaskJavaInterface"},
    };

    public void registerModules(JsModuleProvider provider) {
        for (String[] module : APP_MODULES) {
            provider.registerModule(module[0], module[1]);
        }
    }
}
