/*
 * Connects LandScapeLogic to the room's command system: it creates the logic and gives it a
 * notifier that turns each orientation callback into a WholeUiCmd or MediaPlayerCmd sent through
 * postCmd. Incoming MediaPlayerCmd and RecordCmd commands are routed to the logic to supply the
 * video size, touch events and full-screen button visibility. Both onExitRoom and onUnInit remove
 * the logic's listeners, unregister both executors and destroy the logic, so commands stop
 * reaching it afterwards.
 */
package com.tencent.now.app.room.bizplugin.landscapeplugin;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.room.bizplugin.annotation.PushAllConfigAn;
import com.tencent.now.app.room.bizplugin.uicmd.MediaPlayerCmd;
import com.tencent.now.app.room.bizplugin.uicmd.RecordCmd;
import com.tencent.now.app.room.bizplugin.uicmd.WholeUiCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;

@PushAllConfigAn
public class LandScapePlugin extends BaseBizPlugin<LandScapeLogic> {
  private final String tag = "LandScapePlugin";
  /**
   * Each callback builds a new command; onCloseRoom sets force, and onLandScapeChanged passes its
   * two flags on as showControl and fromUser.
   */
  private LandScapeLogic.OnLogicNotifer logicNotifier = new LandScapeLogic.OnLogicNotifer() {
    @Override
    public void onCloseRoom() {
      WholeUiCmd cmd = new WholeUiCmd();
      cmd.cmdId = 1;
      cmd.force = true;
      postCmd(cmd);
    }

    @Override
    public void onEnterLandScape() {
      MediaPlayerCmd cmd = new MediaPlayerCmd();
      cmd.cmdId = 10;
      postCmd(cmd);
    }

    @Override
    public void onExitLandScape() {
      MediaPlayerCmd cmd = new MediaPlayerCmd();
      cmd.cmdId = 11;
      postCmd(cmd);
    }

    @Override
    public void onLandScapeEnabled() {
      WholeUiCmd cmd = new WholeUiCmd();
      cmd.cmdId = 6;
      postCmd(cmd);
    }

    @Override
    public void onLandScapeChanged(boolean isLandScape, boolean fromUser) {
      WholeUiCmd cmd = new WholeUiCmd();
      cmd.cmdId = 4;
      cmd.showControl = isLandScape;
      cmd.fromUser = fromUser;
      postCmd(cmd);
    }
  };

  @Override
  public void onInit() {
    // setNotifier runs only if createLogic produced a logic; the executors are registered either
    // way.
    createLogic(LandScapeLogic.class);
    LandScapeLogic landScapeLogic = getLogic();
    if (landScapeLogic != null) {
      landScapeLogic.setNotifier(logicNotifier);
    }
    registerCmd(MediaPlayerCmd.class, mediaPlayerExecutor);
    registerCmd(RecordCmd.class, recordExecutor);
  }

  @Override
  public void initIfDue() {
    super.initIfDue();
  }

  @Override
  public void onEnterRoom() {
    LogUtil.info(tag, "onEnterRoom");
    super.onEnterRoom();
  }

  @Override
  public void onExitRoom() {
    LogUtil.info(tag, "onExitRoom");
    LandScapeLogic mLogic = getLogic();
    if (mLogic != null) {
      // Removes the logic's listeners before the logic is destroyed below.
      mLogic.destroyEventor();
      // Clears the static retry flag so the next room can lower the RTMP retry count again.
      // onUnInit does not clear it.
      mLogic.resetRtmpSwitch();
    }
    unregisterCmd(MediaPlayerCmd.class, mediaPlayerExecutor);
    unregisterCmd(RecordCmd.class, recordExecutor);
    destroyLogic();
  }

  @Override
  public void release() {
  }

  @Override
  public void onUnInit() {
    LandScapeLogic logic = getLogic();
    if (logic != null) {
      logic.destroyEventor();
    }
    unregisterCmd(MediaPlayerCmd.class, mediaPlayerExecutor);
    unregisterCmd(RecordCmd.class, recordExecutor);
    destroyLogic();
  }

  private UICmdExecutor<MediaPlayerCmd> mediaPlayerExecutor = new UICmdExecutor<MediaPlayerCmd>() {
    @Override
    public void execute(MediaPlayerCmd cmd) {
      // startPosition is read as the video height and retryCount as its width, and only a video
      // wider than it is tall enables landscape; e.g. 720 and 1280 pass, 1280 and 720 do not.
      if (cmd != null && cmd.cmdId == 7) {
        int retryCount = cmd.retryCount;
        int videoHeight = cmd.startPosition;
        if (videoHeight < retryCount) {
          LandScapeLogic landScapeLogic = getLogic();
          LogUtil.info(tag, "on video info cmd video height is: " + videoHeight + " video width is: "
              + retryCount);
          if (landScapeLogic != null) {
            landScapeLogic.videoHeight = videoHeight;
            landScapeLogic.videoWidth = retryCount;
            landScapeLogic.useOrientation = true;
            landScapeLogic.initLandScape2();
          }
        }
      } else if (cmd != null && cmd.cmdId == 2) {
        LandScapeLogic landScapeLogic = getLogic();
        if (landScapeLogic != null) {
          landScapeLogic.onUserTouch(cmd.touchEvent);
        }
      } else if (cmd != null && cmd.cmdId == 4) {
        LandScapeLogic landScapeLogic = getLogic();
        if (landScapeLogic != null) {
          landScapeLogic.onUserTouchEnd(cmd.touchEvent);
        }
      }
    }
  };

  private UICmdExecutor<RecordCmd> recordExecutor = new UICmdExecutor<RecordCmd>() {
    @Override
    public void execute(RecordCmd cmd) {
      // Record commands show or hide the portrait full-screen button; the logic ignores them while
      // in full screen.
      if (cmd.cmdId == 1) {
        LandScapeLogic mLogic = getLogic();
        if (mLogic != null) {
          mLogic.showLandScapeButton(true);
        }
      } else if (cmd.cmdId == 2) {
        LogUtil.info(tag, "ON RECORD HIDE ALL VIEW ");
        LandScapeLogic mLogic = getLogic();
        if (mLogic != null) {
          mLogic.showLandScapeButton(false);
        }
      }
    }
  };
}
