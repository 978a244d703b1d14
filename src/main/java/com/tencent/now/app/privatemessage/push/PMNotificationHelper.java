/*
 * Turns incoming private messages into system notifications when no activity is on top or the app
 * is in the background. showMessageNotification derives a push type from the message class,
 * reports it, and fills a Bundle with friend id, sender, content, title and jump URL. The title
 * comes from the message subclass or from one of three fixed friend uins; for any other friend it
 * first loads user info to put the nickname before the text. Each branch hands the bundle to
 * checkOfflineFlagAndNotify, which asks the server whether this push kind is switched off and
 * calls showNotification unless the reply says it is. showNotification builds an intent to
 * PushTransmitActivity and posts a high-priority, auto-cancelling notification, loading a big
 * image first when the bundle names one.
 */
package com.tencent.now.app.privatemessage.push;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.henrik.keeplive.util.KeepLiveUtils;
import com.tencent.base.Global;
import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.logic.LongWordBreaker;
import com.tencent.now.app.privatemessage.data.PMChatMessage;
import com.tencent.now.app.privatemessage.data.PMNoticeSystemMessage;
import com.tencent.now.app.privatemessage.data.PMOneToOneMessage;
import com.tencent.now.app.privatemessage.data.PMSystemStructMessage;
import com.tencent.now.app.privatemessage.data.PMTextMessage;
import com.tencent.now.app.privatemessage.data.PMUserInfo;
import com.tencent.now.app.privatemessage.logic.PMServerDataProvider;
import com.tencent.now.app.privatemessage.utils.PMConfig;
import com.tencent.now.app.pushpump.NotificationIDCreater;
import com.tencent.now.app.pushsetting.NowNotification;
import com.tencent.now.app.pushsetting.PushMonitor;
import com.tencent.now.app.pushsetting.activity.PushTransmitActivity;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;
import com.tencent.pushsettings.TipsControl;

import java.util.List;

public class PMNotificationHelper {
  /**
   * Written only by showMessageNotification; the other methods read their own local pushType from
   * the bundle, not this field.
   */
  private static int pushType;
  public static void showMessageNotification(PMChatMessage message) {

    // Reset on every call. It stays -1 when the message is neither a struct nor a text message.
    // The user-info callback below uses a copy of this field taken when the request is sent.
    pushType = -1;
    String messageText = message.getContent();
    long uid = 0;
    String title = "";
    String jumpUrl = "";
    String pushContent = messageText;
    if (message instanceof PMSystemStructMessage) {
      pushType = ((PMSystemStructMessage) message).getPushType();
      title = ((PMSystemStructMessage) message).getTitle();
      jumpUrl = ((PMSystemStructMessage) message).getJumpUrl();
      pushContent = ((PMSystemStructMessage) message).getPushContent();
    } else if (message instanceof PMTextMessage) {
      pushType = 5;
    }
    if (message instanceof PMNoticeSystemMessage) {
      uid = ((PMNoticeSystemMessage) message).getSenderUin();
    }

    // A push type of 0 is reported as -1, the same as an unknown message; every other value,
    // including the -1 set above, is reported unchanged.
    AppRuntime.getComponent(PushMonitor.class).report(pushType == 0 ? -1: pushType);

    Activity currentActivity = AppRuntime.getActivityMgr().getTopActivity();
    // Only notify when no activity is shown or the app is in the background
    if (currentActivity == null || KeepLiveUtils.isBackground(currentActivity)) {
      // Default values for every key, set before branching; the branches below overwrite title and
      // push_type, and some also overwrite content and jump_url, while referer stays 0.
      Bundle bundle = new Bundle();
      bundle.putLong("friend_id", message.getFriendUin());
      bundle.putLong("sender_uid", uid);
      bundle.putString("content", pushContent);
      bundle.putInt("referer", 0);
      bundle.putString("jump_url", jumpUrl);
      LogUtil.info("PMNotificationHelper", "get pm push when app is in background:" + message.getFriendUin());
      // Tested before the uin checks, so a PMOneToOneMessage always takes this branch whatever its
      // friend uin, and its own jumpUrl and content replace the defaults.
      if(message instanceof PMOneToOneMessage){
        bundle.putString("jump_url", ((PMOneToOneMessage) message).jumpUrl);
        bundle.putString("content", ((PMOneToOneMessage) message).content);
        bundle.putString("title", PMConfig.SYSTEM_NAME);
        bundle.putInt("push_type", -1);
        checkOfflineFlagAndNotify(bundle);

      }else if (message.getFriendUin() == 2188179852L) {
        LogUtil.info("PMNotificationHelper", "handleOnlinePush:" + message.getFriendUin());
        bundle.putInt("push_type", -1);
        bundle.putString("title", TextUtils.isEmpty(title) ? PMConfig.SYSTEM_NAME : title);
        checkOfflineFlagAndNotify(bundle);

      } else if (message.getFriendUin() == 3299095524L) {
        LogUtil.info("PMNotificationHelper", "handleOnlinePush:" + message.getFriendUin());
        bundle.putInt("push_type", -1);
        bundle.putString("title", PMConfig.ILIVE_SYSTEM_NAME);
        checkOfflineFlagAndNotify(bundle);

      } else if (message.getFriendUin() == 3247446671L) {
        // Only this uin keeps the real push type and passes the message icon as big_icon_url, so
        // showNotification takes the image path when that URL is not empty.
        bundle.putInt("push_type", pushType);
        bundle.putString("title", TextUtils.isEmpty(title) ? PMConfig.OFFICIAL_NAME : title);
        bundle.putString("big_icon_url", message.getIconUrl());
        checkOfflineFlagAndNotify(bundle);
      } else {
        String finalPushContent = pushContent;
        // Copies are captured because the callback runs later, by which time the static field may
        // already hold another message's type.
        final int finalPushType = pushType;
        PMServerDataProvider.loadUserInfo(new PMServerDataProvider.LoadPMUserInfoCallBack() {
          @Override
          public void onUserInfoLoaded(List<PMUserInfo> userInfos) {
            // If the lookup returns null or an empty list, nothing is posted for this message;
            // otherwise only the first entry is used, so nickname Ann and text hi give content
            // Ann:hi.
            if (userInfos != null && userInfos.size() > 0) {
              String push_content = userInfos.get(0).nickName + ":" + finalPushContent;
              bundle.putString("content",push_content);
              bundle.putString("title", PMConfig.SYSTEM_NAME);
              bundle.putInt("push_type", finalPushType);
              checkOfflineFlagAndNotify(bundle);
            }
          }
        }, message.getFriendUin());
      }
    }
  }

  /**
   * Does nothing in plugin mode. Absent keys read as 0 or null, so a bundle without push_type gets
   * type 0, no fixed title, and falls back to its own title key.
   */
  public static void showNotification(Bundle data){

    if (!BasicUtils.isPluginMode()) {
      if (data == null) {
        LogUtil.error("Notification", "data is null");
        return;
      }
      LogUtil.info("Notification", "get Notification");
      int pushType = data.getInt("push_type");
      // Push types 1, 2 and 3 get a fixed resource title that overrides the bundle's title; any
      // other type yields an empty string, so the bundle title is used.
      String tilte = getPushTitle(pushType);
      String title;

      if (TextUtils.isEmpty(tilte)) {
        title = data.getString("title");
      } else {
        title = tilte;
      }
      long friendId = data.getLong("friend_id");
      String content = data.getString("content");
      String startSource = data.getString("start_source");
      int referer = data.getInt("referer");
      String jumpUrl = data.getString("jump_url");
      String bigIconUrl = data.getString("big_icon_url");
      String friendName = "";

      // friend_name is filled only for the two system uins; every other friend gets an empty name
      // in the intent.
      if (friendId == 2188179852L) {
        friendName = PMConfig.SYSTEM_NAME;
      } else if (friendId == 3299095524L) {
        friendName = PMConfig.ILIVE_SYSTEM_NAME;
      }

      final Intent intent = new Intent(AppRuntime.getContext(), PushTransmitActivity.class);
      intent.putExtra("type", 1);
      intent.putExtra("friend_id", friendId);
      intent.putExtra("friend_name", friendName);
      intent.putExtra("push_report", AppRuntime.getComponent(PushMonitor.class)
          .parseMessagePushType(pushType));
      intent.putExtra("referer", referer);
      // Optional extras are added only when present: push_type when not -1, jump_url and the start
      // source when not empty.
      if (pushType != -1){
        intent.putExtra("push_type", pushType);
      }
      if (!TextUtils.isEmpty(jumpUrl)){
        intent.putExtra("jump_url", jumpUrl);
      }
      if (!TextUtils.isEmpty(startSource)){
        intent.putExtra("KEY_START_SRC", startSource);
      }



      // Without a big icon the notification is built and posted at once; the request code, the tag
      // and the notify id each come from their own nextId call.
      if (TextUtils.isEmpty(bigIconUrl)) {
        PendingIntent pendingIntent = PendingIntent.getActivity(AppRuntime.getContext(),
            NotificationIDCreater.nextId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = NowNotification.createBuilder()
            .setContentTitle(title)
            .setContentText(LongWordBreaker.breakLongWords(content))
            .setContentIntent(pendingIntent).setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true).setWhen(System.currentTimeMillis())
            .setTicker(LongWordBreaker.breakLongWords(content));
        Notification notification = builder.build();
        NotificationManager manager = (NotificationManager) Global.getContext().getSystemService(
            Context.NOTIFICATION_SERVICE);
        manager.notify(String.valueOf(NotificationIDCreater.nextId()), NotificationIDCreater.nextId(), notification);
      } else {
        // With an icon URL the builder arrives later through onBuilt, and the same title, text,
        // intent, priority and auto-cancel settings are applied there; the title is copied to a
        // final local for the callback.
        String finalTitle = title;
        NowNotification.buildWithImage(bigIconUrl, new NowNotification.INowNotificationBuilderListener() {
          @Override
          public void onBuilt(NotificationCompat.Builder builder) {
            PendingIntent pendingIntent = PendingIntent.getActivity(AppRuntime.getContext(),
                    NotificationIDCreater.nextId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

            Notification notification = builder.setContentTitle(finalTitle)
                    .setContentText(LongWordBreaker.breakLongWords(content))
                    .setContentIntent(pendingIntent).setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(true).setWhen(System.currentTimeMillis())
                    .setTicker(LongWordBreaker.breakLongWords(content)).build();
            NotificationManager manager = (NotificationManager) Global.getContext().getSystemService(
                    Context.NOTIFICATION_SERVICE);
            manager.notify(String.valueOf(NotificationIDCreater.nextId()), NotificationIDCreater.nextId(), notification);
          }
        });
      }
    }
  }

  /**
   * Maps push types 3, 2 and 1 to string resources; any other type returns an empty string, which
   * showNotification reads as use the bundle title.
   */
  private static String getPushTitle(int pushType){
    String pushTitle = "";
    switch (pushType){
      case 3:
        pushTitle = AppRuntime.getContext().getString(R.string.notification_title_followed);
        break;
      case 2:
        pushTitle = AppRuntime.getContext().getString(R.string.notification_title_feeds);
        break;
      case 1:
        pushTitle = AppRuntime.getContext().getString(R.string.notification_title_comments);
        break;
      default:break;
    }
    return pushTitle;
  }

  public static void checkOfflineFlagAndNotify(final Bundle data) {
    int pushType = data.getInt("push_type");
    long friendId = data.getLong("friend_id");
    long senderUid = data.getLong("sender_uid");
    //check Flag
    TipsControl.GetOfflineFlagReq req = new TipsControl.GetOfflineFlagReq();
    // The sender uid is used when it is non-zero, otherwise the friend id: sender_uid 0 and
    // friend_id 100 give src_uid 100.
    long srcUid = senderUid==0? friendId: senderUid;
    req.src_uid.set(srcUid);
    req.dst_uid.set(AppRuntime.getAccount().getUid());
    // Push type 5 maps to 16384, 3 to 32, 2 to 64 and 1 to 16; any other type, including -1, is
    // sent as -1. A text message has type 5, so it sends 16384.
    int flag_type = -1;
    switch (pushType) {
      case 5:
        flag_type = 16384;
        break;
      case 3:
        flag_type = 32;
        break;
      case 2:
        flag_type = 64;
        break;
      case 1:
        flag_type = 16;
        break;
      default:
        break;
    }
    req.sub_type.set(flag_type);
    new CsTask()
            .setCmd(0x6290)
            .setSubCmd(7)
            .setOnRecv(new OnCsRecv() {
              @Override
              public void onRecv(byte[] bytes) {
                TipsControl.GetOfflineFlagRsp rsp = new TipsControl.GetOfflineFlagRsp();
                try {
                  rsp.mergeFrom(bytes);
                  // The notification is posted when the result is non-zero or off_flag is 0; only
                  // result 0 with a non-zero off_flag suppresses it.
                  if (rsp.result.get() == 0) {
                    TipsControl.ControlData controlData = rsp.info.get();
                    LogUtil.info("xbc_switch","off_flag"+controlData.off_flag.get());
                    if (controlData.off_flag.get() == 0) {
                      showNotification(data);
                    }
                  } else {
                    showNotification(data);
                  }

                } catch (InvalidProtocolBufferMicroException e) {
                  // A reply that fails to parse posts nothing; only the stack trace is printed.
                  e.printStackTrace();
                }
              }
            })
            .setOnError(new OnCsError() {
              @Override
              public void onError(int i, String s) {
                // Network errors and timeouts still post the notification, so a failed check never
                // drops the message.
                showNotification(data);
              }
            })
            .setOnTimeout(new OnCsTimeout(){
              @Override
              public void onTimeout() {
                showNotification(data);
              }
            })
            .send(req);
  }

}
