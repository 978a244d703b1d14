/*
 * Holds the inputs of the quick-jump debug screen (user id, room id and URL) and turns each into a
 * navigation when its button is clicked. The string fields are filled through the setters, and
 * each jump method reads them at click time. Parsing failures are swallowed, so bad input leaves
 * the screen unchanged. It can also post a test notification whose tap opens a follow-tab deep
 * link built from the text typed into the binding's notifyContent field.
 */
package com.tencent.now.app.developer.viewmodel;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;

import com.tencent.base.Global;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.logic.LongWordBreaker;
import com.tencent.now.app.pushpump.NotificationIDCreater;
import com.tencent.now.app.pushsetting.NowNotification;
import com.tencent.now.app.userinfomation.userpage.BaseUserCenterActivity;
import com.tencent.now.app.videoroom.RoomActivity;
import com.tencent.now.app.web.StartWebViewHelper;
import com.tencent.now.app.web.WebActivity;
import com.tencent.now.databinding.ActivityQuickJumpBinding;

public class QuickJumpViewModel {
    private String userId;
    private String roomId;
    private String url;
    /**
     * Must be set through setBinding before a test notification is built, because that callback
     * reads notifyContent from it.
     */
    private ActivityQuickJumpBinding binding;
    private Context context;

    public void setBinding(ActivityQuickJumpBinding binding) {
        this.binding = binding;
    }

    public QuickJumpViewModel(Context context) {
        this.context = context;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public void jumpToUserCenter(View view) {
        try {
            // Null, empty or non-numeric text throws and is caught below, so "12a" does nothing
            // while "123" opens the user page for 123.
            long uid = Long.parseLong(userId);
            BaseUserCenterActivity.showUserCenterPager(context, uid);
        } catch (Exception e) {

        }
    }

    public void jumpToRoom(View view) {
        try {
            // Same parsing rule as the user id; the room opens with 0L passed as the third
            // argument.
            long roomId = Long.parseLong(this.roomId);
            RoomActivity.startRoomActivity(context, roomId, 0L);
        } catch (Exception e) {

        }
    }

    public void openWebPage(View view) {
        // A null or empty URL skips the launch; any non-empty text is passed to WebActivity as the
        // url extra without checking it.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("url", url);
            StartWebViewHelper.startWebActivity(context, intent);
        }
    }

    public void sendTestNotification(View view) {
        // NowNotification builds the notification with the image and returns the builder in
        // onBuilt; a null builder means nothing is posted.
        NowNotification.buildWithImage("https://img.example/hy_personal_room/10000/10000/640?tp=webp", new NowNotification.INowNotificationBuilderListener(){
            @Override
            public void onBuilt(NotificationCompat.Builder builder) {
                if (builder != null) {
                    //点击执行的pendingIntent, 点击之后启动跳转页
                    Intent returnIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("tnow://openpage/main?tab=follow&feeds_id=" + binding.notifyContent.getText().toString()));
                    // A fresh request code from nextId keeps this PendingIntent separate from
                    // earlier ones, so FLAG_UPDATE_CURRENT does not replace their extras.
                    PendingIntent realPendingIntent = PendingIntent.getActivity(AppRuntime.getContext(), NotificationIDCreater.nextId(), returnIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                    // Auto-cancel removes the notification once it is tapped, and the high
                    // priority applies on systems that read the builder's priority.
                    Notification notify = builder
                            .setContentTitle("通知栏测试")
                            .setContentText(LongWordBreaker.breakLongWords("通知栏测试testtest"))
                            .setContentIntent(realPendingIntent)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setAutoCancel(true)
                            .setWhen(System.currentTimeMillis())
                            .setTicker(LongWordBreaker.breakLongWords("通知栏测试testtest"))
                            .build();
                    // Uses the Global context to get the system notification service rather than
                    // the held Context.
                    NotificationManager nm =
                            (NotificationManager) Global.getContext()
                                    .getSystemService(Context.NOTIFICATION_SERVICE);
                    // The tag, the id and the request code above each come from a separate
                    // nextId() call.
                    nm.notify(String.valueOf(NotificationIDCreater.nextId()), NotificationIDCreater.nextId(), notify);
                }
            }
        });
    }

}
