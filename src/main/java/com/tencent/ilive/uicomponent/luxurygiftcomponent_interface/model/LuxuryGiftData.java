/*
 * One luxury gift queued by playGift. giftType and giftId look up its info, sendTime goes into the
 * image URL, and the gift, combo, sender, receiver, anchor and room fields are copied into the
 * over data.
 */
package com.tencent.ilive.uicomponent.luxurygiftcomponent_interface.model;

/**
 * One luxury gift to play.
 */
public class LuxuryGiftData {
    public int giftId;
    public int giftType;
    public int giftCount;
    public String comboId;
    public int comboSeq;
    public long senderUin;
    public String senderNick;
    public String senderHeadUrl;
    public String senderBusinessUid;
    public String senderExtId;
    public long receiverUin;
    public String receiverNick;
    public String receiverHeadUrl;
    public String receiverExtId;
    public long anchorUin;
    public long roomId;
    public long subRoomId;
    public long sendTime;
    public int priority;
    public int effectLevel;
    public String extData;
}
