/*
 * Builds and drives the room's chat button from ExtensionData commands. Command 0 creates a
 * square, centered view in the supplied container and sizes it by room type, and command 2 swaps
 * its background. A click either shows the phone-certification warning or posts OperatorEvent(0)
 * and reports the tap. Command 2 only reaches a view after command 0 has run.
 */
package com.tencent.now.app.room.bizplugin.operatorplugin.ext;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.bizplugin.operatorplugin.OperatorEvent;
import com.tencent.now.app.userverify.PhoneCertificationMgr;
import com.tencent.now.app.userverify.PhoneCertificationText;
import com.tencent.now.framework.report.CommonReportHelper;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.room.R;

/**
 * 聊天按钮
 *
 */
class ChatButton implements View.OnClickListener {

  /**
   * Set only by command 0; while it is null, command 2 changes nothing.
   */
  View button;
  boolean isAnchor;

  public void handleCommand(Context context, ExtensionData data) {
    // A missing cmd key yields 0xFFFF, which matches no branch, so the call does nothing.
    int cmd = data.getInt("cmd", 0xFFFF);
    if (cmd == -1) {

    } else if (cmd == 2) {
      int resource = data.getInt("resource", 0);
      if (button != null) {
        button.setBackgroundResource(resource);
      }
    } else if (cmd == 0) {
      FrameLayout container = (FrameLayout) data.get("container");

      int width = DeviceManager.dip2px(AppRuntime.getContext(), 36);
      button = new View(context);
      int roomType = data.getInt("room_type", 0);
      // Room type 8001 gets its own drawable and shrinks the button from 36dp to 28dp; every other
      // type keeps 36dp.
      if (roomType == 8001) {
        button.setBackgroundResource(R.drawable.answerroom_chat);
        width = DeviceManager.dip2px(AppRuntime.getContext(), 28);
      } else if (roomType == 9001) {
        button.setBackgroundResource(R.drawable.bg_btn_room_chat_official);
      } else {
        button.setBackgroundResource(R.drawable.bg_btn_room_chat);
      }
      FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, width);
      lp.gravity = Gravity.CENTER;
      button.setLayoutParams(lp);
      button.setOnClickListener(this);

      container.addView(button);
      // Tells the caller that a view was inserted into the container.
      data.put("view_added", true);

      // is_anchor is optional; when it is absent the field keeps its previous value, false on a
      // fresh instance, and clicks report as a viewer.
      if (data.get("is_anchor") != null) {
        isAnchor = (boolean) data.get("is_anchor");
      }
    }
  }

  @Override
  public void onClick(View v) {

    Activity curActivity = AppRuntime.getActivityMgr().getTopActivity();
    // A forbidden certification state blocks the click only when a top activity exists to host the
    // alert; with no top activity the click falls through to posting the event.
    if (curActivity != null &&
        RuntimeCenter.getComponent(PhoneCertificationMgr.class).isForbidden()) {
      RuntimeCenter.getComponent(PhoneCertificationMgr.class)
          .showAlertWarning(curActivity,
              PhoneCertificationText.chatAlertWarning,
              Toast.LENGTH_LONG
          );
    } else {
      EventCenter.post(new OperatorEvent(0));

      // Anchors report to video_record with obj1 0; everyone else goes through the common helper
      // with slot 0.
      if (isAnchor) {
        // 主播点击上报
        new ReportTask().setModule("video_record")
            .setAction("click_anchor")
            .putInt("obj1", 0)
            .report();
      } else {
        CommonReportHelper.reportRecordClick(0, 0);
      }
    }

  }
}
