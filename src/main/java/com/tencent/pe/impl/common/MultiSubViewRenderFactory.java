/*
 * Holds the one render factory under key 1 of a static map, seeded with SimpleMultiSubViewRender's
 * default creator; setFactory replaces that entry and getFactory returns it.
 */
package com.tencent.pe.impl.common;

import com.tencent.ilive.opensdk.bridgeinterface.SimpleMultiSubViewRender;
import com.tencent.ilive.opensdk.coreinterface.IMultiSubViewRenderFactory;

import java.util.concurrent.ConcurrentHashMap;

public class MultiSubViewRenderFactory {

    public static ConcurrentHashMap<Integer, IMultiSubViewRenderFactory<? extends SimpleMultiSubViewRender>> renderFactories = new ConcurrentHashMap<>();

    static{
        renderFactories.put(1, new SimpleMultiSubViewRender.CreateMultiSubViewRender());
    }

    /**
     * Only renders created afterwards, such as those of newly built RenderElements, use the new
     * factory.
     */
    public static void setFactory(IMultiSubViewRenderFactory<? extends SimpleMultiSubViewRender> render){
        renderFactories.put(1, render);
    }


    public static IMultiSubViewRenderFactory<? extends SimpleMultiSubViewRender> getFactory(){
        return renderFactories.get(1);
    }

}
