/*
 * Connects WholeUILogic to the plugin command system in both directions. onInit creates the logic,
 * gives it a notifier that turns its callbacks into posted WholeUiCmd commands, and registers
 * executors for RecordCmd, WholeUiCmd and MediaPlayerCmd. Those executors call back into the logic
 * to show or hide the close button, change control visibility, forward touches and hide the
 * background. onExitRoom and onUnInit both unregister the executors, and release destroys the
 * logic.
 */
package com.tencent.now.app.room.bizplugin.wholeuiplugin;

import com.tencent.now.app.room.bizplugin.annotation.PushAllConfigAn;
import com.tencent.now.app.room.bizplugin.uicmd.MediaPlayerCmd;
import com.tencent.now.app.room.bizplugin.uicmd.RecordCmd;
import com.tencent.now.app.room.bizplugin.uicmd.WholeUiCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;

/**
 * 顶层布局Plugin
 */
@PushAllConfigAn
public class WholeUIPlugin extends BaseBizPlugin<WholeUILogic> {

  // logic回调
  private WholeUILogic.OnLogicNotifer logicNotifer = new WholeUILogic.OnLogicNotifer() {
    @Override
    public void onAnchorClosing() {
      WholeUiCmd cmd = new WholeUiCmd();
      cmd.cmdId = 1;
      postCmd(cmd);
    }

    @Override
    public void onExitRoom() {
      // Same cmdId as onAnchorClosing; only the force and isUserExit flags mark this as a user
      // exit.
      WholeUiCmd cmd = new WholeUiCmd();
      cmd.cmdId = 1;
      cmd.force = true;
      cmd.isUserExit = true;
      postCmd(cmd);
    }

    @Override
    public void onControlVisibilityChanged(boolean visible) {
      WholeUiCmd cmd = new WholeUiCmd();
      cmd.cmdId = 5;
      cmd.controlVisible = visible;
      postCmd(cmd);
    }

    @Override
    public void onShowScreen() {
      WholeUiCmd cmd = new WholeUiCmd();
      cmd.cmdId = 7;
      postCmd(cmd);
    }

    @Override
    public void onInputMethodChanged(boolean open) {
      WholeUiCmd cmd = new WholeUiCmd();
      cmd.cmdId = 17;
      cmd.inputMethodOpen = open;
      postCmd(cmd);
    }
  };

  @Override
  public void onInit() {
    createLogic(WholeUILogic.class);

    WholeUILogic logic = getLogic();
    if (logic != null) {
      logic.setLogicNotifer(logicNotifer);

      if (!getRoomContext().isInitialized) {
        logic.loadRoomBkg();
      }

      getLogic().updateControlVisibility(true, false);
    }

    registerCmd(RecordCmd.class, recordCmdExecutor);
    registerCmd(WholeUiCmd.class, wholeUiCmdExecutor);
    registerCmd(MediaPlayerCmd.class, mediaPlayerCmdExecutor);


  }

  @Override
  public void initIfDue() {
    super.initIfDue();
  }

  @Override
  public void release() {
    destroyLogic();
  }

  @Override
  public void onExitRoom() {
    unregisterCmd(RecordCmd.class, recordCmdExecutor);
    unregisterCmd(WholeUiCmd.class, wholeUiCmdExecutor);
    unregisterCmd(MediaPlayerCmd.class, mediaPlayerCmdExecutor);
  }

  @Override
  public void onEnterRoom() {
    super.onEnterRoom();

  }



  @Override
  public void onUnInit() {
    unregisterCmd(RecordCmd.class, recordCmdExecutor);
    unregisterCmd(WholeUiCmd.class, wholeUiCmdExecutor);
    unregisterCmd(MediaPlayerCmd.class, mediaPlayerCmdExecutor);
  }

  @Override
  public void onEvent2(int id, String from, String broadcaster,
                       String to) {
    if (getLogic() != null) {
      getLogic().hideRoomBkg();
    }

    WholeUiCmd cmd = new WholeUiCmd();
    cmd.cmdId = 3;
    cmd.needConfirm = false;
    cmd.isForced = true;
    postCmd(cmd);
  }

  // 执行cmd
  UICmdExecutor<RecordCmd> recordCmdExecutor = new UICmdExecutor<RecordCmd>() {
    @Override
    public void execute(RecordCmd cmd) {
      if (cmd.cmdId == 0) {
        WholeUILogic logic = getLogic();
        if (logic != null) {
          logic.hideCloseButton();
        }
      } else if (cmd.cmdId == 1) {
        WholeUILogic logic = getLogic();
        if (logic != null) {
          logic.showCloseButton();
        }
      }
    }
  };

  /**
   * Only cmdId 4 is handled here; the ids this plugin's notifier posts (1, 5, 7, 17) have no
   * effect in this executor.
   */
  UICmdExecutor<WholeUiCmd> wholeUiCmdExecutor = new UICmdExecutor<WholeUiCmd>() {
    @Override
    public void execute(WholeUiCmd cmd) {
      if (cmd.cmdId == 4) {
        WholeUILogic logic = getLogic();
        if (logic != null) {
          logic.updateControlVisibility(cmd.showControl, cmd.withAnimation);
        }
      }
    }
  };

  /**
   * cmdId 2 forwards the touch event to the gesture consumer, 1 and 20 both hide the room
   * background, and any other id is ignored.
   */
  UICmdExecutor<MediaPlayerCmd> mediaPlayerCmdExecutor = new UICmdExecutor<MediaPlayerCmd>() {
    @Override
    public void execute(MediaPlayerCmd cmd) {
      if (cmd.cmdId == 2) {
        WholeUILogic logic = getLogic();
        if (logic != null) {
          logic.handleTouchEvent(cmd.touchEvent);
        }
      } else if (cmd.cmdId == 1) {
        if (getLogic() != null) {
          getLogic().hideRoomBkg();
        }
      } else if (cmd.cmdId == 20) {
        if (getLogic() != null ) {
          getLogic().hideRoomBkg();
        }
      }
    }
  };
}
