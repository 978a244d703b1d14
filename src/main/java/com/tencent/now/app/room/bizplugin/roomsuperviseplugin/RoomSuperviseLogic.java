/*
 * Supervises the viewer's standing in a room. A channel push receiver for command 254 decodes
 * kick-out messages. It forwards the text to the notifier, passes it to an extension for room
 * types 2001 and 3001, and sends a real-time report. init registers that receiver and, except for
 * room type 8001, queries whether the current user administers the anchor's room. setRoomAdmin
 * handles later admin changes. Both write the admin result into roomContext.isReplay unless the
 * user is a super user. release unregisters the receiver and clears ThreadCenter work keyed to
 * this object.
 */
package com.tencent.now.app.room.bizplugin.roomsuperviseplugin;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.component.core.extension.ExtensionCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.livechatcheck.RoomAdminPush;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.userinfomation.logic.RoomAdminHelper;
import com.tencent.now.app.userinfomation.logic.SuperUserManager;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.component.Component;
import com.tencent.now.framework.report.realtime.RTReportTask;
import com.tencent.qui.NowDialogUtil;
import com.tencent.room.R;

public class RoomSuperviseLogic extends BaseRoomLogic
  implements ThreadCenter.HandlerKeyable
{
  /**
   * Set by the owning plugin. While it is null, kick-outs are still logged and reported but not
   * forwarded.
   */
  protected RoomSuperviseLogicNotifer notifier;
  private Channel.PushReceiver pushReceiver = new Channel.PushReceiver(254, new Channel.OnPush()
  {
    @Override
    public void onPush(int cmd, byte[] data, Bundle extras)
    {
      // Pushes that arrive with no activity attached are dropped entirely.
      if ((cmd == 254) && (RoomSuperviseLogic.this.getActivity() != null))
      {
        // Room id used only in the report, with 0 standing in when there is no context.
        long roomId = RoomSuperviseLogic.this.roomContext != null ? RoomSuperviseLogic.this.roomContext.getMainRoomId() : 0L;
        RoomAdminPush.PushMsg_KickOutSomebody pushMsg = new RoomAdminPush.PushMsg_KickOutSomebody();
        try
        {
          // Malformed data throws here, so the catch below skips the notifier, the extension call
          // and the report alike.
          pushMsg.mergeFrom(data);
          String str = pushMsg.msg.get().toStringUtf8();
          if (RoomSuperviseLogic.this.notifier != null)
            RoomSuperviseLogic.this.notifier.onKickOut(str);
          LogUtil.info("RoomSuperviseLogic", "kickOutRoom push,msg=" + str + ",mRoomContext.mRoomType=" + RoomSuperviseLogic.this.roomContext.roomType);
          // Only room types 2001 and 3001 also hand the message to the kickout_ksongroom
          // extension.
          if ((RoomSuperviseLogic.this.roomContext.roomType == 2001) || (RoomSuperviseLogic.this.roomContext.roomType == 3001))
          {
            ExtensionData localExtensionData = new ExtensionData();
            localExtensionData.put("msg", str);
            ExtensionCenter.callExtension("kickout_ksongroom", localExtensionData);
          }
          LogUtil.info("RoomSuperviseLogic", "kickOutRoom push");
          // The report carries network type, uid, room id, error code 0 and the push text.
          new RTReportTask().setModuleId(1560).setActionId(254).setReportId(2231228).addKeyValue("newworkType", BasicUtils.getNetworkType(AppRuntime.getContext())).addKeyValue("uid", AppRuntime.getAccount().getUid()).addKeyValue("room_id", roomId).addKeyValue("errCode", 0).addKeyValue("desc", str).send();
        }
        catch (InvalidProtocolBufferMicroException localInvalidProtocolBufferMicroException)
        {
          ThrowableExtension.printStackTrace(localInvalidProtocolBufferMicroException);
        }
      }
    }
  });

  public void setNotifier(RoomSuperviseLogicNotifer notifier)
  {
    this.notifier = notifier;
  }

  @Override
  public void init(Context context, RoomContext roomContext)
  {
    // Setup, including super.init and push registration, happens only when both roomContext and
    // roomContextNew exist. Otherwise the call does nothing.
    if ((roomContext != null) && (roomContext.roomContextNew != null))
    {
      super.init(context, roomContext);
      Component.getChannel(true).addPushReceiver(this.pushReceiver);
      // Room type 8001 skips the admin query, leaving isReplay untouched.
      if (roomContext.roomType != 8001)
        RoomAdminHelper.queryAdmin(roomContext.getAnchorId(), AppRuntime.getAccount().getUid(), this.roomContext.getMainRoomId(), new RoomAdminHelper.AdminCallback()
        {
          @Override
          public void onResult(boolean isAdmin)
          {
            // Super users keep their isReplay value. The context is re-checked before writing the
            // callback's result.
            if ((!AppRuntime.getComponent(SuperUserManager.class).isSuperUser) && (RoomSuperviseLogic.this.roomContext != null))
              RoomSuperviseLogic.this.roomContext.isReplay = isAdmin;
          }
        });
    }
  }

  /**
   * Granting admin shows a dialog and revoking shows a toast. An empty msg is replaced by the
   * matching default string.
   */
  public void setRoomAdmin(boolean isSetAdmin, String msg)
  {
    if (isSetAdmin)
    {
      String str = TextUtils.isEmpty(msg) ? AppRuntime.getContext().getString(R.string.set_admin_msg) : msg;
      NowDialogUtil.createDialog(getActivity(), null, str, AppRuntime.getContext().getString(R.string.btn_know), null).show();
    }
    else
    {
      UIUtil.showToast(TextUtils.isEmpty(msg) ? AppRuntime.getContext().getString(R.string.cancel_admin_msg) : msg, false, 0);
    }
    // Same rule as the query callback: super users keep isReplay unchanged.
    if (!AppRuntime.getComponent(SuperUserManager.class).isSuperUser)
      this.roomContext.isReplay = isSetAdmin;
    LogUtil.debug("RoomAdminHelper", "setRoomAminpush isSetAdmin= " + isSetAdmin);
  }

  @Override
  public void release()
  {
    // The receiver is removed and keyed tasks cleared before the base release.
    Component.getChannel(true).removePushReceiver(this.pushReceiver);
    ThreadCenter.clear(this);
    super.release();
  }

  /**
   * Receives the decoded kick-out text.
   */
  public static abstract interface RoomSuperviseLogicNotifer
  {
    public abstract void onKickOut(String msg);
  }
}
