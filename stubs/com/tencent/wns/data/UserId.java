// Stand-in for the WNS SDK's user id (com.tencent.wns.data.UserId): the account's uid string and its uin.
package com.tencent.wns.data;

import java.io.Serializable;

public class UserId implements Serializable {
    private final String uid;
    private final long uin;

    public UserId(String uid, long uin) {
        this.uid = uid;
        this.uin = uin;
    }

    @Override
    public String toString() {
        return "UserId [uid=" + uid + ", uin=" + uin + "]";
    }
}
