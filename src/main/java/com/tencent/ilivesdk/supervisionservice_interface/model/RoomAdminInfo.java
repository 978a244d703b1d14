/*
 * One row of the admin list: a user and whether that user is an admin in the room.
 */
package com.tencent.ilivesdk.supervisionservice_interface.model;

public class RoomAdminInfo {
    public SpvSimpleUserInfo userInfo;
    public boolean isAdminInRoom;

    @Override
    public String toString() {
        return "RoomAdminInfo{userInfo=" + userInfo + ", isAdminInRoom=" + isAdminInRoom + "}";
    }
}
