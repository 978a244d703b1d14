package com.tencent.ilive.uicomponent.combogiftcomponent_interface.customize;

/**
 * Colors a host gives the combo gift texts; 0 keeps the layout's color.
 */
public interface ComboGiftResProvider {
    int getSenderNameColor();

    int getSenderInfoColor();
}
