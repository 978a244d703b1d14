package com.tencent.ilive.uicomponent.combogiftcomponent_interface;

import com.tencent.ilive.uicomponent.UIOuter;
import com.tencent.ilive.uicomponent.combogiftcomponent_interface.model.ComboGiftData;
import com.tencent.ilive.uicomponent.combogiftcomponent_interface.model.NeedShowLuxuryAnimationListener;
import com.tencent.ilive.uicomponent.combogiftcomponent_interface.model.OnPresentGiftOverData;
import com.tencent.ilive.uicomponent.combogiftcomponent_interface.model.OnPresentOverGiftListener;

/**
 * 连击礼物组件: shows combo gifts and tells the room when a gift needs the luxury animation or
 * has finished playing.
 */
public interface ComboGiftComponent extends UIOuter {

    void init(ComboGIftAdapter adapter);

    void showComboGift(ComboGiftData comboGiftData);

    void onPresentGiftOver(OnPresentGiftOverData data);

    void setNeedShowLuxuryAnimationListener(NeedShowLuxuryAnimationListener listener);

    void setOnPresentOverGiftListener(OnPresentOverGiftListener listener);
}
