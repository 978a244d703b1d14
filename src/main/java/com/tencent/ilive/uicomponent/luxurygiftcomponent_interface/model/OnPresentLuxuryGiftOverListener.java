package com.tencent.ilive.uicomponent.luxurygiftcomponent_interface.model;

public interface OnPresentLuxuryGiftOverListener {
    void onPresentOver(OnPresentLuxuryGiftOverData data);
}
