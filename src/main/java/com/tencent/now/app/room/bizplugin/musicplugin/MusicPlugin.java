/*
 * Connects MusicLogic to the room's UI command bus. onInit creates the logic and registers
 * executors for media-player, link-mic visibility and record commands, each translating a cmdId
 * into one logic call. onExitRoom and onUnInit tear down identically: they destroy the logic and
 * unregister all three executors.
 */
package com.tencent.now.app.room.bizplugin.musicplugin;

import com.tencent.now.app.room.bizplugin.annotation.PushAllConfigAn;
import com.tencent.now.app.room.bizplugin.uicmd.LinkMicViewVisibleCmd;
import com.tencent.now.app.room.bizplugin.uicmd.MediaPlayerCmd;
import com.tencent.now.app.room.bizplugin.uicmd.RecordCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;

@PushAllConfigAn
public class MusicPlugin
  extends BaseBizPlugin<MusicLogic>
{
  /**
   * cmdId 3 hides the control panel and 4 shows it; other IDs, or no logic, do nothing.
   */
  UICmdExecutor<LinkMicViewVisibleCmd> linkMicViewCmdExecutor = new UICmdExecutor<LinkMicViewVisibleCmd>()
  {
    @Override
    public void execute(LinkMicViewVisibleCmd cmd)
    {
      MusicLogic musicLogic = MusicPlugin.this.getLogic();
      if (musicLogic != null)
      {
        switch (cmd.cmdId)
        {
          case 3:
            musicLogic.hideControlView();
            break;
          case 4:
            musicLogic.showControlView();
            break;
          default:
            break;
        }
      }
    }
  };
  UICmdExecutor<MediaPlayerCmd> mediaPlayerCmdExecutor = new UICmdExecutor<MediaPlayerCmd>()
  {
    @Override
    public void execute(MediaPlayerCmd cmd)
    {
      // cmdId 2 stops music and 9 passes the command's duration as the audio state, so duration 2
      // takes the compatibility-dialog branch of reportAddMusic.
      switch (cmd.cmdId)
      {
        case 2:
          MusicPlugin.this.getLogic().stopMusic();
          break;
        case 9:
          MusicPlugin.this.getLogic().reportAddMusic(cmd.duration);
          break;
        default:
          break;
      }
    }
  };
  private UICmdExecutor<RecordCmd> recordCmdExecutor = new UICmdExecutor<RecordCmd>()
  {
    @Override
    public void execute(RecordCmd cmd)
    {
      MusicLogic musicLogic = MusicPlugin.this.getLogic();
      if (musicLogic != null)
      {
        // cmdId 0 hides the music views and 1 shows them; any other ID does nothing.
        if (cmd.cmdId == 0) {
          musicLogic.hideMusicViews();
        } else if (cmd.cmdId == 1) {
          musicLogic.showMusicViews();
        }
      }
    }
  };
  
  @Override
  public void onExitRoom()
  {
    // Same teardown as onUnInit.
    destroyLogic();
    unregisterCmd(MediaPlayerCmd.class, this.mediaPlayerCmdExecutor);
    unregisterCmd(RecordCmd.class, this.recordCmdExecutor);
    unregisterCmd(LinkMicViewVisibleCmd.class, this.linkMicViewCmdExecutor);
  }
  
  @Override
  public void onUnInit()
  {
    destroyLogic();
    unregisterCmd(MediaPlayerCmd.class, this.mediaPlayerCmdExecutor);
    unregisterCmd(RecordCmd.class, this.recordCmdExecutor);
    unregisterCmd(LinkMicViewVisibleCmd.class, this.linkMicViewCmdExecutor);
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
  public void onFirstFrame()
  {
    super.onFirstFrame();
  }
  
  @Override
  public void onInit()
  {
    // The logic is created before the executors are registered, so the first command delivered
    // already finds it.
    createLogic(MusicLogic.class);
    registerCmd(MediaPlayerCmd.class, this.mediaPlayerCmdExecutor);
    registerCmd(LinkMicViewVisibleCmd.class, this.linkMicViewCmdExecutor);
    registerCmd(RecordCmd.class, this.recordCmdExecutor);
  }
}
