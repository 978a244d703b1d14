/*
 * Generic factory whose createRender returns a new render of type T.
 */
package com.tencent.ilive.opensdk.coreinterface;

public interface IGLRenderFactory<T> {
    T createRender();
}
