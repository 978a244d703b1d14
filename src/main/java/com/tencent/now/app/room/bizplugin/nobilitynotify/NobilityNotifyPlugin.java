/*
 * Hosts NobilityNotifyLogic and ties its scroll strip to RecordCmd. cmdId 0 hides the strip, cmdId
 * 1 shows it, and other ids are ignored. onInit creates the logic before registering the executor.
 * onDestroy and onUnInit both unregister the executor first and then destroy the logic, so execute
 * is no longer registered when the logic goes away.
 */
package com.tencent.now.app.room.bizplugin.nobilitynotify;

import com.tencent.now.app.room.bizplugin.annotation.PushAllConfigAn;
import com.tencent.now.app.room.bizplugin.uicmd.RecordCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;

@PushAllConfigAn
public class NobilityNotifyPlugin
  extends BaseBizPlugin<NobilityNotifyLogic>
{
  UICmdExecutor<RecordCmd> recordCmdExecutor = new UICmdExecutor<RecordCmd>()
  {
    @Override
    public void execute(RecordCmd cmd)
    {
      if (cmd.cmdId == 0)
      {
        NobilityNotifyLogic logic = NobilityNotifyPlugin.this.getLogic();
        if (logic != null) {
          logic.hideScroll();
        }
      }
      else if (cmd.cmdId == 1)
      {
        NobilityNotifyLogic logic = NobilityNotifyPlugin.this.getLogic();
        if (logic != null) {
          logic.showScroll();
        }
      }
    }
  };

  /**
   * initIfDue, onEnterRoom and onFirstFrame add nothing beyond the base plugin behaviour.
   */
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

  /**
   * Same steps as onUnInit, in the same order.
   */
  @Override
  public void onDestroy()
  {
    unregisterCmd(RecordCmd.class, this.recordCmdExecutor);
    destroyLogic();
  }

  @Override
  public void onInit()
  {
    createLogic(NobilityNotifyLogic.class);
    registerCmd(RecordCmd.class, this.recordCmdExecutor);
  }

  @Override
  public void onFirstFrame()
  {
    super.onFirstFrame();
  }

  @Override
  public void onUnInit()
  {
    unregisterCmd(RecordCmd.class, this.recordCmdExecutor);
    destroyLogic();
  }
}
