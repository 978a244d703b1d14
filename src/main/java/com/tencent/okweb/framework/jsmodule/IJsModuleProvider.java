package com.tencent.okweb.framework.jsmodule;

import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.utils.Provider;

import java.util.Map;

/**
 * The JS modules of one page, by name, and the hand-off of the page's calls to them.
 */
public interface IJsModuleProvider {
    BaseWebClient getWebClient();

    /** The module is made by the provider on its first call; a later registration of the name wins. */
    void registerModuleProvider(String name, Provider<BaseJSModule> provider);

    /** Adds a module already made, under its own name. */
    void addModule(BaseJSModule module);

    /** The module of this name, made now if it was only registered; null when there is none. */
    BaseJSModule findModuleProvider(String name);

    /** Calls module.method(params); returns whether such a method was found and called. */
    boolean callJsApi(String moduleName, String methodName, Map<String, String> params);

    void destroy();
}
