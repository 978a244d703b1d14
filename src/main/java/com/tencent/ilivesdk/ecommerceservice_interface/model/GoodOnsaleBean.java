/*
 * Holds one goods entry: its sequence, type and shop goods details.
 */
package com.tencent.ilivesdk.ecommerceservice_interface.model;

public class GoodOnsaleBean {
    public long sequence;
    public long type;
    public ShopGoodsInfoBean shopGoodsInfo;
}
