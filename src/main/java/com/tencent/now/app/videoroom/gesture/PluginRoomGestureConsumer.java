/*
 * Gesture consumer for plugin mode that, unlike the base class, reports horizontal drags and
 * horizontal swipes to the outer listener.
 */
package com.tencent.now.app.videoroom.gesture;

import android.content.Context;

import com.tencent.component.core.log.LogUtil;

public class PluginRoomGestureConsumer extends RoomGestureConsumer
{
    public PluginRoomGestureConsumer(Context context, OuterGestureListener outerGestureListener)
    {
        super(context, outerGestureListener);
        LogUtil.c("RoomGestureConsumer", "in plugin");
    }

    /**
     * The base onHorizontalEnd does nothing, so only this subclass turns horizontal releases into
     * swipes.
     */
    @Override
    public void onHorizontalEnd(int distance)
    {
        super.onHorizontalEnd(distance);
        if (outerListener != null)
        {
            // The boundary counts as a swipe. With a 1080 px screen the threshold is 270, so 270
            // fires onSwipeRight, -270 fires onSwipeLeft, and anything in between does nothing.
            if (distance >= horizontalThreshold)
            {
                outerListener.onSwipeRight();
            } else if (distance <= -horizontalThreshold)
            {
                outerListener.onSwipeLeft();
            }
        }
    }

    @Override
    public void onHorizontalMove(int distance)
    {
        if(outerListener != null)
            outerListener.onHorizontalMove(distance);
    }


}
