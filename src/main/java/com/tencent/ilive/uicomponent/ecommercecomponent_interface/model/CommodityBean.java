/*
 * Plain mutable holder for one commodity, with no validation or behavior. Prices, discount and
 * score are doubles; times, counts and ids are longs; flag, status and type are ints.
 */
package com.tencent.ilive.uicomponent.ecommercecomponent_interface.model;

public class CommodityBean {
    public String brief;
    public long createTime;
    public double discount;
    public long endTime;
    public int flag;
    public GrouponBean grouponBean;
    public String id;
    public String imageUrl;
    public String jumpUrl;
    public String name;
    public double originalPrice;
    public double price;
    public double score;
    public long salesCount;
    public long shopId;
    public String shopName;
    public long startTime;
    public int status;
    public String tag;
    public int type;
    public long updateTime;
}
