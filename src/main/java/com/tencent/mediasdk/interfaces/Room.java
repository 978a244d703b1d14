/*
 * Plain record of a room: its id, key and signature bytes, capacity, timing, member id lists by
 * role, and flags. Only isPublic, isLocked, duration and isRecording have initializers.
 */
package com.tencent.mediasdk.interfaces;

import java.util.List;

public class Room {
    public long roomId;
    public byte[] extraData;
    public byte[] roomKey;
    public byte[] roomSig;
    public byte[] authToken;
    public byte[] cipherKey;
    public int maxUsers;
    public long startTime;
    public long endTime;
    public long createTime;
    public long lastUpdateTime;
    /**
     * The list fields start null, so readers must check them before iterating.
     */
    public List<Integer> speakerIds;
    public List<Integer> viewerIds;
    public List<Integer> guestIds;
    public List<Integer> blockedIds;
    public List<Integer> adminIds;
    public List<Integer> inviteIds;
    public List<Integer> pendingIds;
    public List<Integer> micIds;
    public boolean isPublic = true;
    public boolean isLocked = false;
    public long duration = 0;
    public long flags;
    public boolean isRecording = false;
    public int roomType;
}
