/*
 * Mutable holder for one gift, with public fields and no behaviour. It holds identity, price and
 * icons, resource and effect urls with their md5s, validity times, tags and animation settings.
 * The two lists start empty rather than null, so callers can iterate them without a check.
 * SpecialNumber pairs a name with a number, and each GiftEffect may hold a start and an end
 * FlashEffect.
 */
package com.tencent.ilivesdk.giftservice_interface.model;

import java.util.ArrayList;
import java.util.List;

public class GiftInfo {
    public int giftId;
    public String giftName;
    public String giftDesc;
    public int giftType;
    public int price;
    public String materialId;
    public String materialUrl;
    public int comboType;
    public String activeIcon;
    public String activeIconMd5;
    public String smallIcon;
    public String bigIcon;
    public String resourceUrl;
    public String resourceMd5;
    public int effectType;
    public String effectId;
    public String effectUrl;
    public int sortIndex;
    public long startTime;
    public long endTime;
    public long expireTime;
    public String tag;
    public String tagUrl;
    public String extInfo;
    public String animationUrl;
    public int animationType;
    public int priority;
    public int version;
    public List<SpecialNumber> specialNumbers = new ArrayList<>();
    public List<GiftEffect> effects = new ArrayList<>();

    public static class SpecialNumber {
        public String name;
        public int number;
    }

    public static class FlashEffect {
        public String id;
        public String url;
    }

    public static class GiftEffect {
        public String id;
        public String name;
        public int type;
        /**
         * Neither flash effect is initialised, so both stay null unless a reader fills them.
         */
        public FlashEffect startEffect;
        public FlashEffect endEffect;
    }
}
