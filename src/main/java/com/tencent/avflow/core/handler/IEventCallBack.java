package com.tencent.avflow.core.handler;

/**
 *
 * 引擎事件回调接口
 */
public interface IEventCallBack {
    /**
     * 回调结构
     * @param handler 触发事件回调的handler
     * @param arg0  int
     * @param arg1  int
     * @param s     String
     */
    int onEvent(IHandler handler, int arg0, int arg1, String s);
}
