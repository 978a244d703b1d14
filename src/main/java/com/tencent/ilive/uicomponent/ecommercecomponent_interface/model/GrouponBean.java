package com.tencent.ilive.uicomponent.ecommercecomponent_interface.model;

/**
 * The group-buy (拼团) offer of a commodity. Prices are in fen, times in seconds.
 */
public class GrouponBean {
    public long grouponId;
    public int grouponType;
    public int status;
    public long beginTime;
    public long endTime;
    public double grouponPrice;
    public int originalPrice;
    /**
     * How many people make up a group.
     */
    public int grouponNum;
    public int joinNum;
    public int leftNum;
    public String jumpUrl;
}
