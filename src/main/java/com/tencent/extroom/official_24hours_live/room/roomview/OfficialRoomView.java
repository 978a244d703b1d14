package com.tencent.extroom.official_24hours_live.room.roomview;

import android.content.Context;

import com.tencent.extroom.roomframework.room.view.BaseRoomView;

/**
 * The official 24-hour live room's view (room type 9001).
 */
public class OfficialRoomView extends BaseRoomView {
    public OfficialRoomView(Context context) {
        super(context);
    }
}
