package com.tencent.hy.module.room;

import com.tencent.hy.module.roomaction.RoomStateInfo;
import com.tencent.hy.module.roomlist.RoomInfo;

import java.util.List;

import com.tencent.ilive_special_chat_effects_svr.ilive_special_chat_effects_svr;

/**
 * The room the user is in: its main and sub room ids, the signed-in user as the room knows him,
 * the room's look and state from the enter answer, and the video servers to reach.
 */
public class Room {

    /** Where the user came into the room from, for the reports. */
    public static long reportSource;

    public RoomIdInfo mainRoomInfo = new RoomIdInfo();
    public RoomIdInfo subRoomInfo = new RoomIdInfo();
    public RoomInfo roomInfo;
    public RoomStateInfo roomStateInfo;
    public int type;
    public int roomMode;
    public int statValue;
    public String videoId;
    public String roomTag;
    public String roomLogo;
    public String roomDesc;
    public byte[] anchorExtra;
    public String voicesUrl;
    public boolean needStreamExtra;
    public byte[] streamExtraInfo;
    public List<Integer> videoServerIps;
    public List<Integer> videoServerPorts;
    public RoomUser selfUser = new RoomUser();
    public ChatInfo chatInfo = new ChatInfo();
    public EffectHolder effectHolder = new EffectHolder();

    public Room(long mainRoomId, long subRoomId) {
        mainRoomInfo.roomId = mainRoomId;
        subRoomInfo.roomId = subRoomId;
    }

    public static class RoomIdInfo {
        public long roomId;
        public long timeStamp;
    }

    public static class ChatInfo {
        public long lastSendTime;
    }

    /** The room's public chat effect. */
    public static class EffectHolder {
        ilive_special_chat_effects_svr.Effect effect;

        public void setEffect(ilive_special_chat_effects_svr.Effect effect) {
            this.effect = effect;
        }
    }
}
