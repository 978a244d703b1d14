/*
 * A plain data holder for one gift to display, with public fields for the sender, the gift, the
 * anchor, combo and effect settings, and medal info.
 */
package com.tencent.now.app.videoroom.logic;

import com.tencent.now.app.medal.data.MedalInfo;

public class OnShowGiftEvent {
    public String sendNickName;   // 赠送礼物人的昵称
    public String giftName; // 礼物名称
    public int sendCount;   // 赠送礼物的数量
    public long uin;    // 赠送礼物人的uin
    public int giftType; // 礼物类型
    public long giftId; // 礼物ID
    public String anchorName;
    public long anchorUin;
    public boolean isEffect;// 是否是特效礼物
    public String effectWording;// 特效礼物文字描述
    public int effectNum;// 连击几次后播放特效
    public int subGiftType; // 礼物的小类型
    public MedalInfo medalInfo; // 用户的勋章信息
    public int comboCount;
    public boolean isComboGift;
    public String businessData;
    public long senderUid;   // 赠送礼物人的uid
    public long senderNowId;

    @Override
    public String toString() {
        // Covers the sender, gift, effect, subtype, medal and anchor fields, labelling the anchor
        // ones aName and aUin; comboCount, isComboGift, businessData, senderUid and senderNowId
        // are left out.
        return "OnShowGiftEvent{" +
                "sendNickName='" + sendNickName + '\'' +
                ", giftName='" + giftName + '\'' +
                ", sendCount=" + sendCount +
                ", uin=" + uin +
                ", giftType=" + giftType +
                ", giftId=" + giftId +
                ", isEffect=" + isEffect +
                ", effectWording='" + effectWording + '\'' +
                ", effectNum=" + effectNum +
                ", subGiftType=" + subGiftType +
                ", medalInfo=" + medalInfo +
                ", aName='" + anchorName + '\'' +
                ", aUin=" + anchorUin +
                '}';
    }
}
