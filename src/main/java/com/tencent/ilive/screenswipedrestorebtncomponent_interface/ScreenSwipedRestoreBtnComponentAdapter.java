package com.tencent.ilive.screenswipedrestorebtncomponent_interface;

/**
 * 横屏显示恢复悬浮按钮组件adapter 接口
 */

public class ScreenSwipedRestoreBtnComponentAdapter {
}
