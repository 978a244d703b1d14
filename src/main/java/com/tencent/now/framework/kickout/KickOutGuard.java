/*
 * Listens for server kick-off events and handles each one in a runnable posted through
 * ThreadCenter. Type 1 reads the current uin, clears the stored account, opens the login screen
 * with a kick-out tip if the app is in the foreground, then finishes every activity. Type 3 only
 * opens the login screen for the event's own uin, in a new task. Other types are ignored.
 * Subscription happens once, when the class is first initialized and the eager instance is built.
 */
package com.tencent.now.framework.kickout;

import android.app.Activity;
import android.content.Intent;

import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.common.service.ProtocolContext;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.kernel.account.Account;
import com.tencent.hy.kernel.account.AccountMgr;
import com.tencent.hy.kernel.account.ServerKickOffEvent;
import com.tencent.hy.module.login.HuaYangLoginActivity;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;

/**
 * Singleton that holds the subscriber for server kick-off events and subscribes it to the
 * NotificationCenter. The private constructor means only the static instance exists.
 */
public class KickOutGuard {
  /**
   * Built at class initialization. Instance field initializers run before the constructor body, so
   * kickOutSubscriber is already set when the constructor subscribes it.
   */
  private static KickOutGuard instance = new KickOutGuard();
  private Subscriber<ServerKickOffEvent> kickOutSubscriber =
      new Subscriber<ServerKickOffEvent>() {
        @Override
        public void onEvent(final ServerKickOffEvent event) {
          if (event.type == 1) {
            ThreadCenter.post(new Runnable() {
              @Override
              public void run() {
                // Stays 0 when there is no account service or no user; 0 then becomes an empty
                // last_uin below. The uin is read before clearAccount runs.
                long uin = 0;
                Account account = (Account) ProtocolContext.getInstance().getService("account_service");
                if (account != null && account.getUser() != null) {
                  uin = account.getUser().getUin();
                }
                String strUin = uin == 0 ? "" : Long.toString(uin);
                AccountMgr.getInstance().clearAccount();
                if (BasicUtils.isForeground()) {
                  Activity currentActivity = AppRuntime.getActivityMgr().getTopActivity();
                  if (currentActivity != null) {
                    Intent i = new Intent(AppRuntime.getContext(), HuaYangLoginActivity.class);
                    i.putExtra("tips", AppRuntime.getContext().getString(R.string.kick_out_message));
                    i.putExtra("last_uin", strUin);
                    currentActivity.startActivity(i);
                  }
                }
                // Runs whether or not the login screen was opened, so a kick-out in the background
                // still closes every tracked activity.
                AppRuntime.getActivityMgr().finishAllActivities();
              }
            });
          } else if (event.type == 3) {
            ThreadCenter.post(new Runnable() {
              @Override
              public void run() {
                Activity currentActivity = AppRuntime.getActivityMgr().getTopActivity();
                if (currentActivity != null) {
                  Intent i = new Intent(AppRuntime.getContext(), HuaYangLoginActivity.class);
                  // Type 3 takes the uin carried by the event, not the account service's, and
                  // neither clears the account nor finishes activities.
                  i.putExtra("last_uin", event.uin);
                  i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                  currentActivity.startActivity(i);
                }
              }
            });
          }
        }
      };

  private KickOutGuard() {
    NotificationCenter.getInstance().subscribe(ServerKickOffEvent.class, kickOutSubscriber);
  }
}
