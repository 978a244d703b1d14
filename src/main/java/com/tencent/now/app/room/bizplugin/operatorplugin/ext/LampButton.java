/*
 * Drives a lamp button through ExtensionData commands. Command 0 builds a 36dp centered view in
 * the given container, and its clicks post OperatorEvent(10). Command -1 detaches the click
 * listener and drops the reference.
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
 * 灯按钮
 */
class LampButton implements View.OnClickListener {

  View button;

  @Override
  public void onClick(View v) {
    EventCenter.post(new OperatorEvent(10));
  }

  public void handleCommand(Context context, ExtensionData data) {
    int cmd = data.getInt("cmd", 0xFFFF);
    // Teardown only unhooks the listener and clears the field; the view stays in whatever
    // container it was added to.
    if (cmd == -1) {
      if (button != null) {
        button.setOnClickListener(null);
        button = null;
      }
    } else if (cmd == 0) {
      FrameLayout container = (FrameLayout) data.get("container");
      button = new View(context);

      button.setBackgroundResource(R.drawable.bg_btn_room_lamp);

      int width = DeviceManager.dip2px(AppRuntime.getContext(), 36);
      FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, width);
      lp.gravity = Gravity.CENTER;
      button.setLayoutParams(lp);
      button.setOnClickListener(this);

      container.addView(button);
      // Tells the caller that the view was added.
      data.put("view_added", true);
    }
  }
}
