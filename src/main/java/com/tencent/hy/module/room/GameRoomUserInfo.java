/*
 * Holds a game-room member's uin, room id and admin flag. The admin flag is fixed by the
 * constructor and read through isAdmin, while uin and roomId are public fields.
 */
package com.tencent.hy.module.room;

/**
 * 游戏房间成员信息
 *
 */
public class GameRoomUserInfo {

    private boolean admin;
    public long uin;
    public long roomId;

    public boolean isAdmin() {
        return admin;
    }

    public GameRoomUserInfo(long _uin, long _roomId, boolean _admin) {
        this.uin = _uin;
        this.roomId = _roomId;
        this.admin = _admin;
    }

    public long getUin() {
        return uin;
    }

    public long getRoomId() {
        return roomId;
    }

}
