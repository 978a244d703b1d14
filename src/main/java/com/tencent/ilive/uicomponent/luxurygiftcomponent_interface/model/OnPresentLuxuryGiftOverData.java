package com.tencent.ilive.uicomponent.luxurygiftcomponent_interface.model;

/**
 * A luxury gift that has finished playing.
 */
public class OnPresentLuxuryGiftOverData {
    public int giftId;
    public int giftType;
    public int giftCount;
    public int comboSeq;
    public long senderUin;
    public String senderNick;
    public String senderHeadUrl;
    public long receiverUin;
    public String receiverNick;
    public long anchorUin;
    public long roomId;
}
