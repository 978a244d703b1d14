package com.tencent.ilive.commoditycomponent_interface;

public interface CommodityCallback {
    /**
     * The commodity entry was clicked.
     */
    void onEntryClick();
}
