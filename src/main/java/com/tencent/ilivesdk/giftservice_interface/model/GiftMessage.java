/*
 * Mutable holder for one gift push, with public fields and no behaviour. Beside the gift, combo
 * and room details it carries raw byte payloads in extData and bizData.
 */
package com.tencent.ilivesdk.giftservice_interface.model;

/**
 * One gift push. The combo panel reads the consumer fields, the luxury panel the sender fields.
 */
public class GiftMessage {
    public int messageType;
    public int msgType;
    public int giftId;
    public int giftType;
    public String giftName;
    public String giftIcon;
    public int giftPrice;
    public int giftCount;
    public long giftTime;
    public long comboSeq;
    public int comboCount;
    public String comboId;
    public String effectId;
    public int effectLevel;
    public int priority;
    public int sourceType;
    public byte[] extData;
    public long consumerUin;
    public String consumerName;
    public int consumerLevel;
    public String consumerBadge;
    public String headUrl;
    public long receiverUin;
    public String receiverName;
    public long senderUin;
    /**
     * Unlike consumerName and receiverName this is raw bytes, so turning it into text is left to
     * the reader.
     */
    public byte[] senderNick;
    public String senderHeadUrl;
    public String senderBusinessUid;
    public String senderExtId;
    public long sendTime;
    public long anchorUin;
    public long roomId;
    public long subRoomId;
    public int bizType;
    public byte[] bizData;
    public String bizExt;
}
