/*
 * Creates the landscape share logic on init and attaches a listener that posts a whole-UI command
 * with id 4, showControl false and no animation whenever the share dialog opens. The logic is
 * destroyed on exit from the room or on uninit.
 */
package com.tencent.now.app.room.bizplugin.landscapeplugin.share;

import com.tencent.now.app.room.bizplugin.uicmd.WholeUiCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;

/**
 * 横屏分享入口插件
 */

public class LandscapeSharePlugin extends BaseBizPlugin<LandscapeShareLogic> {

  LandscapeShareLogic.OnShareDialogShownListener dialogShownListener = new LandscapeShareLogic.OnShareDialogShownListener() {
    @Override
    public void onShareDialogShown() {
      WholeUiCmd wholeUiCmd = new WholeUiCmd();
      wholeUiCmd.cmdId = 4;
      wholeUiCmd.showControl = false;
      wholeUiCmd.withAnimation = false;
      postCmd(wholeUiCmd);
      postCmd(wholeUiCmd);
    }
  };

  @Override
  public void onInit() {
    createLogic(LandscapeShareLogic.class);

    // If createLogic yields no logic, no listener is attached and opening the dialog posts
    // nothing.
    if (getLogic() != null) {
      getLogic().setDialogShownListener(dialogShownListener);
    }
  }

  @Override
  public void initIfDue() {
    super.initIfDue();
  }

  @Override
  public void onUnInit() {
    destroyLogic();
  }

  @Override
  public void onEnterRoom() {
    super.onEnterRoom();
  }

  @Override
  public void onExitRoom() {
    destroyLogic();
  }

  @Override
  public void release() {
    super.release();
  }
}
