package com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface.engine;

/**
 * 执行渲染的context
 */
public interface IEngine {
}
