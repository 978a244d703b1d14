/*
 * Receives a combo gift that should play the luxury animation.
 */
package com.tencent.ilive.uicomponent.combogiftcomponent_interface.model;

public interface NeedShowLuxuryAnimationListener {
    void onNeedShowLuxuryAnimation(ComboGiftData comboGiftData);
}
