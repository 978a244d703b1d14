package com.tencent.now.app.room.events;

import com.tencent.now.app.videoroom.entity.OfflineSongUserInfo;

import java.util.List;

/**
 * The singers of an offline song room, and the one gifts go to, changed.
 */
public class OfflineSongUserListChangeEvent {
    public List<OfflineSongUserInfo> userList;
    public OfflineSongUserInfo selectedUser;
    public boolean firstLoad;

    public OfflineSongUserListChangeEvent(List<OfflineSongUserInfo> userList, OfflineSongUserInfo selectedUser, boolean firstLoad) {
        this.userList = userList;
        this.selectedUser = selectedUser;
        this.firstLoad = firstLoad;
    }
}
