package com.tencent.now.app.onetoone;

/** The one-to-one order a room is opened for: the order's id, the user who ordered, its time and price. */
public class OneToOneOrderInfo {
    public String orderId;
    public long orderUid;
    public long orderTime;
    public long orderPrice;
    public String orderHeadUrl;
}
