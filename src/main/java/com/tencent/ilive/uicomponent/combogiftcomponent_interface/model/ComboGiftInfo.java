package com.tencent.ilive.uicomponent.combogiftcomponent_interface.model;

import java.util.ArrayList;

/**
 * A gift's display info.
 */
public class ComboGiftInfo {
    public int giftId;
    public int giftType;
    public String giftName;
    public String giftIcon;
    public int giftPrice;
    public String giftEffect;
    public long comboTimeout;
    /**
     * 0..2: the size of the gift image.
     */
    public int comboLevel;
    public ArrayList<GiftNewEffect> effectList;

    /**
     * An effect played when the combo reaches effectNum.
     */
    public static class GiftNewEffect {
        public int effectNum;
        public String effectId;
        public int effectType;
        public String effectUrl;
    }
}
