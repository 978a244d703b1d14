package com.tencent.ilive.screenswitchcomponent_interface;

/**
 * 屏幕切换组件监听器
 */

public interface ScreenSwitchListener {
}
