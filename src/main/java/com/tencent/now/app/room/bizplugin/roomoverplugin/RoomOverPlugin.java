/*
 * Connects RoomOverLogic to the plugin command bus. Whole-UI command 1 and media-player command 4
 * both lead to handleRoomOver. The executors are registered in onInit and removed on room exit and
 * on uninit. The logic itself is destroyed only in release.
 */
package com.tencent.now.app.room.bizplugin.roomoverplugin;

import com.tencent.now.app.room.bizplugin.annotation.PushAllConfigAn;
import com.tencent.now.app.room.bizplugin.uicmd.MediaPlayerCmd;
import com.tencent.now.app.room.bizplugin.uicmd.WholeUiCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;

@PushAllConfigAn
public class RoomOverPlugin extends BaseBizPlugin<RoomOverLogic>
{
  /**
   * For whole-UI command 1, the force flag becomes isDirectClose. A forced close arriving while
   * the room is not over is therefore dropped by the logic.
   */
  private UICmdExecutor<WholeUiCmd> wholeUiExecutor = new UICmdExecutor<WholeUiCmd>()
  {
    @Override
    public void execute(WholeUiCmd cmd)
    {
      if ((cmd != null) && (1 == cmd.cmdId) && (RoomOverPlugin.this.getLogic() != null))
        RoomOverPlugin.this.getLogic().handleRoomOver(cmd.reason, cmd.force);
    }
  };

  /**
   * Media-player command 4 ends the room with an empty note and no direct close, so it can trigger
   * the single recording restart.
   */
  private UICmdExecutor<MediaPlayerCmd> mediaPlayerExecutor = new UICmdExecutor<MediaPlayerCmd>()
  {
    @Override
    public void execute(MediaPlayerCmd cmd)
    {
      if ((cmd != null) && (4 == cmd.cmdId) && (RoomOverPlugin.this.getLogic() != null))
        RoomOverPlugin.this.getLogic().handleRoomOver("", false);
    }
  };

  @Override
  public void onInit()
  {
    createLogic(RoomOverLogic.class);
    registerCmd(WholeUiCmd.class, this.wholeUiExecutor);
    registerCmd(MediaPlayerCmd.class, this.mediaPlayerExecutor);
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
  public void onExitRoom()
  {
    // Only the executors are removed here; the logic survives until release.
    unregisterCmd(WholeUiCmd.class, this.wholeUiExecutor);
    unregisterCmd(MediaPlayerCmd.class, this.mediaPlayerExecutor);
  }

  @Override
  public void release()
  {
    super.release();
    // The logic is destroyed after the base release has run.
    destroyLogic();
  }

  @Override
  public void onUnInit()
  {
    unregisterCmd(WholeUiCmd.class, this.wholeUiExecutor);
    unregisterCmd(MediaPlayerCmd.class, this.mediaPlayerExecutor);
  }
}
