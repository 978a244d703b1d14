package com.tencent.extroom.answerroom.room.roomview;

import android.content.Context;

import com.tencent.extroom.roomframework.room.view.BaseRoomView;

/**
 * The answer (quiz) room's view (room type 8001). The tree holds no code of this room beyond its name.
 */
public class AnswerRoomView extends BaseRoomView {
    public AnswerRoomView(Context context) {
        super(context);
    }
}
