/*
 * Holds one replaceable render factory under key 1 in a concurrent map. The static initializer
 * seeds it with SimpleVideoRender360.CreateGLRender; registerFactory overwrites that entry and
 * getFactory returns it.
 */
package com.tencent.impl;

import com.tencent.ilive.opensdk.bridgeinterface.SimpleVideoRender360;
import com.tencent.ilive.opensdk.coreinterface.IGLRenderFactory;

import java.util.concurrent.ConcurrentHashMap;

//用于管理渲染view的工厂类
public class GLRenderFactory {
    public static ConcurrentHashMap<Integer, IGLRenderFactory<? extends SimpleVideoRender360>> factories = new ConcurrentHashMap<Integer, IGLRenderFactory<? extends SimpleVideoRender360>>();
    static {
        factories.put(1, new SimpleVideoRender360.CreateGLRender());
    }

    public static void registerFactory(IGLRenderFactory<? extends SimpleVideoRender360> f) {
        // Overwrites the default; ConcurrentHashMap rejects a null value with
        // NullPointerException.
        factories.put(1, f);
    }

    public static IGLRenderFactory<? extends SimpleVideoRender360> getFactory() {
        return factories.get(1);
    }
}
