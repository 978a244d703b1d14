/*
 * Receives taps on push notifications and routes them to a screen, then closes itself. The int
 * extra "type" chooses the handler: message pushes, room pushes, or, for a room push without a
 * positive room id, a generic URL push. The first intent is handled 500 ms after creation, and
 * later intents through onNewIntent are handled at once. Each handler finishes the activity once
 * it has dispatched the intent, and reports the click with a ReportTask.
 */
package com.tencent.now.app.pushsetting.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.hy.module.pseudoproto.PseudoProtoProxy;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.kroomactivity.KSongRoomActivity;
import com.tencent.now.app.videoroom.RoomActivity;
import com.tencent.now.framework.baseactivity.AppActivity;
import com.tencent.now.framework.report.ReportTask;

public class PushTransmitActivity extends AppActivity {

    public static final String TAG = "PushTransmitActivity";

    /**
     * These are the values of the "type" extra read in handleIntent. Any other value is ignored.
     */
    public static final int MESSAGE = 1;
    public static final int OPEN_ROOM = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_transmit);
        final Intent intent = getIntent();

        // Only the first intent is delayed by 500 ms. onNewIntent calls handleIntent directly.
        ThreadCenter.postDelayedUITask(null, new Runnable() {
            @Override
            public void run() {

                handleIntent(intent);
            }
        }, 500L);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtil.info(TAG, "onNewIntent");
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if(intent == null) {
            LogUtil.info(TAG, "intent is null");
            return;
        }
        try {
            int actionType = intent.getIntExtra("type", 0);
            switch (actionType) {
                case MESSAGE:
                    handleMessagePush(intent);
                    break;
                case OPEN_ROOM :
                    handleOpenRoomPush(intent);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void handleMessagePush(Intent intent) {
        LogUtil.error(TAG, "click on Message noti!");

        String report = intent.getStringExtra("push_report");
        int pushType = intent.getIntExtra("push_type", 0);
        String jumpUrl = intent.getStringExtra("jump_url");
        long friendId = intent.getLongExtra("friend_id", 0);
        LogUtil.info(TAG, "PM activity push type:" + pushType);

        if (TextUtils.isEmpty(jumpUrl)) {
            // friend_id defaults to 0 when the extra is absent.
            jumpUrl = "tnow://openpage/privateMsg?uid=" + friendId;
        }

        // 栈中的activity不多于1个时, 追加openMain参数
        if (AppRuntime.getActivityMgr().getActivityList().size() <= 1) {
            jumpUrl += "&openMain=1";
        }

        Uri uri = Uri.parse(jumpUrl);
        Bundle bundle = new Bundle();
        bundle.putInt("come_from", 4);
        AppRuntime.getComponent(PseudoProtoProxy.class).handlePsuedoNow(uri, bundle);
        finish();

        // The click is reported after finish(). obj1 1 marks a message push, and obj2 carries the
        // push_report extra.
        int referer = intent.getIntExtra("referer", 0);
        new ReportTask().setModule("app-push_click")
                .setAction("click")
                .putInt("obj1", 1)
                .putString("obj2", report)
                .putInt("obj3", referer)
                .report();

        LogUtil.info("pushmonitor", "report click push, " + report);
    }

    private void handleOpenRoomPush(Intent intent) {
        if(intent == null) {
            return;
        }
        LogUtil.error(TAG, "click on OpenRoom noti!");
        long roomId = intent.getLongExtra("room_id", 0);
        int subRoomType = 0;
        // room_type is read only when present. Otherwise it stays 0, the plain RoomActivity case.
        if (intent.hasExtra("room_type")) {
            subRoomType = intent.getIntExtra("room_type", 0);
        }

        long time = intent.getLongExtra("time_stamp", 0);
        int from = intent.getIntExtra("referer", 0);
        // A room id of 0 or less is passed to handleCommonPush, which uses jump_url instead.
        if(roomId > 0) {
            // With more than one activity open, the room is started directly. Type 3001 and
            // unlisted types start nothing, and the activity is finished in every case.
            if (AppRuntime.getActivityMgr().getActivityList().size() > 1) {
                if (subRoomType == 0) {
                    RoomActivity.startRoomActivity(this, roomId, 0L, time, from);
                } else if (subRoomType == 2001) {
                    LogUtil.error(TAG,"onCreate  if OPEN_ROOM has roomtype if roomtype==2001");
                    KSongRoomActivity.startRoomActivity(AppRuntime.getContext(),roomId, new Bundle(), null, from, null);
                } else if(subRoomType == 3001){
                    LogUtil.error(TAG,"onCreate  if OPEN_ROOM has roomtype if roomtype==3001");
                }
                                else if(subRoomType == 8001){
                    Bundle bundle = new Bundle();
                    bundle.putInt("roomType", subRoomType);
                    KSongRoomActivity.startRoomActivity(AppRuntime.getContext(), roomId, 0L, "", from, "", 0, bundle, null);
                }

                finish();
            } else {
                // Otherwise the room is opened through a tnow scheme URL. openMain=1 is added for
                // types 0 and 2001 but not for 8001.
                String jumpUrl = "";
                if(subRoomType == 0){
                    jumpUrl= "tnow://openpage/anchor?roomid=" + roomId + "&type=" + from;
                    jumpUrl += "&openMain=1";
                }else if (subRoomType == 2001 ){

                    LogUtil.error(TAG,"onCreate  else OPEN_ROOM has roomtype if roomtype==2001");
                    jumpUrl= "tnow://openpage/ksong?roomid=" + roomId
                            + "&subRoomId = 0&url=" + ""
                            + "&source=" + from ;
                    jumpUrl += "&openMain=1";

                }else if (subRoomType == 3001 ){

                    LogUtil.error(TAG,"onCreate else OPEN_ROOM has roomtype if roomtype==3001");
                }
                                else if (subRoomType == 8001 ){
                    jumpUrl= "tnow://openpage/enterroom?roomid=" + roomId + "&roomtype=" + subRoomType
                            + "&subRoomId = 0&url=" + ""
                            + "&source=" + from + "&index=" + String.valueOf(0);
                }

                Uri uri = Uri.parse(jumpUrl);
                AppRuntime.getComponent(PseudoProtoProxy.class).handlePsuedoNow(uri, null);
                finish();
            }
            // Both reports run for every positive room id, whichever branch was taken. obj2 is
            // fixed at "push0".
            new ReportTask().setModule("msg_push").setAction("click").putLong("obj1", roomId).report();
            new ReportTask()
                .setModule("app-push_click")
                .setAction("click")
                .putInt("obj1", 0)
                .putString("obj2", "push0")
                .putInt("obj3", from)
                .report();
            LogUtil.info("pushmonitor", "report click push, push0");
        } else {
            handleCommonPush(intent);
        }
    }

    private void handleCommonPush(Intent intent) {
        if(intent == null) {
            return;
        }
        String jumpUrl = intent.getStringExtra("jump_url");
        // With an empty jump_url this only logs, and no report is sent.
        if (TextUtils.isEmpty(jumpUrl)) {
            LogUtil.error(TAG, "jumpUrl is null");
        } else {
            LogUtil.error(TAG, "common noti");
            if (AppRuntime.getActivityMgr().getActivityList().size() <= 1) {
                jumpUrl += "&openMain=1";
            }
            Uri uri = Uri.parse(jumpUrl);
            Intent it = new Intent("android.intent.action.VIEW", uri);
            // NEW_TASK lets whatever activity handles the VIEW intent start in its own task.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(it);
            finish();

            int referer = intent.getIntExtra("referer", 0);
            new ReportTask().setModule("app-push_click")
                    .setAction("click")
                    .putInt("obj1", 10000)
                    .putString("obj2", "push10000")
                    .putInt("obj3", referer)
                    .report();
        }
    }

}
