/*
 * Room event asking processors to start recording, carrying the context to start from and a url.
 */
package com.tencent.room.RoomCenter.RoomEventCenter;

import android.content.Context;

public class StartRecordEvent extends BaseRoomEvent {
    public Context context;
    public String url;

    public StartRecordEvent(Context context, String url) {
        this.context = context;
        this.url = url;
    }
}
