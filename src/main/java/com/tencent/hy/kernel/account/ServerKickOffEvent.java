package com.tencent.hy.kernel.account;

/** The server signed this device out; type tells why. */
public class ServerKickOffEvent {
    public int type;
    /** The signed-out account, for the login page to offer again. */
    public String uin;
}
