package com.tencent.ilivesdk.avmediaservice.logic.roomsig;

/**
 * Room signature information
 */
public class RoomSigInfo {

    /** Room signature */
    public byte[] sig;

    /** Room signature timeout */
    public int timeout;
}
