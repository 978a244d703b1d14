package com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface.engine;

/**
 * 绘制线程接口
 */
public interface IDrawTask {
}
