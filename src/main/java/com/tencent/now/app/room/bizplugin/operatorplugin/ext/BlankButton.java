/*
 * Adds an empty, centred 36 dp square view to the request's "container" FrameLayout and reports
 * "view_added"; it does so on every request, without reading any "cmd" value.
 */
package com.tencent.now.app.room.bizplugin.operatorplugin.ext;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.component.core.extension.ExtensionData;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;

class BlankButton
    implements View.OnClickListener
{
    View button;

    public void handleBlankButtonCmd(Context context, ExtensionData data)
    {
        FrameLayout localFrameLayout = (FrameLayout)data.get("container");
        int i = DeviceManager.dip2px(AppRuntime.getContext(), 36.0F);
        this.button = new View(context);
        FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(i, i);
        localLayoutParams.gravity = Gravity.CENTER;
        this.button.setLayoutParams(localLayoutParams);
        this.button.setOnClickListener(this);
        localFrameLayout.addView(this.button);
        data.putBoolean("view_added", true);
    }

    /**
     * The listener does nothing, so the view only fills a slot and consumes taps as a clickable
     * view.
     */
    @Override
    public void onClick(View view)
    {
    }
}
