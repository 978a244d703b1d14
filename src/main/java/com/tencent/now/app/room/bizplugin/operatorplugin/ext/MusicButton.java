/*
 * Adds a centred 36 dp music button on cmd 0, choosing an official-room drawable when "room_type"
 * is 9001. Taps post OperatorEvent 8. The exception is a 9001 room whose create request set
 * "isPreviewing": there a toast says accompaniment cannot be used during the on-mic preview.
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
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.room.bizplugin.operatorplugin.OperatorEvent;
import com.tencent.room.R;

class MusicButton
    implements View.OnClickListener
{
    View button;
    int roomType;
    /**
     * Set only for room type 9001 and only when the button is created, so a later change in
     * preview state is not seen by taps.
     */
    boolean isPreviewing = false;

    public void handleMusicCmd(Context context, ExtensionData data)
    {
        if (data.getInt("cmd", 65535) != 0)
            return;
        // A missing room type gives 0, which picks the ordinary drawable.
        this.roomType = data.getInt("room_type", 0);
        FrameLayout localFrameLayout = (FrameLayout)data.get("container");
        this.button = new View(context);
        if (this.roomType == 9001)
        {
            // A missing "isPreviewing" counts as false.
            this.isPreviewing = ((Boolean)data.getOrDefault("isPreviewing", Boolean.valueOf(false))).booleanValue();
            this.button.setBackgroundResource(R.drawable.room_btn_music_official);
        }
        else
        {
            this.button.setBackgroundResource(R.drawable.bg_btn_room_music);
        }
        int i = DeviceManager.dip2px(AppRuntime.getContext(), 36.0F);
        FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(i, i);
        localLayoutParams.gravity = Gravity.CENTER;
        this.button.setLayoutParams(localLayoutParams);
        this.button.setOnClickListener(this);
        localFrameLayout.addView(this.button);
        data.putBoolean("view_added", true);
    }

    @Override
    public void onClick(View view)
    {
        if ((this.roomType == 9001) && (this.isPreviewing))
        {
            UIUtil.showToast("上麦预览中，不能使用伴奏", false);
            return;
        }
        EventCenter.post(new OperatorEvent(8));
    }
}
