/*
 * Holds the IconStyle enum, whose two values ICON_IN and ICON_OUT pick a button icon.
 */
package com.tencent.ilive.screenswitchcomponent_interface;

public class SwitchButtonStyle {

    //描述横屏模式按钮是piP 还是 in
    public enum IconStyle  {
        ICON_IN,
        ICON_OUT
    }
}
