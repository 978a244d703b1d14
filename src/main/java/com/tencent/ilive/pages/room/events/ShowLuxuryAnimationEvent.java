/*
 * Describes one animation to play through public fields that the sender fills after construction;
 * unset numbers stay 0 and strings stay null. The fields cover the animation source (path, url,
 * name, type), the gift, the sender and receiver, combo data and the room. priority and
 * effectLevel are plain ints with no range check, so whoever reads them sets their scale.
 */
package com.tencent.ilive.pages.room.events;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.tencent.ilive.base.event.ModuleEventInterface;

/**
 * Plays a luxury gift animation.
 */
@SuppressLint("ParcelCreator")
public class ShowLuxuryAnimationEvent implements ModuleEventInterface {
    public String animationPath;
    public int animationType;
    public String animationName;
    public String animationUrl;
    public int giftNum;
    /**
     * giftId is a long here but an int in SendGiftEvent and GiftOverEvent, so copying an id from
     * here into those needs a cast.
     */
    public long giftId;
    public String giftName;
    public String giftIcon;
    public String giftEffect;
    public int giftType;
    public String extData;
    public String effectId;
    public String headUrl;
    public String consumerBadge;
    public int consumerLevel;
    public long receiverUin;
    public String receiverName;
    public long consumerUin;
    public String consumerName;
    public int bizType;
    public String bizExt;
    public long senderUin;
    public long anchorUin;
    public String receiverHeadUrl;
    public String receiverNick;
    public String receiverExtId;
    public int giftCount;
    public String comboId;
    public long comboSeq;
    public String senderNick;
    public long sendTime;
    public String senderHeadUrl;
    public long roomId;
    public String senderBusinessUid;
    public String senderExtId;
    public int priority;
    public int effectLevel;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
