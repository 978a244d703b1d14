package com.tencent.hy.module.roomlist;

/**
 * The user's balance changed (a gift was paid) or was queried: result 0 on success, balance the
 * coins left, count the fans-group items, allin the accumulated recharge.
 */
public class TBalanceEvent {
    public int result;
    public long uin;
    public int balance;
    public int count;
    public int allin;
}
