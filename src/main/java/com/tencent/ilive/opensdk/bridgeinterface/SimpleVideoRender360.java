/*
 * Provides an IGLRender with no members of its own; the nested CreateGLRender factory returns a
 * new instance on each createRender call.
 */
package com.tencent.ilive.opensdk.bridgeinterface;

import com.tencent.ilive.opensdk.coreinterface.IGLRender;
import com.tencent.ilive.opensdk.coreinterface.IGLRenderFactory;

public class SimpleVideoRender360 implements IGLRender {

    public static class CreateGLRender implements IGLRenderFactory {
        @Override
        public Object createRender() {
            return new SimpleVideoRender360();
        }
    }

}
