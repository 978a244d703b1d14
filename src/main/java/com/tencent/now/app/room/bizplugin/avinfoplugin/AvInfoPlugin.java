/*
 * Hosts AvInfoLogic inside the room plugin framework and ties its overlay to recording commands.
 * onInit creates the logic and registers a RecordCmd executor that shows or hides the info views
 * by record state. onUnInit and onExitRoom both unregister that executor and destroy the logic. On
 * the first video frame it also shifts top-level room views below the status bar when the room
 * needs notch handling.
 */
package com.tencent.now.app.room.bizplugin.avinfoplugin;

import android.app.Activity;
import android.widget.FrameLayout;

import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.utils.NotchUtil;
import com.tencent.now.app.room.bizplugin.annotation.PushAllConfigAn;
import com.tencent.now.app.room.bizplugin.uicmd.RecordCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;
import com.tencent.now.app.room.helper.RoomNotchHelper;
import com.tencent.room.R;

@PushAllConfigAn
public class AvInfoPlugin
  extends BaseBizPlugin<AvInfoLogic>
{
  /**
   * Record state 0 hides the overlay and 1 shows it; other states do nothing, and a null logic
   * after teardown is skipped.
   */
  UICmdExecutor<RecordCmd> recordCmdExecutor = new UICmdExecutor<RecordCmd>()
  {
    @Override
    public void execute(RecordCmd cmd)
    {
      if (cmd.recordState == 0)
      {
        if (AvInfoPlugin.this.getLogic() != null) {
          AvInfoPlugin.this.getLogic().hideInfoViews();
        }
      }
      else if ((cmd.recordState == 1) && (AvInfoPlugin.this.getLogic() != null)) {
        AvInfoPlugin.this.getLogic().showInfoViews();
      }
    }
  };
  
  @Override
  public void onUnInit()
  {
    // Unregisters before destroying so no further record command is routed to a logic being torn
    // down.
    unregisterCmd(RecordCmd.class, this.recordCmdExecutor);
    destroyLogic();
  }
  
  // Moves the top views below the status bar on notch screens
  @Override
  public void onFirstFrame()
  {
    super.onFirstFrame();
    // Runs only when notch handling applies and the context is an Activity, since the views are
    // looked up on the Activity.
    if ((RoomNotchHelper.shouldApplyNotch(getRoomContext())) && ((getContext() instanceof Activity)))
    {
      // Auto-reconnecting rooms adjust ll_top and two other views; other rooms adjust only when
      // live_room_video_layout exists, moving top_container and the anchor id view.
      if (getRoomContext().isAutoReconnect())
      {
        ((Activity)getContext()).findViewById(R.id.container).setFitsSystemWindows(false);
        // The container stops fitting system windows and NotchUtil adjusts the activity, so the
        // status-bar offsets below are added by hand.
        NotchUtil.adjustActivity((Activity)getContext(), null, true);
        if (((Activity)getContext()).findViewById(R.id.ll_top) != null)
        {
          // The cast assumes a FrameLayout parent; each view is looked up again to apply the
          // changed params.
          FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)((Activity)getContext()).findViewById(R.id.ll_top).getLayoutParams();
          layoutParams.topMargin = NotchUtil.getStatusBarHeight(getContext());
          ((Activity)getContext()).findViewById(R.id.ll_top).setLayoutParams(layoutParams);
        }
        if (((Activity)getContext()).findViewById(R.id.live_anchorid_view) != null)
        {
          FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)((Activity)getContext()).findViewById(R.id.live_anchorid_view).getLayoutParams();
          // Offset is the status bar height plus 85 dp converted to pixels, keeping the anchor id
          // view at the same distance below the bar.
          layoutParams.topMargin = (NotchUtil.getStatusBarHeight(getContext()) + DeviceManager.dip2px(85.0F));
          ((Activity)getContext()).findViewById(R.id.live_anchorid_view).setLayoutParams(layoutParams);
        }
        if (((Activity)getContext()).findViewById(R.id.music_setting_view) != null)
        {
          FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)((Activity)getContext()).findViewById(R.id.music_setting_view).getLayoutParams();
          // Same scheme as above with a 110 dp offset for the music settings view.
          layoutParams.topMargin = (NotchUtil.getStatusBarHeight(getContext()) + DeviceManager.dip2px(110.0F));
          ((Activity)getContext()).findViewById(R.id.music_setting_view).setLayoutParams(layoutParams);
        }
      }
      else if (((Activity)getContext()).findViewById(R.id.live_room_video_layout) != null)
      {
        ((Activity)getContext()).findViewById(R.id.container).setFitsSystemWindows(false);
        NotchUtil.adjustActivity((Activity)getContext(), null, true);
        if (((Activity)getContext()).findViewById(R.id.top_container) != null)
        {
          FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)((Activity)getContext()).findViewById(R.id.top_container).getLayoutParams();
          layoutParams.topMargin = NotchUtil.getStatusBarHeight(getContext());
          ((Activity)getContext()).findViewById(R.id.top_container).setLayoutParams(layoutParams);
        }
        if (((Activity)getContext()).findViewById(R.id.live_anchorid_view) != null)
        {
          FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)((Activity)getContext()).findViewById(R.id.live_anchorid_view).getLayoutParams();
          layoutParams.topMargin = (NotchUtil.getStatusBarHeight(getContext()) + DeviceManager.dip2px(85.0F));
          ((Activity)getContext()).findViewById(R.id.live_anchorid_view).setLayoutParams(layoutParams);
        }
      }
    }
  }
  
  @Override
  public void onExitRoom()
  {
    unregisterCmd(RecordCmd.class, this.recordCmdExecutor);
    // Same teardown as onUnInit, so leaving the room also removes the executor and the logic.
    destroyLogic();
  }
  
  @Override
  public void initIfDue()
  {
    super.initIfDue();
  }
  
  @Override
  public void onEnterRoom()
  {
    super.onEnterRoom();
  }
  
  @Override
  public void onInit()
  {
    // The logic is created before registering so any record command that arrives already finds it.
    createLogic(AvInfoLogic.class);
    registerCmd(RecordCmd.class, this.recordCmdExecutor);
  }
}
