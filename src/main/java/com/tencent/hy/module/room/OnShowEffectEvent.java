package com.tencent.hy.module.room;

import java.util.List;

/**
 * An effect to play for a gift once its sent count passes one of the gift's effect thresholds:
 * the gift, its sender and receiver and the effect. A batch (a special number passing several
 * thresholds at once) carries its effects in subEvents only.
 */
public class OnShowEffectEvent {
    public long giftId;
    public int giftType;
    public int effectType;
    public String effectId;
    public String effectUrl;
    public String effectName;
    public int effectNum;
    public int playMode;
    public int comboCount;
    public String comment;
    public String businessData;
    public long roomId;
    public long senderUin;
    public String senderNick;
    public String senderHeadUrl;
    public long senderHeadTimestamp;
    public long receiverUin;
    public String receiverNick;
    public List<OnShowEffectEvent> subEvents;
}
