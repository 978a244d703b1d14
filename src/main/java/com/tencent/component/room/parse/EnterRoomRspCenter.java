package com.tencent.component.room.parse;

import android.content.Context;

import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.now.app.videoroom.logic.RoomContext;

/**
 * Keeps, from the last room entered, the ids and the referer (list and page it was opened from)
 * that the room's reports carry.
 */
public class EnterRoomRspCenter implements RuntimeComponent {
    private long mainRoomId;
    private long subRoomId;
    private int refererType;
    private String listName;

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void onDestroy() {
    }

    public void saveRoomReportRefereData(RoomContext roomContext) {
        mainRoomId = roomContext.getMainRoomId();
        subRoomId = roomContext.getSubRoomId();
        if (roomContext.initArgs != null) {
            refererType = roomContext.initArgs.refererType;
            listName = roomContext.initArgs.listName;
        }
    }
}
