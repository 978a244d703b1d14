package com.tencent.ilive.changevideoratecomponent_interface.model;

/**
 * One video rate (清晰度) the anchor can choose.
 */
public class VideoRateItemData {
    public int level;
    public int index;
    public String name;
    public int bitrate;
    /**
     * The upload speed, in bits, this rate needs.
     */
    public long requiredBandwidth;
    public boolean selected;
    /**
     * Text colors; 0 uses the default.
     */
    public int textColor;
    public int selectedTextColor;
    public boolean showExtraWording;
    public String extraWording;
}
