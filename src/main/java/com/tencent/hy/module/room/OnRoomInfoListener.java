package com.tencent.hy.module.room;

import com.tencent.hy.kernel.account.User;

import java.util.List;

/**
 * 直播间信息变化监听器。
 *
 */
public interface  OnRoomInfoListener {

    /**
     * 直播间状态发生变化。
     */
    void onRoomStateChanged(int state);

    /**
     * 进入房间初始信息
     * @param anchorId 主播信息
     * @param anchorUid 主播信息
     * @param audienceCount 观众总数
     * @param admin 是否是管理员
     * @param interimAudienceList 观众列表
     * @param roomType 房间类型
     */
    void onRoomInfoUpdate(int anchorId, int anchorUid, long audienceCount,
                          boolean admin, List<User> interimAudienceList, int roomType);

    /**
     * 用户进房事件
     */
    void onUserJoinRoomEvent(int result, int roomId, User info, boolean successful);

    /**
     * Unlike onRoomInfoUpdate, anchorUid here is a long; roomId stays an int as in the join and
     * quit events.
     */
    void onUserChangeEvent(int roomId, long userCount, long anchorUid, List<User> interimAudienceList);

    /**
     * 用户退房事件
     */
    void onUserQuitRoomEvent(int result, int roomId, User info, boolean successful);


    public static class RoomUserCount {
    }
}
