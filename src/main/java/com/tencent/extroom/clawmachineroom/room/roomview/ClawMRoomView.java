package com.tencent.extroom.clawmachineroom.room.roomview;

import android.content.Context;

import com.tencent.extroom.roomframework.room.view.BaseRoomView;

/**
 * The claw-machine room's view (room type 4001). The tree holds no code of this room beyond its name.
 */
public class ClawMRoomView extends BaseRoomView {
    public ClawMRoomView(Context context) {
        super(context);
    }
}
