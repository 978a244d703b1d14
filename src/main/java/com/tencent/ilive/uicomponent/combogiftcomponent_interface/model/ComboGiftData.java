/*
 * Mutable record of one combo gift as it moves through the component: the gift, its combo
 * counters, the consumer, sender, receiver and player, effect and animation resources, and the
 * source and biz payload. Copies come from clone, which keeps every field's value, including
 * receiveTime, instead of stamping a new time.
 */
package com.tencent.ilive.uicomponent.combogiftcomponent_interface.model;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * One combo gift message as the component plays it.
 */
public class ComboGiftData implements Cloneable {
    public int giftId;
    public int giftType;
    public String giftName;
    public String giftIcon;
    public String apngIcon;
    public long giftTimestamp;
    public int giftPrice;
    public String giftEffect;
    public int giftNum;
    public long comboTimeout;
    public int comboCount;
    public int comboType;
    public long comboSeq;
    public int incrementCount;
    /**
     * 1 shows only the final count.
     */
    public int showMode;
    public boolean showLastOnly;
    public boolean isSpecialNumber;

    public long consumerUin;
    public String consumerName;
    public int consumerLevel;
    public String consumerBadge;
    public String headKey;
    public String headUrl;

    public long senderUin;
    public String senderName;
    public String senderNickname;
    public String senderHeadKey;
    public String senderHeadUrl;

    public long receiverUin;
    public String receiverName;
    public String receiverNickname;

    public long playUin;
    public String playNick;
    public String playLogo;
    public String playExtra;

    public String extData;
    public String effectId;
    public String effectUrl;
    public int effectType;
    public int effectNum;
    public long effectDuration;

    public String animationPath;
    public int animationType;
    public String animationName;
    public String animationUrl;

    public int sourceType;
    public String sourceId;
    public String sourceExtra;
    public long giftTime;
    /**
     * Stamped when the object is constructed; a clone keeps the original's time because
     * Object.clone runs no field initializers.
     */
    public long receiveTime = System.currentTimeMillis();
    public PointF flyStartPoint;

    public int bizType;
    public byte[] bizData;
    public String bizExt;

    /**
     * The gifts one message carries together; empty for a single gift.
     */
    public List<ComboGiftData> comboGiftList = new ArrayList<>();

    /**
     * Shallow copy through Object.clone: comboGiftList, flyStartPoint and bizData stay shared with
     * the original, so a change made through one object shows through the other.
     */
    @Override
    public ComboGiftData clone() {
        try {
            return (ComboGiftData) super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot be reached while the class implements Cloneable, so it is turned into an
            // error rather than declared.
            throw new AssertionError(e);
        }
    }
}
