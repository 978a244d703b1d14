package com.tencent.now.app.web.webframework.jsmodule;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.web.webframework.adapter.BaseWebManager;
import com.tencent.okweb.framework.jsmodule.NewJavascriptInterface;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Provider;

/**
 * The JS modules of one page. Modules are registered by name, made on their first call (or added
 * ready-made), and a page's call is handed to the module method of that name.
 */
public class JsModuleProvider {

    private static final String TAG = "JsModuleProvider";

    private final BaseWebManager webManager;
    private final Map<String, Provider<?>> providers = new HashMap<>();
    private final Map<String, BaseJSModule> modules = new HashMap<>();

    public JsModuleProvider(BaseWebManager webManager) {
        this.webManager = webManager;
    }

    public BaseWebManager getWebManager() {
        return webManager;
    }

    /** The module is made by the provider on its first call; a later registration of the name wins. */
    public void registerModule(String name, Provider<?> provider) {
        if (name != null && provider != null) {
            providers.put(name, provider);
        }
    }

    /** The module class needs a constructor taking the BaseWebManager. */
    public void registerModule(String name, final Class<? extends BaseJSModule> moduleClass) {
        registerModule(name, new Provider<BaseJSModule>() {
            @Override
            public BaseJSModule get() {
                try {
                    Constructor<? extends BaseJSModule> constructor = moduleClass.getConstructor(BaseWebManager.class);
                    return constructor.newInstance(webManager);
                } catch (Exception e) {
                    LogUtil.error(TAG, "create module " + moduleClass.getName() + " failed: " + e);
                    return null;
                }
            }
        });
    }

    /** The module class, found by name on the first call, needs a constructor taking the BaseWebManager. */
    public void registerModule(String name, final String moduleClassName) {
        registerModule(name, new Provider<BaseJSModule>() {
            @Override
            public BaseJSModule get() {
                try {
                    return Class.forName(moduleClassName).asSubclass(BaseJSModule.class)
                            .getConstructor(BaseWebManager.class).newInstance(webManager);
                } catch (Exception e) {
                    LogUtil.error(TAG, "create module " + moduleClassName + " failed: " + e);
                    return null;
                }
            }
        });
    }

    /** Adds a module already made, under its own name. */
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
    public BaseJSModule getModule(String name) {
        BaseJSModule module = modules.get(name);
        if (module == null) {
            Provider<?> provider = providers.get(name);
            Object made = provider == null ? null : provider.get();
            if (made instanceof BaseJSModule) {
                module = (BaseJSModule) made;
                modules.put(name, module);
                module.onJsCreate();
            }
        }
        return module;
    }

    /**
     * Calls module.method(params). Only public methods marked NewJavascriptInterface and taking a
     * Map can be called. Returns whether a method was found and called.
     */
    public boolean handleJsCall(String moduleName, String methodName, Map<String, String> params) {
        BaseJSModule module = getModule(moduleName);
        if (module == null) {
            LogUtil.error(TAG, "no js module " + moduleName);
            return false;
        }
        Method method;
        try {
            method = module.getClass().getMethod(methodName, Map.class);
        } catch (NoSuchMethodException e) {
            LogUtil.error(TAG, "no js method " + moduleName + "." + methodName);
            return false;
        }
        if (!method.isAnnotationPresent(NewJavascriptInterface.class)) {
            LogUtil.error(TAG, "not a js method " + moduleName + "." + methodName);
            return false;
        }
        try {
            // modules are often private inner classes of their page
            method.setAccessible(true);
            method.invoke(module, params == null ? new HashMap<String, String>() : params);
            return true;
        } catch (Exception e) {
            LogUtil.error(TAG, "js call " + moduleName + "." + methodName + " failed: " + e.getCause());
            return false;
        }
    }

    /** Releases every module made so far; registrations are dropped too. */
    public void destroy() {
        List<BaseJSModule> made = new ArrayList<>(modules.values());
        modules.clear();
        providers.clear();
        for (BaseJSModule module : made) {
            module.onJsDestroy();
        }
    }
}
