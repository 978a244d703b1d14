/*
 * Abstract interceptor base that only holds a concurrent map from integer keys to handlers.
 */
package com.tencent.avflow.core.handler;

import java.util.concurrent.ConcurrentHashMap;

public abstract class MixFlowHandlerLink implements Interceptor {

    public ConcurrentHashMap<Integer,IHandler> handlers = new ConcurrentHashMap<>();
}
