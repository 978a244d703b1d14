package com.tencent.extroom.ksong.room.roomview;

import android.content.Context;

import com.tencent.extroom.roomframework.room.view.BaseRoomView;

/**
 * The K-song room's view (room type 2001).
 */
public class KRoomView extends BaseRoomView {
    public KRoomView(Context context) {
        super(context);
    }
}
