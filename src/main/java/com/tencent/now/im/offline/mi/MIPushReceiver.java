/*
 * Handles push SDK callbacks. Pass-through and arrival events are only logged, a successful
 * register result stores the registration id, and a notification click launches a screen. On a
 * click, the message extra "ext" is parsed as JSON and its "type" picks the route. Types 1 and 4
 * copy room fields from the nested "content" into a Bundle, which showPushNotification turns into
 * a "litenow.handle.push" intent, while type 3 opens a private-message page for one user id.
 */
package com.tencent.now.im.offline.mi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.multiprocessstorage.MultiProcessStorageCenter;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class MIPushReceiver extends PushMessageReceiver {

    private final String tag = "MiPushMessageReceiver";

    /**
     * Static, so the value outlives each receiver instance within one process; it stays null until
     * the first successful register result.
     */
    public static String regId;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        super.onReceivePassThroughMessage(context, message);
        Log.w(tag, "onReceivePassThroughMessage is called. " + message.toString());
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Log.w(tag,
                "onNotificationMessageClicked is called. " + message.toString());
        Log.w(tag, formatNow() + " " + message.getContent());

        try {
            // A missing or malformed "ext" value throws here and lands in the outer catch, which
            // only logs, so the click opens nothing.
            JSONObject json = new JSONObject(message.getExtra().get("ext"));
            // A missing type defaults to 0, which matches no case, so the click is ignored.
            int type = json.optInt("type", 0);

            JSONObject json_content;
            // This accepts content as a JSON string or a nested object, because optString returns
            // an object's text. On failure json_content becomes null, which handleOnlinePush skips
            // but handlePushExtra does not check.
            try{
                json_content = new JSONObject(json.optString("content"));
            }catch(Exception e){
                LogUtil.error(tag,e.getLocalizedMessage());
                json_content = null;
            }

            switch (type) {
                case 1:{
                    handleOnlinePush(context, json_content);
                    break;
                }

                case 3: {
                    // 好友私信的推送通知
                    long uid = 0;
                    try {
                        JSONObject json_extraContent = json.getJSONObject("content");
                        uid = json_extraContent.optLong("uid");
                        if(uid == 0){
                            uid = json_extraContent.optLong("uin");
                        }
                    } catch (Exception e) {
                        LogUtil.error(tag, "error " + e.getMessage());
                        uid = json.optLong("uin");
                    }
                    Long uin = Long.valueOf(uid);
                    Log.i(tag, "friend id " + uin);

                    String mUrl = "tnow://openpage/privateMsg?uid=" + uin;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
                    // Needed because the receiver's Context is not an Activity, and starting an
                    // activity from such a Context requires a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("come_from", 4);
                    context.startActivity(intent);
                    break;
                }

                case 4: {
                    // alert, room_id, timestamp
                    handlePushExtra(context, json_content);
                }
            }
        } catch (Exception e) {
            Log.e(tag, e.getLocalizedMessage());
        }


    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Log.w(tag,
                "onNotificationMessageArrived is called. " + message.toString());
        Log.w(tag, formatNow() + " " + message.getContent());
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        Log.w(tag,
                "onReceiveRegisterResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // First command argument, or null when the list is null or empty; for a successful
        // register command it is the id.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String log =
                "cmd: " + command + " | arg: " + cmdArg1 + " | result: " + message.getResultCode()
                        + " | reason: " + message.getReason();
        Log.w(tag, log);
        // regId changes only on a successful "register" result. Any other command or failure keeps
        // the previous value, which may be null, and only a non-null value is stored below.
        if ("register".equals(command)
                && message.getResultCode() == 0L) {
            regId = cmdArg1;
        }
        log = "regId: " + regId;
        Log.w(tag, log);

        if (regId != null) {
            // Written after every result once an id is known, so a later failed command rewrites
            // the last good id rather than clearing it.
            MultiProcessStorageCenter.putString("mi_push_regid", regId);
        }
    }

    @SuppressLint("SimpleDateFormat")
    private static String formatNow() {
        // hh is the 12-hour field with no AM/PM marker, so 14:05:09 on 3 March logs as 03-03
        // 02:05:09.
        SimpleDateFormat date = new SimpleDateFormat("MM-dd hh:mm:ss");
        Date now = new Date();
        return date.format(now);
    }

    /**
     * Builds the same Bundle as handleOnlinePush, with a different default title; json must be
     * non-null, since a null throws into the caller's catch.
     */
    void handlePushExtra(Context context, JSONObject json) {
        String alert = json.optString("alert");
        long roomId = json.optLong("roomid");
        String push_pic = json.optString("push_pic");
        String title = json.optString("title");
        String notifyJumpUrl = json.optString("notifyJumpUrl");
        int notifyType = json.optInt("notifyType");
        int room_type = json.optInt("roomtype");
        long timeStamp = json.optLong("timestamp");

        Bundle bundle = new Bundle();
        bundle.putLong("room_id", roomId);
        bundle.putLong("time_stamp", timeStamp);
        bundle.putString("content", alert);
        bundle.putString("title", TextUtils.isEmpty(title) ? "NOW活动提醒" : title);
        bundle.putString("start_source", "");
        bundle.putInt("referer", 3);
        bundle.putString("big_icon_url", TextUtils.isEmpty(push_pic) ? "" : push_pic);
        bundle.putString("jump_url", notifyJumpUrl);
        bundle.putInt("push_type", notifyType);
        bundle.putInt("room_type", room_type);
        showPushNotification(context, bundle);
    }

    /**
     * Shows nothing when content failed to parse; missing numeric keys read as 0 and missing
     * strings as empty through the opt getters.
     */
    void handleOnlinePush(Context context, JSONObject json) {
        if(json != null){
            String alert = json.optString("alert");
            long roomId = json.optLong("roomid");
            String push_pic = json.optString("push_pic");
            String title = json.optString("title");
            String notifyJumpUrl = json.optString("notifyJumpUrl");
            int notifyType = json.optInt("notifyType");
            int room_type = json.optInt("roomtype");
            long timeStamp = json.optLong("timestamp");

            LogUtil.info(tag, "mOnlinePushReceiver timeStamp= " + timeStamp);

            Bundle bundle = new Bundle();
            bundle.putLong("room_id", roomId);
            bundle.putLong("time_stamp", timeStamp);
            bundle.putString("content", alert);
            bundle.putString("title",
                    TextUtils.isEmpty(title) ? "开播提醒" : title);
            bundle.putString("start_source", "");
            bundle.putInt("referer", 3);
            bundle.putString("big_icon_url", TextUtils.isEmpty(push_pic) ? "" : push_pic);
            bundle.putString("jump_url", notifyJumpUrl);
            bundle.putInt("push_type", notifyType);
            bundle.putInt("room_type", room_type);
            showPushNotification(context, bundle);
        }

    }


    /**
     * Copies the Bundle into a launch intent with a fixed type of 2; the start source extra is
     * added only when non-empty.
     */
    private void showPushNotification(Context context, Bundle bundle) {
        Intent intent = new Intent();;
        intent.setAction("litenow.handle.push");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        long roomId = bundle.getLong("room_id");
        long timestamp = bundle.getLong("time_stamp");
        String content = bundle.getString("content");
        String title = bundle.getString("title");
        String jumpUrl = bundle.getString("jump_url");
        String start_src = bundle.getString("start_source");
        String big_icon_url = bundle.getString("big_icon_url");
        int referer = bundle.getInt("referer");
        int push_type = bundle.getInt("push_type");
        int room_type = bundle.getInt("room_type");

        LogUtil.error(tag,"need showNotification");

        intent.putExtra("type", 2);
        intent.putExtra("room_id", roomId);
        intent.putExtra("timestamp", timestamp);
        intent.putExtra("referer", referer);
        intent.putExtra("jump_url", jumpUrl);
        intent.putExtra("push_type", push_type);
        intent.putExtra("room_type", room_type);
        if (!TextUtils.isEmpty(start_src)) {
            intent.putExtra("KEY_START_SRC", start_src);
        }
        // If no activity handles the action, startActivity throws, and
        // onNotificationMessageClicked's outer catch logs it.
        context.startActivity(intent);
    }

}
