/*
 * Describes a sent gift through public fields that the sender fills after construction; unset
 * numbers stay 0 and strings stay null. It carries the consumer and the gift, plus the combo
 * fields comboCount, comboType and comboSeq.
 */
package com.tencent.ilive.pages.room.events;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

/**
 * A gift was sent.
 */
@SuppressLint("ParcelCreator")
public class SendGiftEvent implements ModuleEventInterface {
    public long consumerUin;
    public String consumerName;
    public String headUrl;
    public String consumerBadge;
    public int consumerLevel;
    public int giftId;
    public String giftName;
    public int giftNum;
    public int giftType;
    public int comboCount;
    public int comboType;
    public long comboSeq;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
