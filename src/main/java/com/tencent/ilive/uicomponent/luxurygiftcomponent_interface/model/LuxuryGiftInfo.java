/*
 * Info and effect resources of one luxury gift, as the adapter returns them.
 * LuxuryGiftComponentImpl reads only bigIcon, smallIcon and h264Duration from it, while the
 * adapter's prefetch and fetch methods take whole objects.
 */
package com.tencent.ilive.uicomponent.luxurygiftcomponent_interface.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A luxury gift's info and the resources of its effect.
 */
public class LuxuryGiftInfo {
    public int giftId;
    public int giftType;
    public String giftName;
    public String giftDesc;
    public int price;
    public int comboType;
    public int effectType;
    public String effectId;
    public String effectUrl;
    public String materialId;
    public String materialUrl;
    public String activeIcon;
    public String activeIconMd5;
    public String smallIcon;
    /**
     * Preferred over smallIcon, when non-empty, for the image the component shows.
     */
    public String bigIcon;
    public String resourceUrl;
    public String resourceMd5;
    public String animationUrl;
    public int animationType;
    public String tag;
    public String tagUrl;
    public String extInfo;
    public int sortIndex;
    public int priority;
    public int source;
    public int version;
    public long startTime;
    public long endTime;
    public long expireTime;
    public List<SpecialNumber> specialNumbers = new ArrayList<>();
    public List<GiftEffect> effects = new ArrayList<>();

    public String h264Url;
    public String h264LocalPath;
    public String h264Md5;
    public int h264Width;
    public int h264Height;
    public int h264State;
    public int h264Type;
    public long h264Size;
    /**
     * Milliseconds.
     */
    public long h264Duration;
    public int h264Version;

    /**
     * The nested classes are inner rather than static, so each instance needs an enclosing
     * LuxuryGiftInfo, as in info.new SpecialNumber().
     */
    public class SpecialNumber {
        public String name;
        public int number;
    }

    public class FlashEffect {
        public String id;
        public String url;
    }

    public class GiftEffect {
        public String id;
        public String name;
        public int type;
        public FlashEffect startEffect;
        public FlashEffect endEffect;
    }
}
