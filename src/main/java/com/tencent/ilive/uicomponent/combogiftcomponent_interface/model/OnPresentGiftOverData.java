/*
 * Plain record handed to OnPresentOverGiftListener when a combo finishes. Most fields carry the
 * same names as in ComboGiftData, while giftCount, targetCount and giftIconUrl appear only here.
 */
package com.tencent.ilive.uicomponent.combogiftcomponent_interface.model;

/**
 * A combo that has finished playing.
 */
public class OnPresentGiftOverData {
    public int giftId;
    public int giftType;
    public String giftName;
    public String giftIcon;
    public String giftIconUrl;
    public int giftPrice;
    public int giftCount;
    public int comboCount;
    public long comboSeq;
    public int targetCount;
    public long consumerUin;
    public String consumerName;
    public long playUin;
    public String playNick;
    public String senderName;
    public String headKey;
    public String headUrl;
    public long giftTime;
    public String extData;
    public int sourceType;
    public String sourceId;
    public String sourceExtra;
    public int bizType;
    public byte[] bizData;
    public String bizExt;
}
