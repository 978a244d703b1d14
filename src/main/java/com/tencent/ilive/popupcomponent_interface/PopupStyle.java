/*
 * Plain holder of a popup's style id, theme, content view and anchor.
 */
package com.tencent.ilive.popupcomponent_interface;

import android.view.View;

public class PopupStyle {

    public int styleId;
    public int theme;
    public View contentView;
    public View anchorView;

}
