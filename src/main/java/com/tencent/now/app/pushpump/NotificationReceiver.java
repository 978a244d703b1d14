package com.tencent.now.app.pushpump;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.privatemessage.activity.PMChatActivity;
import com.tencent.now.app.videoroom.RoomActivity;
import com.tencent.now.framework.report.ReportTask;

@Deprecated
public class NotificationReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    LogUtil.error("NotificationReceiver", "click on noti!");

    try {
      int pushType = intent.getIntExtra("type", 0);

      // With an empty activity list, navigation goes through a view intent on a link that also
      // asks for the main page, instead of starting the screens directly.
      if (AppRuntime.getActivityMgr().getActivityList().size() <= 0) {
        String url = null;
        switch (pushType) {
          case 2:
            long roomId = intent.getLongExtra("room_id", 0);
            url = "tnow://openpage/anchor?roomid=" + roomId;

            new ReportTask().setModule("msg_push").setAction("click").putLong("obj1", roomId)
                .report();

            break;
          case 1:
            long friendId = intent.getLongExtra("friend_id", 0);
            String friendName = intent.getStringExtra("friend_name");
            // The friend name is URI-encoded so characters such as spaces or '&' in a name cannot
            // break the query string.
            url = "tnow://openpage/pm_chat?friend_id=" + friendId + "&friend_name="
                + Uri.encode(friendName);
            break;
          default:
        }

        // For any type other than 1 or 2 the url stays null, so nothing is started on this path.
        if (!TextUtils.isEmpty(url)) {
          url = url + "&openMain=" + 1;
          Intent home_intent =
              new Intent(Intent.ACTION_VIEW,
                  Uri.parse(url));
          // Starting an activity from a receiver's context, which is not an activity, requires
          // FLAG_ACTIVITY_NEW_TASK.
          home_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          context.startActivity(home_intent);
        }
      } else {
        switch (pushType) {
          case 2:
            long roomId = intent.getLongExtra("room_id", 0);
            long timestamp = intent.getLongExtra("timestamp", 0);
            int referer = intent.getIntExtra("referer", 0);

            RoomActivity.startRoomActivity(context, roomId, 0, timestamp, referer);

            new ReportTask().setModule("msg_push").setAction("click").putLong("obj1", roomId)
                .report();

            break;
          case 1:
            // The chat screen receives every extra of the notification intent plus come_from 4. If
            // the intent has no extras, getExtras returns null, and the exception lands in the
            // catch below, which also skips the report.
            Bundle bundle = intent.getExtras();
            bundle.putInt("come_from", 4);
            Intent mIntent = new Intent(context, PMChatActivity.class);
            mIntent.putExtras(bundle);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
            break;
          default:
        }
      }

      // This report runs on both paths: obj1 is 0 for room clicks and 1 for chat clicks, so a room
      // click also produces the msg_push report above.
      switch (pushType) {
        case 2:
          new ReportTask().setModule("app-push_click").setAction("click").putInt("obj1", 0)
              .report();
          break;
        case 1:
          new ReportTask().setModule("app-push_click").setAction("click").putInt("obj1", 1)
              .report();
          break;
        default:
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
