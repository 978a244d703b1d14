package com.tencent.extroom.official_24hours_live.room.roomview;

import android.content.Context;
import android.view.LayoutInflater;

import com.tencent.extroom.R;
import com.tencent.extroom.roomframework.room.view.BaseRoomView;

/**
 * The official 24-hour live room's view (room type 9001): the room layout whose views
 * OfficialRoomBootstrap hands to the room's plugins.
 */
public class OfficialRoomView extends BaseRoomView {
    public OfficialRoomView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_official_room_view, this, true);
    }
}
