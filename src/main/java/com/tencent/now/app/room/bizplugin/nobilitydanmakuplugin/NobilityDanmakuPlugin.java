/*
 * Hosts NobilityDamakuLogic in the room plugin framework and ties its visibility to RecordCmd.
 * cmdId 0 hides the danmaku parent (INVISIBLE, so it keeps its layout space), cmdId 1 shows it,
 * and any other id is ignored. onInit creates the logic before registering the command executor,
 * so a command never arrives before the logic exists. onDestroy destroys the logic and then
 * unregisters the executor, and both branches null-check getLogic.
 */
package com.tencent.now.app.room.bizplugin.nobilitydanmakuplugin;

import android.view.View;

import com.tencent.now.app.room.bizplugin.uicmd.RecordCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;

public class NobilityDanmakuPlugin
  extends BaseBizPlugin<NobilityDamakuLogic>
{
  private UICmdExecutor<RecordCmd> recordCmdExecutor = new UICmdExecutor<RecordCmd>()
  {
    @Override
    public void execute(RecordCmd cmd)
    {
      if (cmd.cmdId == 0)
      {
        if (NobilityDanmakuPlugin.this.getLogic() != null) {
          NobilityDanmakuPlugin.this.getLogic().setNobilityVisible(View.INVISIBLE);
        }
      }
      else if ((cmd.cmdId == 1) && (NobilityDanmakuPlugin.this.getLogic() != null)) {
        NobilityDanmakuPlugin.this.getLogic().setNobilityVisible(View.VISIBLE);
      }
    }
  };

  @Override
  public void onUnInit() {}

  @Override
  public void onInit()
  {
    createLogic(NobilityDamakuLogic.class);
    registerCmd(RecordCmd.class, this.recordCmdExecutor);
  }

  @Override
  public void onDestroy()
  {
    destroyLogic();
    unregisterCmd(RecordCmd.class, this.recordCmdExecutor);
  }
}
