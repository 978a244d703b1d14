package com.tencent.extroom.roomframework.room.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The view a business room is drawn in. The room's bootstrap finds its plugins' views under
 * getRoomView().
 */
public class BaseRoomView extends FrameLayout {

    public BaseRoomView(Context context) {
        super(context);
    }

    /**
     * Called before the room's bootstrap is set up on this view; campPos is the switch-room
     * position the room is opened at.
     */
    public void initRoomView(int campPos) {
    }

    /**
     * Called before the view is reused for another room.
     */
    public void resetRoomView() {
    }

    public View getRoomView() {
        return this;
    }
}
