package com.tencent.ilive.uicomponent.luxurygiftcomponent_interface.model;

import java.util.List;

public interface OnFetchH264GiftInfoListener {
    void onFetchGiftInfo(List<LuxuryGiftInfo> infoList);
}
