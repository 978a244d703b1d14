package com.tencent.ilive.opensdk.params;

import com.tencent.ilive.opensdk.coreinterface.ICoreEventCallback;

/**
 * Entering an AV room through the media room: the room, its signature and, where the caller has
 * them, the full OpenSdkParams and the callback that hears the room's events.
 */
public class RtcRoomEnterParams extends BaseRoomParams {
    public int roomId;
    public byte[] roomSig;
    public String role = "";
    public int roomMode;
    public String streamParam;
    public long anchorUin;
    public long selfUin;
    public long subRoomId;
    public byte[] freeSig;
    public int freeFlow;
    public OpenSdkParams roomParams;
    public ICoreEventCallback observer;

    public RtcRoomEnterParams(int roomId, byte[] roomSig) {
        this.roomId = roomId;
        this.roomSig = roomSig;
    }

    public void setOpenSdkParams(OpenSdkParams params) {
        this.roomParams = params;
    }

    public OpenSdkParams getRoomParams() {
        return roomParams;
    }

    public void setEventCallback(ICoreEventCallback callback) {
        this.observer = callback;
    }

    public ICoreEventCallback getObserver() {
        return observer;
    }

    public long getAnchorUin() {
        return anchorUin;
    }

    public long getSelfUin() {
        return selfUin;
    }

    public long getSubRoomId() {
        return subRoomId;
    }

    public byte[] getFreeSig() {
        return freeSig;
    }

    public int getFreeFlow() {
        return freeFlow;
    }

    /**
     * Lets go of the room params and the callback once the room is left.
     */
    public void clear() {
        roomParams = null;
        observer = null;
        roomSig = null;
        freeSig = null;
    }
}
