/*
 * Identifies one user on the card by numeric uid and a business id string, along with flags for
 * room admin, muted state and client type; toString prints every field.
 */
package com.tencent.ilive.uicomponent.minicardcomponent_interface;

import java.io.Serializable;

public class MiniCardUidInfo implements Serializable {
    public long uid;
    public String businessUid;
    public boolean mIsRoomAdmin;    //是否是房间管理员
    public boolean mIsForbiddenState;   //是否被禁言
    public int clientType;      // 客户端类型

    public MiniCardUidInfo() {
    }

    public MiniCardUidInfo(long uid, String businessUid) {
        this.uid = uid;
        this.businessUid = businessUid;
    }

    @Override
    public String toString() {
        return "[MiniCardUidInfo:uid=" + uid + ";businessUid=" + businessUid + ":isAdmin=" + mIsRoomAdmin + ":isForbidden=" + mIsForbiddenState + ":clientType=" + clientType + "]";
    }
}
