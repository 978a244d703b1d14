/*
 * Stores a view, a drag threshold of 60dp converted to pixels, and a ScrollTrigger at
 * construction. ScrollTrigger declares no methods, and no code in the class reads these fields
 * after the constructor sets them.
 */
package com.tencent.now.app.room.bizplugin.linkmicplugin.view;

import android.content.Context;
import android.view.View;

import com.tencent.misc.utils.DeviceManager;

public class ViewDragProxy
{
    private View view;
    private int scrollOffset = 0;

    private float velocity = 0.0f;
    private final int threshold;
    private ScrollTrigger trigger;

    public interface ScrollTrigger
    {

    }

    public ViewDragProxy(View view, Context context, ScrollTrigger trigger)
    {
        this.view = view;
        threshold = DeviceManager.dip2px(context, 60.0f);
        this.trigger = trigger;

    }
}
