/*
 * Manages a centred 36 dp link-mic button. cmd 0 creates it in the request's container and records
 * whether the user is the anchor, cmd 2 replaces its background with the request's "resource" id,
 * and -1 or any other value does nothing. Taps open link-mic through the "openLinkMic" extension,
 * passing the tapped view, but only when the user is the anchor.
 */
package com.tencent.now.app.room.bizplugin.operatorplugin.ext;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.component.core.extension.ExtensionCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.room.R;

class LinkMicButton
    implements View.OnClickListener
{
    boolean isAnchor;
    View button;

    public void handleLinkMicCmd(Context context, ExtensionData data)
    {
        int i = data.getInt("cmd", 65535);
        if (i != -1)
        {
            // cmd 2 swaps the button background
            if (i == 2)
            {
                // A missing "resource" gives 0, and a cmd 2 that arrives before the button exists
                // is ignored.
                int k = data.getInt("resource", 0);
                if (this.button != null)
                    this.button.setBackgroundResource(k);
            }
            else if (i == 0)
            {
                FrameLayout localFrameLayout = (FrameLayout)data.get("container");
                this.button = new View(context);
                this.button.setBackgroundResource(R.drawable.linkmic_menu_ico_btn);
                int j = DeviceManager.dip2px(AppRuntime.getContext(), 36.0F);
                FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(j, j);
                localLayoutParams.gravity = Gravity.CENTER;
                this.button.setLayoutParams(localLayoutParams);
                this.button.setOnClickListener(this);
                localFrameLayout.addView(this.button);
                data.putBoolean("view_added", true);
                // "is_anchor" has to be present at create time, because it is unboxed directly.
                this.isAnchor = ((Boolean)data.get("is_anchor")).booleanValue();
            }
        }
    }

    @Override
    public void onClick(View view)
    {
        if (this.isAnchor)
        {
            // A fresh request carries only the tapped view, under "view".
            ExtensionData localExtensionData = new ExtensionData();
            localExtensionData.put("view", view);
            ExtensionCenter.callExtension("openLinkMic", localExtensionData);
        }
    }
}
