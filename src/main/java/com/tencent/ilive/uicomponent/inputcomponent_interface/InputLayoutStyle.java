package com.tencent.ilive.uicomponent.inputcomponent_interface;

/**
 * How the room's chat entry looks: a single icon, or a text box.
 */
public enum InputLayoutStyle {
    STYLE_SINGLE_ICON,
    STYLE_TEXT_LAYOUT
}
