package com.tencent.ilivesdk.roomaudienceservice_interface;

/**
 * One audience member as the room server describes them.
 */
public class UserServer {
    public long uid;
    public String nickName;
    public String headUrl;
    public int clientType;
    public int gender;
    public long explicitUid;
    public int richLevel;
    public int fansLevel;
    public String signature;
    public String badgeUrl;
    public String extraInfo;
    // version
    public int c;
    // tiny id
    public long d;
    // enter time
    public int g;
    // business data
    public byte[] h;
    // full logo url
    public String i;
    // contribution, the rank order
    public int j;
    // business uid
    public String k;
    // initial client type
    public int l;

    @Override
    public String toString() {
        return "UserServer{uid=" + uid + ", nickName=" + nickName + ", clientType=" + clientType + "}";
    }
}
