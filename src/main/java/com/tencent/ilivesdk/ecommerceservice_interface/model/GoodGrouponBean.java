/*
 * Plain holder of a good's group-buy offer: prices, purchase limits, member counts and its start
 * and end times, as public fields with no checks.
 */
package com.tencent.ilivesdk.ecommerceservice_interface.model;

/**
 * The group-buy offer of a good.
 */
public class GoodGrouponBean {
    public String detailId;
    public long grouponId;
    public int grouponType;
    public int status;
    public double price;
    public double grouponPrice;
    public int leastBuy;
    public int limitBuy;
    public int maxJoin;
    public int grouponNum;
    public int joinNum;
    public int leftNum;
    public long startTime;
    public long endTime;
    public String jumpUrl;
}
