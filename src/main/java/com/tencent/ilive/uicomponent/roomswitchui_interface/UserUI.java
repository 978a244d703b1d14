package com.tencent.ilive.uicomponent.roomswitchui_interface;

/**
 * A member of the room's audience as the audience list shows it. Two are the same user when their
 * uids are equal.
 */
public class UserUI {
    public long uid;
    public String businessUid;
    public long explicitUid;
    public String nickName;
    public String headUrl;
    public int gender;
    public int clientType;
    public int initClientType;
    public int richLevel;
    public int fansLevel;
    public String signature;
    public String badgeUrl;
    public String extraInfo;
    public boolean isOnline;
    /**
     * On the room's contribution rank.
     */
    public boolean isRank;

    @Override
    public boolean equals(Object obj) {
        return obj instanceof UserUI && ((UserUI) obj).uid == uid;
    }

    @Override
    public int hashCode() {
        return (int) (uid ^ (uid >>> 32));
    }
}
