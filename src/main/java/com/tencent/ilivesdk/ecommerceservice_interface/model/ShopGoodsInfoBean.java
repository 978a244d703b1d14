/*
 * Plain data holder filled field by field from the protobuf shop goods message by
 * convertShopGoods; grouponInfo stays null when the message carries no groupon block.
 */
package com.tencent.ilivesdk.ecommerceservice_interface.model;

public class ShopGoodsInfoBean {
    public String id;
    public String appId;
    public int state;
    public String image;
    public double price;
    public double commissionShare;
    public long quantity;
    public int onsale;
    public long updateTime;
    public long auditState;
    public String url;
    public long sales;
    public String name;
    public long goodsCreateTime;
    public double commission;
    public double discountPrice;
    public String jumpUrl;
    public String shopGoodsId;
    public long createTime;
    public int exist;
    public GoodGrouponBean grouponInfo;
}
