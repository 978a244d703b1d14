package com.tencent.ilive.uicomponent.luxurygiftcomponent_interface.model;

public interface OnFetchH264ResListener {
    void onFetchRes(LuxuryGiftInfo info);
}
