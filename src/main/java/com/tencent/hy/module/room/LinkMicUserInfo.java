package com.tencent.hy.module.room;

/**
 * 连麦用户信息基类
 */
public class LinkMicUserInfo {

    public long uin;

    public long uid;

    public String name;

    public String avatarKey;

    public String avatarUrl;

    // The user's part in the link mic, as reported with the user's chat messages.
    public int role;
}
