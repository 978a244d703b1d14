package com.tencent.hy.module.roomlist;

/**
 * What a rich (web-rendered) gift animation shows: the effect, the sender and the receiver, the
 * wording and the gift's extra data.
 */
public class WebGiftInfo {
    public String effectId;
    public String comment;
    public String giftName;
    public long senderUin;
    public String senderNick;
    public String senderHeadUrl;
    public long senderHeadTime;
    public long receiverUin;
    public String receiverNick;
    public String extInfo;
}
