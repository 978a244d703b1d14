package com.tencent.extroom.ksong.room.roomview;

import android.content.Context;
import android.view.LayoutInflater;

import com.tencent.extroom.R;
import com.tencent.extroom.roomframework.room.view.BaseRoomView;

/**
 * The K-song room's view (room type 2001): the room layout whose views KRoomPluginBootstrap hands
 * to the room's plugins.
 */
public class KRoomView extends BaseRoomView {
    public KRoomView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_kroom_view, this, true);
    }
}
