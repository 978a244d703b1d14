package com.tencent.extroom.onetoone.room.roomview;

import android.content.Context;

import com.tencent.extroom.roomframework.room.view.BaseRoomView;

/**
 * The one-to-one room's view (room type 5001), for anchor and audience alike. The tree holds no code of this room beyond its name.
 */
public class OneToOneRoomView extends BaseRoomView {
    public OneToOneRoomView(Context context) {
        super(context);
    }
}
