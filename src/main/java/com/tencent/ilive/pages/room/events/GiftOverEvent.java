/*
 * Describes a finished gift through public fields only. With no argument constructor, the sender
 * fills each field after new GiftOverEvent(). Unset numbers stay 0, and strings and bizData stay
 * null. The fields fall into sender, receiver and room, gift, and combo groups.
 */
package com.tencent.ilive.pages.room.events;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

/**
 * A gift finished showing.
 */
@SuppressLint("ParcelCreator")
public class GiftOverEvent implements ModuleEventInterface {
    public long senderUin;
    public long consumerUin;
    public String senderName;
    public String senderNick;
    public String senderHeadUrl;
    public int senderLevel;
    public String headUrl;
    public long headFrameId;
    public boolean isRobot;
    public String consumerName;
    public long receiverUin;
    public String receiverNick;
    public long anchorUin;
    public long roomId;
    public int giftId;
    public int giftType;
    public String giftName;
    public long giftPrice;
    public long giftTime;
    public int giftCount;
    public int comboCount;
    public long comboSeq;
    public int bizType;
    public byte[] bizData;
    public String bizExt;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
