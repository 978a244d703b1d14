/*
 * Receives HMS push callbacks: it stores the token for other processes and turns pass-through
 * messages and notification events into activity launches. Both paths feed a JSON array string to
 * handlePushMessage. That method takes the first element having an "ext" field, parses its value
 * as an object and dispatches on its "type". Types 1 and 4 build a Bundle of live-room fields,
 * which handlePush copies into an intent with action "litenow.handle.push". Type 3 opens the
 * private-message page for the given uid. Parse and launch failures are logged and the message is
 * dropped.
 */
package com.tencent.now.im.offline.hms;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hms.support.api.push.PushReceiver;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.multiprocessstorage.MultiProcessStorageCenter;

import org.json.JSONArray;
import org.json.JSONObject;

public class HMSPushReceiver extends PushReceiver
{
    private static String TAG = "HMSPushReceiver";

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        super.onToken(context, token, extras);
        String belongId = extras.getString("belongId");
        LogUtil.info(TAG, "[HMS]onToken belongId:" + belongId);
        // Stored in multi-process storage under "hms_push_token" so other processes can read the
        // token.
        MultiProcessStorageCenter.putString("hms_push_token", token);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle){
        try {
            //app自定义透传消息内容
            String content = new String(msg, "UTF-8");
            LogUtil.info(TAG,"[HMS]onPushMsg 收到PUSH透传消息,消息内容为:" + content);
            handlePushMessage(context, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras)
    {
        // Only notification-open and button-click events cancel the shown notification; a notifyId
        // of 0, the default when the extra is missing, cancels nothing.
        if(Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event))
        {
            int notifyId = extras.getInt("pushNotifyId", 0);
            LogUtil.info(TAG,"[HMS]onEvent 收到通知栏消息点击事件,notifyId:" + notifyId);
            if (notifyId != 0)
            {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (null != manager)
                {
                    manager.cancel(notifyId);
                }
            }
        }
        // The pushMsg payload is handled for every event type, not only clicks, and the SDK's own
        // onEvent runs afterwards.
        String message = extras.getString("pushMsg");
        LogUtil.info(TAG,"[HMS]onEvent 收到通知栏消息,message:" + message);
        handlePushMessage(context, message);
        super.onEvent(context, event, extras);
    }

    private void handlePushMessage(Context context, String message)
    {
        try
        {
            JSONObject json = null;
            JSONArray jsonArray = new JSONArray(message);
            LogUtil.info(TAG,"[HMS]handleMessage,message: " + message);

            for (int i = 0; i < jsonArray.length(); i++)
            {
                // A non-object element makes the cast throw, which aborts the whole message
                // through the catch below.
                JSONObject temp = (JSONObject) jsonArray.get(i);
                // The first element carrying "ext" wins, and its value is itself JSON text that is
                // parsed a second time; for [{"a":1},{"ext":"{...}"}] the second element is used.
                if (temp.has("ext"))
                {
                    json = new JSONObject(temp.getString("ext"));
                    break;
                }
            }

            // No element had "ext", so the message is dropped silently.
            if (json == null)
            {
                return;
            }
            // type=1走开播的，type=3打开私信，type=4走预约开播的
            int type = json.optInt("type", 0);
            // Parsed before the switch, so a missing "content" throws for every type, including
            // unknown ones; getString also accepts a nested object and returns its JSON text.
            JSONObject content = new JSONObject(json.getString("content"));
            switch (type)
            {
                case 1:
                    handleLiveTips(context, content);
                    break;
                case 3:
                    // Here content must be a nested JSON object, since getJSONObject rejects a
                    // string value; a missing uid becomes 0 and the link is built with uid=0.
                    long friendId = json.getJSONObject("content").optLong("uid");
                    LogUtil.info(TAG,"[HMS]handleMessage friend id " + friendId);

                    String uri = "tnow://openpage/privateMsg?uid=" + friendId;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    // Needed because a receiver context is not an activity, and Android requires a
                    // new task to start an activity from such a context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("come_from", 4);
                    context.startActivity(intent);
                    break;
                case 4:
                    handleSubscribe(context, content);
                    break;
                default:
            }
        }
        catch (Exception e)
        {
            LogUtil.error(TAG,"[HMS]"+e.getLocalizedMessage());
        }
    }

    /**
     * Same field mapping as handleLiveTips except for the default title; missing string fields
     * become empty strings and missing numbers become 0 through the opt getters.
     */
    private void handleSubscribe(Context context, JSONObject pushContent)
    {
        LogUtil.info(TAG,"[HMS]handleSubscribe,pushContent:" + pushContent);

        String alert = pushContent.optString("alert");
        long roomId = pushContent.optLong("roomid");
        String picUrl = pushContent.optString("push_pic");
        String title = pushContent.optString("title");
        String jumpUrl = pushContent.optString("notifyJumpUrl");
        int notifyType = pushContent.optInt("notifyType");
        int roomType = pushContent.optInt("roomtype");
        long timestamp = pushContent.optLong("timestamp");

        Bundle bundle = new Bundle();
        bundle.putLong("room_id", roomId);
        bundle.putLong("time_stamp", timestamp);
        bundle.putString("content", alert);
        bundle.putString("title", TextUtils.isEmpty(title) ? "NOW活动提醒" : title);
        // Always empty on this path, so handlePush never adds KEY_START_SRC for it.
        bundle.putString("start_source", "");
        bundle.putInt("referer", 3);
        bundle.putString("big_icon_url", TextUtils.isEmpty(picUrl) ? "" : picUrl);
        bundle.putString("jump_url", jumpUrl);
        bundle.putInt("push_type", notifyType);
        bundle.putInt("room_type", roomType);

        handlePush(context, bundle);
    }

    private void handleLiveTips(Context context, JSONObject pushContent){
        LogUtil.info(TAG,"[HMS]handleLiveTips,pushContent:" + pushContent);

        String alert = pushContent.optString("alert");
        long roomId = pushContent.optLong("roomid");
        String picUrl = pushContent.optString("push_pic");
        String title = pushContent.optString("title");
        String jumpUrl = pushContent.optString("notifyJumpUrl");
        int notifyType = pushContent.optInt("notifyType");
        int roomType = pushContent.optInt("roomtype");
        long timestamp = pushContent.optLong("timestamp");
        LogUtil.info(TAG, "mOnlinePushReceiver timeStamp= " + timestamp);

        Bundle bundle = new Bundle();
        bundle.putLong("room_id", roomId);
        bundle.putLong("time_stamp", timestamp);
        bundle.putString("content", alert);
        bundle.putString("title", TextUtils.isEmpty(title) ? "开播提醒" : title);
        bundle.putString("start_source", "");
        bundle.putInt("referer", 3);
        bundle.putString("big_icon_url", TextUtils.isEmpty(picUrl) ? "" : picUrl);
        bundle.putString("jump_url", jumpUrl);
        bundle.putInt("push_type", notifyType);
        bundle.putInt("room_type", roomType);
        handlePush(context, bundle);
    }

    /**
     * Copies room, time, referer, jump URL, push type and room type from the bundle into an
     * implicit intent for action "litenow.handle.push".
     */
    private void handlePush(Context context, Bundle bundle)
    {
        LogUtil.info(TAG,"[HMS]handlePush,bundle:" + bundle);

        Intent intent = new Intent();
        intent.setAction("litenow.handle.push");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        long roomId = bundle.getLong("room_id");
        long timeStamp = bundle.getLong("time_stamp");
        final String content = bundle.getString("content");
        final String title = bundle.getString("title");
        String jumpUrl = bundle.getString("jump_url");
        String startSource = bundle.getString("start_source");
        String big_icon_url = bundle.getString("big_icon_url");
        int referer = bundle.getInt("referer");
        int pushType = bundle.getInt("push_type");
        int roomType = bundle.getInt("room_type");
        LogUtil.error(TAG,"need showNotification");
        intent.putExtra("type", 2);
        intent.putExtra("room_id", roomId);
        intent.putExtra("timestamp", timeStamp);
        intent.putExtra("referer", referer);
        intent.putExtra("jump_url", jumpUrl);
        intent.putExtra("push_type", pushType);
        intent.putExtra("room_type", roomType);

        // Both callers pass an empty start source, so this extra is skipped for them.
        if (!TextUtils.isEmpty(startSource)){
            intent.putExtra("KEY_START_SRC", startSource);
        }
        // If no activity matches the action, the launch throws; the exception reaches the catch in
        // handlePushMessage and is only logged.
        context.startActivity(intent);
    }
}
