package com.tencent.now.app.videoroom.gesture;

import android.content.Context;

/**
 * The gestures of the room in the app itself: the base vertical handling only, with no horizontal
 * moves or swipes handed out (those are the plugin variant's).
 */
public class OfficialRoomGestureConsumer extends RoomGestureConsumer
{
    public OfficialRoomGestureConsumer(Context context, OuterGestureListener outerGestureListener)
    {
        super(context, outerGestureListener);
    }
}
