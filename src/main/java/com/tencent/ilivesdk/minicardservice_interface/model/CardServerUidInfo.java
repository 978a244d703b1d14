/*
 * Pairs a user's numeric uid with its businessUid; the card service's requests send only the uid.
 */
package com.tencent.ilivesdk.minicardservice_interface.model;

public class CardServerUidInfo {
    public long uid;
    public String businessUid;

    public CardServerUidInfo(long uid, String businessUid) {
        this.uid = uid;
        this.businessUid = businessUid;
    }

    @Override
    public String toString() {
        return "CardServerUidInfo{uid=" + uid + ", businessUid=" + businessUid + "}";
    }
}
