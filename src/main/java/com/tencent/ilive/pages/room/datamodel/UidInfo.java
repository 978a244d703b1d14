package com.tencent.ilive.pages.room.datamodel;

/**
 * Who a user is: the SDK uid, the business uid and the client type.
 */
public class UidInfo {
    public long uid;
    public String businessUid;
    public int clientType;
}
