package com.tencent.okweb.framework.jsmodule;

import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.utils.OkWebLog;
import com.tencent.okweb.utils.Provider;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The module provider a web client has unless the host configured a creator. Modules are
 * registered by name, made on their first call (or added ready-made), and a page's call is handed
 * to the module method of that name.
 */
public class JsModuleProvider implements IJsModuleProvider {
    private static final String TAG = "JsModuleProvider";

    public final BaseWebClient webClient;
    public final Map<String, Provider<BaseJSModule>> providers = new HashMap<>();
    public final Map<String, BaseJSModule> modules = new HashMap<>();

    public JsModuleProvider(BaseWebClient webClient) {
        this.webClient = webClient;
    }

    @Override
    public BaseWebClient getWebClient() {
        return webClient;
    }

    @Override
    public void registerModuleProvider(String name, Provider<BaseJSModule> provider) {
        if (name != null && provider != null) {
            providers.put(name, provider);
            modules.remove(name);
        }
    }

    @Override
    public void addModule(BaseJSModule module) {
        if (module != null && module.getName() != null) {
            BaseJSModule old = modules.put(module.getName(), module);
            if (old != null && old != module) {
                old.onJsDestroy();
            }
            module.onJsCreate();
        }
    }

    /** The module of this name, made now if it was only registered; null when there is none. */
    @Override
    public BaseJSModule findModuleProvider(String name) {
        BaseJSModule module = modules.get(name);
        if (module == null) {
            Provider<BaseJSModule> provider = providers.get(name);
            module = provider == null ? null : provider.get();
            if (module != null) {
                modules.put(name, module);
                module.onJsCreate();
            }
        }
        return module;
    }

    /** Only public methods marked NewJavascriptInterface and taking a Map can be called. */
    @Override
    public boolean callJsApi(String moduleName, String methodName, Map<String, String> params) {
        BaseJSModule module = findModuleProvider(moduleName);
        if (module == null) {
            OkWebLog.error(TAG, "no js module " + moduleName);
            return false;
        }
        Method method;
        try {
            method = module.getClass().getMethod(methodName, Map.class);
        } catch (NoSuchMethodException e) {
            OkWebLog.error(TAG, "no js method " + moduleName + "." + methodName);
            return false;
        }
        if (!method.isAnnotationPresent(NewJavascriptInterface.class)) {
            OkWebLog.error(TAG, "not a js method " + moduleName + "." + methodName);
            return false;
        }
        // A module may be a private class of its page, so its public methods are opened here.
        method.setAccessible(true);
        try {
            method.invoke(module, params == null ? new HashMap<String, String>() : params);
            return true;
        } catch (Exception e) {
            OkWebLog.error(TAG, "js call " + moduleName + "." + methodName + " failed: " + e.getCause());
            return false;
        }
    }

    @Override
    public void destroy() {
        List<BaseJSModule> made = new ArrayList<>(modules.values());
        modules.clear();
        providers.clear();
        for (BaseJSModule module : made) {
            module.onJsDestroy();
        }
    }
}
