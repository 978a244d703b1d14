package com.tencent.hy.module.room;

/**
 * 我喜欢和正在直播的房间列表更新事件
 *
 */
public class MineRoomListEvent {
}
