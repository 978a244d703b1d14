package com.tencent.ilive.beautyfilter;

/**
 * One beauty or filter item of the beauty panel: what it is, whether it is chosen, and its level
 * (0 to maxValue), which is kept across lives under storeKey.
 */
public class PTFilterItemInfo {
    /**
     * The item's type; beauty items use their type as id too. -1 is the panel's reset entry.
     */
    public int id;
    public int type;
    public String name;
    /**
     * The filter's name for the beauty SDK; empty for beauty items.
     */
    public String filterId = "";
    public String storeKey;
    public int iconResId;
    public boolean selected;
    public int currentValue;
    public int defaultValue;
    public int maxValue = 100;
    /**
     * The level as the panel shows it, in percent of maxValue; kept in step by refresh.
     */
    public int displayValue;

    public PTFilterItemInfo(int id, int type, String name, String filterId, int defaultValue) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.filterId = filterId;
        this.defaultValue = defaultValue;
        this.storeKey = "beauty_filter_value_" + id;
        setValue(defaultValue);
    }

    public int getValue() {
        return currentValue;
    }

    /**
     * Kept within 0..maxValue.
     */
    public void setValue(int value) {
        currentValue = Math.max(0, Math.min(value, maxValue));
        refresh();
    }

    public int getDefaultValue() {
        return defaultValue;
    }

    public int getDisplayValue() {
        return displayValue;
    }

    /**
     * Brings the shown level in step after currentValue was set directly.
     */
    public void refresh() {
        displayValue = maxValue == 0 ? 0 : currentValue * 100 / maxValue;
    }
}
