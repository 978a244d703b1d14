package com.tencent.now.app.roomsig;

/**
 * A room signature and the server time (seconds) until which it holds.
 */
public class RoomSigInfo {
    public byte[] sig;
    public long sigTime;
}
