package com.tencent.ilive.opensdk.params;

/**
 * One beauty or filter setting as the capture render applies it. A bidirectional item runs from
 * -100 to 100 around its middle value.
 */
public class PTFilterItem {
    public int type;
    public String name;
    public int value;
    public int defaultValue;
    public int maxValue;
    public int displayValue;
    public boolean bidirectional;
    public boolean selected;
    public String path;

    public PTFilterItem(int type, String name, int value, int defaultValue, int maxValue, int displayValue, boolean bidirectional) {
        this.type = type;
        this.name = name;
        this.value = value;
        this.defaultValue = defaultValue;
        this.maxValue = maxValue;
        this.displayValue = displayValue;
        this.bidirectional = bidirectional;
    }

    /**
     * The value as a percentage of maxValue.
     */
    public int getLevel() {
        if (maxValue <= 0) {
            return value;
        }
        return value * 100 / maxValue;
    }
}
