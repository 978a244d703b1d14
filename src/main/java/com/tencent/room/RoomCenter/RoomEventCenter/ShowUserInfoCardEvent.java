/*
 * Room event asking to open the user card for userId, started from context.
 */
package com.tencent.room.RoomCenter.RoomEventCenter;

import android.content.Context;

public class ShowUserInfoCardEvent extends BaseRoomEvent {
    public Context context;
    public long userId;
}
