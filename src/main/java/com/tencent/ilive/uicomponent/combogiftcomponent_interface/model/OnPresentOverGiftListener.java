/*
 * Hears about each combo gift once it has finished playing.
 */
package com.tencent.ilive.uicomponent.combogiftcomponent_interface.model;

public interface OnPresentOverGiftListener {
    void onPresentOverGift(OnPresentGiftOverData data);
}
