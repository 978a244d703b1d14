package com.tencent.now.app.videoroom.logic;

import android.content.Context;
import android.widget.TextView;

import com.tencent.hy.module.room.GiftBroadcastEvent;

/**
 * Plays the car (type 105) effect of a user entering the room over the room, with the user's nick,
 * for PLAY_DURATION.
 */
public class CarH264PlayViewController extends OverlayGiftController<TextView> {

    @Override
    protected TextView createView(Context context) {
        return new TextView(context);
    }

    public void playGift(GiftBroadcastEvent event, RoomContext roomContext) {
        if (startPlaying()) {
            effectView.setText(event.uName);
            show();
        }
    }
}
