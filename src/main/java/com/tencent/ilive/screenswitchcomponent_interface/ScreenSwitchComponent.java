package com.tencent.ilive.screenswitchcomponent_interface;

import com.tencent.ilive.uicomponent.UIOuter;

/**
 * 屏幕切换组件
 */

public interface ScreenSwitchComponent extends UIOuter {
}
