package com.tencent.hy.kernel.account;

/** The server signed this device out; type tells why. */
public class ServerKickOffEvent {
    public int type;
}
