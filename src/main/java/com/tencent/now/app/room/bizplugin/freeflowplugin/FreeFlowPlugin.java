/*
 * Hooks FreeFlowLogic into the room plugin framework and reports failures related to free flow.
 * onInit creates the logic and registers two command executors, release unregisters them, and
 * onExitRoom destroys the logic. Record commands hide or restore the live label, while media
 * player command 3 and onEvent2 each send a ReportTask.
 */
package com.tencent.now.app.room.bizplugin.freeflowplugin;

import com.tencent.component.utils.DeviceUtils;
import com.tencent.now.app.common.utils.NetworkUtil;
import com.tencent.now.app.freeflow.FreeFlowGlobal;
import com.tencent.now.app.room.bizplugin.annotation.PushAllConfigAn;
import com.tencent.now.app.room.bizplugin.uicmd.MediaPlayerCmd;
import com.tencent.now.app.room.bizplugin.uicmd.RecordCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;
import com.tencent.now.framework.report.ReportTask;

@PushAllConfigAn
public class FreeFlowPlugin
  extends BaseBizPlugin<FreeFlowLogic>
{
  private UICmdExecutor<MediaPlayerCmd> mediaPlayerCmdExecutor = new UICmdExecutor<MediaPlayerCmd>()
  {
    @Override
    public void execute(MediaPlayerCmd cmd)
    {
      // Only cmdId 3 is reported, as start_live_failed. obj1 is 0 on Wi-Fi and the device network
      // type otherwise, obj2 is 1 when the king card is active and i (0) otherwise, and obj3 is
      // the command's mode.
      int i = 0;
      if ((cmd == null) || (3 != cmd.cmdId)) {
        return;
      }
      new ReportTask().setModule("free_flow").setAction("start_live_failed").putInt("obj1", NetworkUtil.isWifi() ? 0 : DeviceUtils.getNetworkType()).putInt("obj2", FreeFlowGlobal.isKingCardActive() ? 1 : i).putInt("obj3", cmd.mode).report();
    }
  };
  private UICmdExecutor<RecordCmd> recordCmdExecutor = new UICmdExecutor<RecordCmd>()
  {
    @Override
    public void execute(RecordCmd cmd)
    {
      // cmdId 0 hides the label and cmdId 1 redraws it; any other id, or a null logic, returns
      // without effect. A cmdId 0 with no logic falls into the while, which returns at once
      // because the id is not 1.
      if (cmd.cmdId == 0) {
        if (getLogic() != null)
        {
          getLogic().setLiveFlagHidden(true);
          return;
        }
      }
      while ((cmd.cmdId != 1) || (getLogic() == null)) {
        return;
      }
      getLogic().setLiveFlagHidden(false);
    }
  };
  
  @Override
  public void onInit()
  {
    createLogic(FreeFlowLogic.class);
    
    registerCmd(MediaPlayerCmd.class, mediaPlayerCmdExecutor);
    registerCmd(RecordCmd.class, recordCmdExecutor);
  }
  
  @Override
  public void initIfDue()
  {
    super.initIfDue();
  }
  
  @Override
  public void release()
  {
    unregisterCmd(MediaPlayerCmd.class, mediaPlayerCmdExecutor);
    unregisterCmd(RecordCmd.class, recordCmdExecutor);
  }
  
  @Override
  public void onUnInit() {}
  
  @Override
  public void onEnterRoom()
  {
    super.onEnterRoom();
  }
  
  @Override
  public void onExitRoom()
  {
    // The logic is destroyed here rather than in release, which only unregisters the executors.
    destroyLogic();
  }
  
  @Override
  public void onEvent2(int cmd, String roomid, String uin, String identify)
  {
    // Uses the same report fields as the media player failure, except that the action is
    // enter_room_failed and obj3 is the cmd argument.
    new ReportTask().setModule("free_flow").setAction("enter_room_failed").putInt("obj1", NetworkUtil.isWifi() ? 0 : DeviceUtils.getNetworkType()).putInt("obj2", FreeFlowGlobal.isKingCardActive() ? 1 : 0).putInt("obj3", cmd).report();
  }
}
