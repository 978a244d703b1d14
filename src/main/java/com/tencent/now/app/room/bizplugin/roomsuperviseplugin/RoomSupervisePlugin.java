/*
 * Hosts RoomSuperviseLogic and turns supervision events into plugin commands. A kick-out reported
 * by the logic, and media-player command 5, both post whole-UI command 1 with a reason text;
 * RoomOverPlugin handles that command through handleRoomOver. A room push listener for command 253
 * decodes admin changes. It posts a RoomAdminCmd, then calls setRoomAdmin on the logic. The logic
 * is destroyed on room exit or uninit, while release only drops the push listeners.
 */
package com.tencent.now.app.room.bizplugin.roomsuperviseplugin;

import android.os.Bundle;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.component.core.log.LogUtil;
import com.tencent.livechatcheck.RoomAdminPush;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.room.bizplugin.annotation.PushAllConfigAn;
import com.tencent.now.app.room.bizplugin.uicmd.MediaPlayerCmd;
import com.tencent.now.app.room.bizplugin.uicmd.RoomAdminCmd;
import com.tencent.now.app.room.bizplugin.uicmd.WholeUiCmd;
import com.tencent.now.app.room.framework.BaseBizPlugin;
import com.tencent.now.app.room.framework.UICmdExecutor;
import com.tencent.now.framework.push.RoomPushReceiver;

@PushAllConfigAn
public class RoomSupervisePlugin extends BaseBizPlugin<RoomSuperviseLogic>
{
  /**
   * Bridges the logic's kick-out callback to whole-UI command 1, using the kick-out message as the
   * reason.
   */
  private RoomSuperviseLogic.RoomSuperviseLogicNotifer notifier = new RoomSuperviseLogic.RoomSuperviseLogicNotifer()
  {
    @Override
    public void onKickOut(String msg)
    {
      WholeUiCmd localWholeUiCmd = new WholeUiCmd();
      localWholeUiCmd.cmdId = 1;
      localWholeUiCmd.reason = msg;
      RoomSupervisePlugin.this.postCmd(localWholeUiCmd);
    }
  };
  /**
   * Only media-player command 5 is forwarded, and its shareUrl becomes the reason of whole-UI
   * command 1.
   */
  UICmdExecutor<MediaPlayerCmd> mediaPlayerExecutor = new UICmdExecutor<MediaPlayerCmd>()
  {
    @Override
    public void execute(MediaPlayerCmd cmd)
    {
      if (5 == cmd.cmdId)
      {
        WholeUiCmd localWholeUiCmd = new WholeUiCmd();
        localWholeUiCmd.cmdId = 1;
        localWholeUiCmd.reason = cmd.shareUrl;
        RoomSupervisePlugin.this.postCmd(localWholeUiCmd);
      }
    }
  };
  private RoomPushReceiver pushReceiver = new RoomPushReceiver();

  @Override
  public void onInit()
  {
    createLogic(RoomSuperviseLogic.class);
    // The notifier is attached only when createLogic produced a logic.
    if (getLogic() != null)
      getLogic().setNotifier(this.notifier);
    registerCmd(MediaPlayerCmd.class, this.mediaPlayerExecutor);
    // Listens for room push 253, which carries the admin grant or revoke flag and a message.
    this.pushReceiver.addListener(253, new RoomPushReceiver.PushListener()
    {
      @Override
      public void handleData(byte[] data, Bundle extra)
      {
        LogUtil.info("RoomSupervisePlugin", "on receive admin change push");
        // Pushes arriving without a context are ignored.
        if (RoomSupervisePlugin.this.getContext() != null)
        {
          RoomAdminPush.PushMsg_SetAdmin localPushMsg_SetAdmin = new RoomAdminPush.PushMsg_SetAdmin();
          try
          {
            localPushMsg_SetAdmin.mergeFrom(data);
            boolean bool = localPushMsg_SetAdmin.set_admin.get();
            String str = localPushMsg_SetAdmin.msg.get().toStringUtf8();
            LogUtil.info("RoomSupervisePlugin", "on receive admin change push,msg=" + str + ",isSetAdmin=" + bool);
            RoomAdminCmd localRoomAdminCmd = new RoomAdminCmd();
            localRoomAdminCmd.isSetAdmin = bool;
            // The signature bytes travel with the command for whatever consumes RoomAdminCmd.
            localRoomAdminCmd.sig = localPushMsg_SetAdmin.sig.get().toByteArray();
            // The command is posted before the logic updates isReplay and shows the dialog or
            // toast. A decode failure skips both steps.
            RoomSupervisePlugin.this.postCmd(localRoomAdminCmd);
            RoomSupervisePlugin.this.getLogic().setRoomAdmin(bool, str);
          }
          catch (InvalidProtocolBufferMicroException localInvalidProtocolBufferMicroException)
          {
            ThrowableExtension.printStackTrace(localInvalidProtocolBufferMicroException);
          }
        }
      }
    });
  }

  @Override
  public void initIfDue()
  {
    super.initIfDue();
  }

  @Override
  public void release()
  {
    // Only the push listeners are removed here. Executors and logic are handled in onExitRoom and
    // onUnInit.
    this.pushReceiver.removeAllListeners();
  }

  @Override
  public void onEnterRoom()
  {
    super.onEnterRoom();
  }

  @Override
  public void onExitRoom()
  {
    unregisterCmd(MediaPlayerCmd.class, this.mediaPlayerExecutor);
    // The logic is destroyed on room exit as well as on uninit.
    destroyLogic();
  }

  @Override
  public void onFirstFrame()
  {
    super.onFirstFrame();
  }

  @Override
  public void onUnInit()
  {
    unregisterCmd(MediaPlayerCmd.class, this.mediaPlayerExecutor);
    destroyLogic();
  }
}
