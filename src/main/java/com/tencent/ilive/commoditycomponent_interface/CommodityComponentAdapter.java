package com.tencent.ilive.commoditycomponent_interface;

/**
 * Colors of the commodity entry, as #AARRGGBB strings.
 */
public interface CommodityComponentAdapter {
    /**
     * The text color once goods are linked.
     */
    String getThemeColor();

    /**
     * The text color while no goods are linked.
     */
    String getTextColor();
}
