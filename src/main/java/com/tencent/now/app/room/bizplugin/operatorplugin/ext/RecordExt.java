/*
 * Provides the screen-recording button as an extension that caches a RecordExtImpl in the
 * ExtensionData under "impl" and forwards each command to it. Command 0 builds the button only
 * when MediaUtils.showShortVideo() allows it, greys it out for anchors and for secret or audio
 * live rooms, and leaves it without a listener for anchors. Command 1 attaches the listener and
 * restores the normal or grey background. Clicks in room type 9001 first check mic state, then
 * post OperatorEvent(5) and report the tap.
 */
package com.tencent.now.app.room.bizplugin.operatorplugin.ext;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.extension.IExtension;
import com.tencent.extroom.official_24hours_live.service.logic.officialroomstatus.OfficalRoomStatusProvider;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.room.bizplugin.operatorplugin.OperatorEvent;
import com.tencent.now.app.shortvideo.data.MediaUtils;
import com.tencent.now.framework.report.CommonReportHelper;
import com.tencent.now.framework.report.ReportTask;

/**
 * 录屏
 */
public class RecordExt implements IExtension {

  Context context;

  @Override
  public void onCreate(Context c) {
    context = c;
  }

  @Override
  public void onDestroy() {

  }

  @Override
  public void process(ExtensionData data) {
    // Reusing the cached impl keeps the button, flags and status provider between commands.
    RecordExtImpl impl = (RecordExtImpl) data.get("impl");
    if (impl == null) {
      impl = new RecordExtImpl();
      data.put("impl", impl);
    }
    impl.handleCommand(context, data);
  }

  public static class RecordExtImpl implements View.OnClickListener {

    View button;
    boolean isAnchor;
    OfficalRoomStatusProvider statusProvider;
    int roomType;

    public void handleCommand(Context context, ExtensionData data) {

      int cmd = data.getInt("cmd", 0xFFFF);
      // room_type is refreshed on every command, so onClick sees the latest value.
      roomType = data.getInt("room_type", 0);

      if (cmd == 0) {

        // When this is false, nothing is added and view_added is not set.
        if (MediaUtils.showShortVideo()) {

          statusProvider = (OfficalRoomStatusProvider) data.get("mStatusProvider");

          FrameLayout container = (FrameLayout) data.get("container");
          button = new View(context);
          if (roomType == 9001) {
            button.setBackgroundResource(R.drawable.room_btn_record_official);
          } else {
            button.setBackgroundResource(R.drawable.bg_btn_room_record);
          }

          int width = DeviceManager.dip2px(AppRuntime.getContext(), 36);
          FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, width);
          lp.gravity = Gravity.CENTER;
          button.setLayoutParams(lp);
          container.addView(button);

          // is_anchor, is_secret_live and is_audio_live are cast straight to boolean, so command 0
          // needs all three present in the data.
          isAnchor = (boolean) data.get("is_anchor");
          // Anchors get no listener here; command 1 adds one later whatever isAnchor is.
          if (!isAnchor) {
            button.setOnClickListener(this);
          }

          // 正在直播中背景置灰
          boolean isSecretLiving = (boolean) data.get("is_secret_live");
          boolean isAudioLiving = (boolean) data.get("is_audio_live");
          // The grey background overrides the one chosen above; for example, an anchor in room
          // type 9001 still ends up with the unable drawable.
          if (isSecretLiving || isAudioLiving || isAnchor) {
            button.setBackgroundResource(R.drawable.room_btn_record_unable);
          }

          data.put("view_added", true);
        }
      } else if (cmd == 1) {
        // Command 1 works on the button created by command 0 and enables clicks even for anchors.
        button.setOnClickListener(this);
        // 正在直播中背景置灰
        boolean isSecretLiving = (boolean) data.get("is_secret_live");
        boolean isAudioLiving = (boolean) data.get("is_audio_live");
        if (isSecretLiving || isAudioLiving) {
          button.setBackgroundResource(R.drawable.room_btn_record_unable);
        } else {
          if (roomType == 9001) {
            button.setBackgroundResource(R.drawable.room_btn_record_official);
          } else {
            button.setBackgroundResource(R.drawable.bg_btn_room_record);
          }
        }
      }
    }

    @Override
    public void onClick(View v) {
      // Only room type 9001 gates the click on mic state, and a null provider skips both checks.
      if (roomType == 9001) {
        // 上麦预览不能录屏
        if (statusProvider != null && statusProvider.isSelfOnMic() && statusProvider.isPreviewing()) {
          UIUtil.showToast("上麦预览中，不能录屏", false);
          return;
        } else if (statusProvider != null && !statusProvider.hasMicUser()) {
          // 无人上麦点击录屏，提示下
          UIUtil.showToast("当前无人上麦，不能录屏哦", false);
          return;
        }
      }
      EventCenter.post(new OperatorEvent(5));
      // Anchors report obj1 2 to video_record; everyone else reports slot 2 through the common
      // helper.
      if (isAnchor) {
        // 主播点击录屏上报
        new ReportTask().setModule("video_record")
            .setAction("click_anchor")
            .putInt("obj1", 2)
            .report();
      } else {
        CommonReportHelper.reportRecordClick(2, 0);
      }
    }
  }
}
