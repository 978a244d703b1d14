package com.tencent.extroom.gameroom.room.roomview;

import android.content.Context;

import com.tencent.extroom.roomframework.room.view.BaseRoomView;

/**
 * The game room's view (room type 3001). The tree holds no code of this room beyond its name.
 */
public class GameRoomView extends BaseRoomView {
    public GameRoomView(Context context) {
        super(context);
    }
}
