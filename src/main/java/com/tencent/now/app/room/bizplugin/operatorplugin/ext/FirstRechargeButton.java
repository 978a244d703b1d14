/*
 * Adds a centred 36 dp first-recharge button to the request's container when "cmd" is 0, and posts
 * OperatorEvent 15 on click for other code to handle. Any other or missing cmd leaves everything
 * unchanged.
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

class FirstRechargeButton
    implements View.OnClickListener
{
    boolean isAnchor;
    View button;

    public void handleFirstRechargeCmd(Context context, ExtensionData data)
    {
        int i = data.getInt("cmd", 65535);
        if (i != 0)
            return;
        FrameLayout localFrameLayout = (FrameLayout)data.get("container");
        // Square 36 dp size, centred.
        int j = DeviceManager.dip2px(AppRuntime.getContext(), 36.0F);
        this.button = new View(context);
        this.button.setBackgroundResource(R.drawable.bg_btn_room_first_recharge);
        FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(j, j);
        localLayoutParams.gravity = Gravity.CENTER;
        this.button.setLayoutParams(localLayoutParams);
        this.button.setOnClickListener(this);
        localFrameLayout.addView(this.button);
        data.putBoolean("view_added", true);
        // A missing "is_anchor" leaves isAnchor at its previous value, which is false on a new
        // instance.
        Boolean localBoolean = (Boolean)data.get("is_anchor");
        if (localBoolean != null)
            this.isAnchor = localBoolean.booleanValue();
    }

    @Override
    public void onClick(View view)
    {
        // Posts on every tap, without checking isAnchor or login state; what happens next is up to
        // the event's receivers.
        EventCenter.post(new OperatorEvent(15));
    }
}
