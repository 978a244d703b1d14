/*
 * Adds a centred 36 dp private-centre button to the request's container when "cmd" is 0 and
 * reports "view_added"; other or missing commands are ignored. A tap posts OperatorEvent 13
 * without checks, leaving the response to the event's receivers.
 */
package com.tencent.now.app.room.bizplugin.operatorplugin.ext;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.bizplugin.operatorplugin.OperatorEvent;
import com.tencent.room.R;

class PrivateCenterButton
    implements View.OnClickListener
{
    View button;

    public void handlePrivateCenterCmd(Context context, ExtensionData data)
    {
        // An absent cmd defaults to 65535, so nothing is built.
        int i = data.getInt("cmd", 65535);
        if (i != 0)
            return;
        FrameLayout localFrameLayout = (FrameLayout)data.get("container");
        this.button = new View(context);
        this.button.setBackgroundResource(R.drawable.bg_btn_room_privatecenter);
        int j = DeviceManager.dip2px(AppRuntime.getContext(), 36.0F);
        FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(j, j);
        localLayoutParams.gravity = Gravity.CENTER;
        this.button.setLayoutParams(localLayoutParams);
        this.button.setOnClickListener(this);
        localFrameLayout.addView(this.button);
        data.putBoolean("view_added", true);
    }

    @Override
    public void onClick(View view)
    {
        // Each tap posts one event; repeated taps are not filtered here.
        EventCenter.post(new OperatorEvent(13));
    }
}
