package com.tencent.okweb.framework.jsmodule;

/**
 * Registers a page's JS modules when its web client is built; pages register theirs in a subclass
 * or on the client's module provider.
 */
public class BaseJSModuleRegistry {
    public void registerModules(IJsModuleProvider provider) {
    }
}
