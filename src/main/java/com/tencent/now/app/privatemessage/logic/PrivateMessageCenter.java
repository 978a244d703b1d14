/*
 * Holds the private-message state of the signed-in account for the life of the component. onCreate
 * builds the logic and message providers, restores the red-dot flag, registers for arriving IM
 * messages and logs in to the IM SDK with the account's uid and A2 ticket. Arriving messages pass
 * through PrivateMessageProvider, which posts chat and unread updates, and each text message it
 * returns is shown as a notification.
 */
package com.tencent.now.app.privatemessage.logic;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.tencent.TIMMessage;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.lcs.module.account.AccountProxy;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.privatemessage.data.PMChatMessage;
import com.tencent.now.app.privatemessage.push.PMNotificationHelper;

import java.util.List;

/**
 * The signed-in account's private messages (an account component of appruntime.xml): signs the
 * account in to the IM SDK, holds the message and logic data providers, and turns arriving messages
 * into chat updates, unread counts and notifications. showReddot is the red dot on the room's
 * private-message button, kept across starts by saveReddotFlag.
 */
public class PrivateMessageCenter implements RuntimeComponent, TIMMessageListener {
  private static final String TAG = "PrivateMessageCenter";
  private static final String PREFS = "private_message";
  private static final String KEY_SHOW_REDDOT = "show_reddot";

  public boolean showReddot = true;

  private Context context;
  private PMLogicDataProvider logicDataProvider;
  private PrivateMessageProvider messageProvider;

  @Override
  public void onCreate(Context context) {
    this.context = context;
    // The providers are built before the listener is registered, because onNewMessages uses
    // messageProvider straight away.
    logicDataProvider = new PMLogicDataProvider();
    messageProvider = new PrivateMessageProvider(logicDataProvider);
    showReddot = prefs().getBoolean(KEY_SHOW_REDDOT, true);
    TIMManager.getInstance().addMessageListener(this);
    AccountProxy account = AppRuntime.getAccount();
    byte[] a2 = account.getA2();
    // The uid is sent as its decimal string and the A2 bytes as single-line Base64; a missing A2
    // is passed as null.
    TIMManager.getInstance().login(String.valueOf(account.getUid()),
        a2 == null ? null : Base64.encodeToString(a2, Base64.NO_WRAP), new TIMCallBack() {
          @Override
          public void onError(int code, String desc) {
            LogUtil.error(TAG, "im login failed: " + code + " " + desc);
          }

          @Override
          public void onSuccess() {
            // Unread counts are first read only after login succeeds. A failed login is only
            // logged, so no count is posted.
            messageProvider.queryUnread();
          }
        });
  }

  @Override
  public void onDestroy() {
    TIMManager.getInstance().removeMessageListener(this);
  }

  public PrivateMessageProvider getMessageProvider() {
    return messageProvider;
  }

  public PMLogicDataProvider getLogicDataProvider() {
    return logicDataProvider;
  }

  /**
   * Changing showReddot alone is not kept across starts; this must be called afterwards, and apply
   * writes in the background.
   */
  public void saveReddotFlag() {
    prefs().edit().putBoolean(KEY_SHOW_REDDOT, showReddot).apply();
  }

  /**
   * Uses the context stored by onCreate, so no preference access works before onCreate.
   */
  private SharedPreferences prefs() {
    return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
  }

  @Override
  public boolean onNewMessages(List<TIMMessage> msgs) {
    for (PMChatMessage message : messageProvider.onMessagesCome(msgs)) {
      PMNotificationHelper.showMessageNotification(message);
    }
    // Returning false lets the IM SDK pass the same messages on to any other listeners.
    return false;
  }
}
