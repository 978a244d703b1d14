package com.tencent.hy.module.roomlist;

import java.util.List;

/**
 * A gift of the gift list as the gift service parsed it: id, price, icons and effects; consumeType 1
 * marks a gift from the user's repository (packageNum of it held), tabType the list tab it sits in.
 */
public class GiftInfo {
    public long giftId;
    public String giftName;
    public int price;
    public int defaultNum;
    public int priority;
    public int timestamp;
    public String smallIcon;
    public String middleIcon;
    public String bigIcon;
    public int giftType;
    public String apngUrl;
    public String effectId;
    public String comment;
    public int style;
    public int speed;
    public int nobleType;
    public int effectType;
    public int giftScene;
    public String activeIcon;
    public String giftComment;
    public int hideGiftType;
    public List<Effect> effectList;
    public int packageNum;
    public int consumeType;
    public int tabType;
    public int limitType;
    public int remainCount;
    public String nobilityIconUrl;
    public String logoName;
    public int level;
    public int displayMode;
    public String resourceUrl;
    public String extInfo;
    public long bizFlags;
    public int playFlag;

    /** An effect played when the gift is sent effectNum at a time. */
    public static class Effect {
        public int effectNum;
        public String effectId;
        public int effectType;
        public String effectWord;
    }

    /** A line of wording shown over the repository gifts, with the page it opens. */
    public static class WordingData {
        public String text;
        public String jumpUrl;
    }
}
