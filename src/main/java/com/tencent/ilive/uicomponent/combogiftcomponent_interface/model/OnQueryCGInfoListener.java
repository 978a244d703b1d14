package com.tencent.ilive.uicomponent.combogiftcomponent_interface.model;

/**
 * Answer to a gift info query; null when the gift is unknown.
 */
public interface OnQueryCGInfoListener {
    void onQueryCGInfo(ComboGiftInfo giftInfo);
}
