/*
 * Creates a 36dp centered clean-screen button in the supplied container on command 0 and posts
 * OperatorEvent(7) on each click; every other command is ignored.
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

/**
 * 清屏
 *
 */
class CleanScreenButton implements View.OnClickListener {

  View button;

  @Override
  public void onClick(View v) {
    EventCenter.post(new OperatorEvent(7));
  }

  public void handleCommand(Context context, ExtensionData data) {
    // Defaults to 0xFFFF when cmd is absent, which matches no branch.
    int cmd = data.getInt("cmd", 0xFFFF);
    if (cmd == 0) {
      FrameLayout container = (FrameLayout) data.get("container");
      button = new View(context);
      button.setBackgroundResource(R.drawable.bg_btn_room_clean_screen);
      int width = DeviceManager.dip2px(AppRuntime.getContext(), 36);
      FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, width);
      lp.gravity = Gravity.CENTER;
      button.setLayoutParams(lp);
      button.setOnClickListener(this);

      container.addView(button);
      // Tells the caller that the view is now in the container.
      data.put("view_added", true);
    }
  }
}
