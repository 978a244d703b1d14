/*
 * Funnels kick-out signals from four sources into handle(): the push pump's KICKOFF callback (code
 * 100), binary push command 24 (code parsed from the body), the kickout listener on
 * AppRuntime.getLcsClient() (code 999) and a KickOutEvent routed through kickOutEventor (code 1).
 * handle() marks a kick-out as pending, notifies listeners, posts a LogoutEvent, finishes
 * activities and logs out. When logout completes it either opens the login screen or saves the
 * error, then exits the process. The pending flag is consumed by handleKicout or cleared by
 * broadcastKickoff. onCreate wires the sources through init, and onDestroy calls unInit.
 */
package com.tencent.now.framework.kickout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.kernel.account.AccountMgr;
import com.tencent.hy.module.login.HuaYangLoginActivity;
import com.tencent.hy.module.login.util.KickOutUtils;
import com.tencent.hy.module.pseudoproto.PseudoProtoProxy;
import com.tencent.lcs.module.kickout.OnKickoutListener;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.pushpump.OnPushCallback;
import com.tencent.now.app.pushpump.PushPumpMgr;
import com.tencent.now.app.pushpump.PushType;
import com.tencent.now.app.videoroom.RoomActivity;
import com.tencent.now.framework.channel.push.IPushRecv;
import com.tencent.now.framework.channel.push.PushMgr;
import com.tencent.now.framework.login.LogoutEvent;
import com.tencent.now.framework.login.OnLogoutResult;
import com.tencent.now.framework.report.realtime.RTReportTask;
import com.tencent.qt.framework.util.IOUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class KickoutMgr implements RuntimeComponent, OnPushCallback, IPushRecv {
  private static final KickoutMgr instance = new KickoutMgr();
  private boolean initialized = false;
  /**
   * A set, so adding the same listener twice keeps one entry, and the order of notification is not
   * defined.
   */
  private final Set<OnKickout> kickoutListeners = new HashSet<OnKickout>();
  private Object loginData;
  boolean active = false;
  /**
   * Set by handle(); consumed by handleKicout and cleared by broadcastKickoff and resetKickout.
   */
  private boolean kickoutHandled = false;
  /**
   * Recomputed on each handle() call from the message text, and passed to the login screen by
   * handleKicout.
   */
  boolean pluginKickout = false;
  private Eventor kickOutEventor = new Eventor().addOnEvent(new OnEvent<KickOutEvent>() {
    @Override
    public void onRecv(KickOutEvent event) {
      onKickOut(event);
    }

    public void onKickOut(KickOutEvent event) {
      KickoutMgr.this.handle(1, null);
      LogUtil.info("kickout_log", "kickout in plugin");
    }
  });
  /**
   * Set by broadcastKickoff and read-and-cleared by getAndRstSender, so each broadcast is reported
   * once.
   */
  boolean broadcastSent = false;

  public void addListner(OnKickout listener) {
    if (listener != null) {
      kickoutListeners.add(listener);
    }
  }

  public void removeListner(OnKickout listener) {
    if (listener != null) {
      kickoutListeners.remove(listener);
    }
  }

  public void resetKickout() {
    kickoutHandled = false;
    pluginKickout = false;
  }

  void init() {
    LogUtil.verbose("kickout_log", "kickoutmgr init");

    PushPumpMgr.getInstance().registerCallback(PushType.KICKOFF, this);
    AppRuntime.getComponent(PushMgr.class).addListener(24, this);

    AppRuntime.getLcsClient().setKickoutListener(new OnKickoutListener() {
      @Override
      public void onKickout(String strErrMsg) {
        LogUtil.error("wns_kickout", "recv wns kickout callback " + strErrMsg);
        KickoutMgr.this.handle(999, strErrMsg);
      }
    });
  }

  public void unInit() {
    kickOutEventor.removeAll();
    resetKickout();
  }

  /**
   * Returns true only when an activity is given and a kick-out is pending; it then opens the login
   * screen with the kickout and pluginkick extras. Both branches reset the flags, so the first
   * call consumes a pending kick-out, even a call with a null activity.
   */
  public boolean handleKicout(Activity activity) {
    boolean ret = false;
    if (activity != null && kickoutHandled) {
      AppRuntime.getComponent(PseudoProtoProxy.class).setProto(activity.getIntent(), null);
      LogUtil.error("kickoff", "launcher, found kickoff");
      Intent intent = new Intent(AppRuntime.getContext(), HuaYangLoginActivity.class);
      intent.putExtra("kickout", true);
      intent.putExtra("pluginkick", pluginKickout);
      activity.startActivity(intent);
      resetKickout();
      ret = true;
    } else {
      resetKickout();
    }
    return ret;
  }

  public void saveLoginData(Object loginData) {
    this.loginData = loginData;
  }

  public void handle(final int code, final String msg) {
    LogUtil.error("kickoff", "handle kickoff, code=" + code + ",kickout=" + kickoutHandled + ",msg=" + msg);
    // A null message gives false; otherwise the flag is true only when the message contains the
    // fixed marker text.
    pluginKickout = (msg != null && msg.contains("结合版互踢"));
    kickoutHandled = true;

    // 当前直播间ID重置为默认值
    RoomActivity.currentRoomid = 0;

    // A listener must not add or remove listeners from inside onKickout, since the HashSet
    // iterator would throw ConcurrentModificationException.
    for (OnKickout listener : kickoutListeners) {
      listener.onKickout(code);
    }
    EventCenter.post(new LogoutEvent(65535, msg));

    AppRuntime.getActivityMgr().finishAllActivities();

    // The rest runs in the logout callback. In the foreground a login intent is started; in the
    // background the error is saved through KickOutUtils. The process exits either way.
    AppRuntime.getLoginManager().logout(new OnLogoutResult() {
      @Override
      public void onLogout() {
        if (AppRuntime.getActivityMgr().isForeground()) {
          LogUtil.debug("kickoff", "app is in foreground so logout and go to intent");
          Intent it = new Intent("litenow.app.login");
          it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
          // Code 5 maps to error type 4, and every other code, for example 100 or 999, maps to
          // type 5. The background branch below uses the same mapping.
          switch(code) {
            case 5:
              it.putExtra("KEY_ERR_TYPE", 4);
              it.putExtra("KEY_ERR_MSG", msg);
              break;
            default:
              it.putExtra("KEY_ERR_TYPE", 5);
              it.putExtra("KEY_ERR_MSG", msg);
              break;
          }
          it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          AppRuntime.getContext().startActivity(it);
        } else {
          LogUtil.debug("kickoff", "app not in foreground so save data");
          KickOutUtils utils = new KickOutUtils();
          switch(code){
            case 5:
              utils.saveKickOutInfo(4, msg);
              break;
            default:
              utils.saveKickOutInfo(5, msg);
              break;
          }
        }
        // Reached on both branches, after the intent is started or the info is saved.
        System.exit(0);
      }
    });
  }

  /**
   * Clears the pending flag so a later handleKicout does nothing, marks that a broadcast was sent,
   * and broadcasts the current uid.
   */
  public void broadcastKickoff() {
    kickoutHandled = false;
    broadcastSent = true;
    Intent intent = new Intent("multi_terminal_kickoff");
    intent.putExtra("uid", AccountMgr.getInstance().getUid());
    AppRuntime.getContext().sendBroadcast(intent);
  }

  public boolean getAndRstSender() {
    boolean sent = broadcastSent;
    broadcastSent = false;
    return sent;
  }

  @Override
  public void callback(int code, byte[] data, Bundle extra) {
    // The code, data and extras are ignored; every call is treated as kick-out code 100.
    handle(100, null);
  }

  @Override
  public void onCreate(Context context) {
    LogUtil.error("kickout_log", "kcikoutmgr begin work...");
    init();
  }

  @Override
  public void onDestroy() {
    unInit();
  }

  /**
   * The body is read as an int room id, then an int uid, then five skipped bytes. Next comes one
   * byte as errCode and a UTF-8 C string as desc. read() yields 0 to 255, or -1 if the body ends
   * at that point.
   */
  @Override
  public void onRecv(int cmd, byte[] body) {
    try {
      ByteArrayInputStream bais = new ByteArrayInputStream(body);
      int room_id = (int)IOUtils.readInt(bais);
      int uid = (int)IOUtils.readInt(bais);
      IOUtils.readBytes(bais, 5);
      int errCode = bais.read();
      String desc = IOUtils.readCString(bais, "utf-8");
      // The report below is sent only after handle() returns. An IOException while parsing skips
      // both handle() and the report.
      handle(errCode, desc);

      if (errCode == 5) {
        new RTReportTask().setModuleId(1560).setActionId(24).setReportId(2231229)
            .addKeyValue("newworkType", BasicUtils.getNetworkType(AppRuntime.getContext()))
            .addKeyValue("uid", uid)
            .addKeyValue("room_id", room_id)
            .addKeyValue("errCode", errCode)
            .addKeyValue("desc", desc)
            .send();
      }
    } catch(IOException e) {
      LogUtil.error("kickout_log", e.getMessage());
    }
  }
}
