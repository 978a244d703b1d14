package com.tencent.ilive.commoditycomponent_interface;

import com.tencent.ilive.uicomponent.UIOuter;

/**
 * 商品橱窗入口 on the prepare page.
 */
public interface CommodityComponent extends UIOuter {

    void setAdapter(CommodityComponentAdapter adapter);

    void setCommodityCallback(CommodityCallback callback);

    void setEntryText(String text);

    /**
     * No goods linked.
     */
    void showDefaultState();

    /**
     * Goods linked.
     */
    void showGoodsState();
}
