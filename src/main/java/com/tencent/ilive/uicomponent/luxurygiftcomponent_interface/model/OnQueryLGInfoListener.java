package com.tencent.ilive.uicomponent.luxurygiftcomponent_interface.model;

public interface OnQueryLGInfoListener {
    void onGetInfo(LuxuryGiftInfo info);
}
