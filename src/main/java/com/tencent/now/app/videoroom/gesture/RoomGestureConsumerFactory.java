/*
 * Picks the gesture consumer for the running mode. It returns the plugin variant when BasicUtils
 * reports plugin mode and OfficialRoomGestureConsumer otherwise, building both with the same
 * context and outer listener.
 */
package com.tencent.now.app.videoroom.gesture;

import android.content.Context;

import com.tencent.hy.common.utils.BasicUtils;

public class RoomGestureConsumerFactory
{
    public static RoomGestureConsumer create(Context context, RoomGestureConsumer.OuterGestureListener outerListener)
    {
        if(BasicUtils.isPluginMode())
            return new PluginRoomGestureConsumer(context, outerListener);
        else
            return new OfficialRoomGestureConsumer(context, outerListener);
    }
}
