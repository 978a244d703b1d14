/*
 * Plain profile of one user, used in LiveInfo both for the anchor and for the watching user.
 */
package com.tencent.ilivesdk.roomservice_interface.model;

public class LiveAnchorInfo {
    public long uid;
    public String businessUid;
    public String nickName;
    public String headUrl;
    public int clientType;
    public long uin;
    public String userId;
    public String badge;

    public String getHeadUrl() {
        return headUrl;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Logs only uid, businessUid and nickName; the other fields stay out of logs.
     */
    @Override
    public String toString() {
        return "LiveAnchorInfo{uid=" + uid + ", businessUid=" + businessUid + ", nickName=" + nickName + "}";
    }
}
