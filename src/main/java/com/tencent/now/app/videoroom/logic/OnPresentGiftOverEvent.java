package com.tencent.now.app.videoroom.logic;

import com.tencent.now.app.medal.data.MedalInfo;

/**
 * Plain field holder with no validation; unset fields keep Java zero and null defaults.
 */
public class OnPresentGiftOverEvent {
    public String sendNickName;   // 赠送礼物人的昵称
    public int sendCount;   // 赠送礼物的数量
    public long uin;    // 赠送礼物人的uin
    public int giftType; // 礼物类型
    public long giftId; // 礼物ID
    public int subGiftType; // 礼物的小类型
    public MedalInfo medalInfo; // 用户的勋章信息
    public long seq; // 连击序列号
}
