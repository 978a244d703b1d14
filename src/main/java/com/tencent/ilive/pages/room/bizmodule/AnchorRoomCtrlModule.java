/*
 * Drives the anchor's room lifecycle: entering the room, confirming and running the stop-broadcast
 * flow, and leaving the activity. onCreate grabs the report service, subscribes to room close,
 * play over and end-page exit events, and then calls enterRoom. A successful entry stores the live
 * info, starts room push, posts EnterRoomEvent and restarts enterTime. exitLive reports how long
 * the broadcast ran, asks the room service to exit and reaches onLiveOver whether that call
 * succeeds or fails. Quality reports follow the sequence enterRoom, then enterRoomSuc or
 * enterRoomFailed.
 */
package com.tencent.ilive.pages.room.bizmodule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.hostproxy.ClickEventInterface;
import com.tencent.falco.base.libapi.hostproxy.HostProxyInterface;
import com.tencent.ilive.commonpages.room.basemodule.BaseRoomCtrlModule;
import com.tencent.ilive.dialog.CustomizedDialog;
import com.tencent.ilive.dialog.DialogUtil;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.pages.room.events.EnterRoomEvent;
import com.tencent.ilive.pages.room.events.OverPageExitEvent;
import com.tencent.ilive.pages.room.events.PlayOverEvent;
import com.tencent.ilive.pages.room.events.RoomCloseEvent;
import com.tencent.ilivesdk.roompushservice_interface.RoomPushServiceInterface;
import com.tencent.ilivesdk.roomservice_interface.EnterExitRoomCallback;

/**
 * 房间控制模块，进房、退房
 */
public class AnchorRoomCtrlModule extends BaseRoomCtrlModule {
    public final String TAG = "RoomCtrlModule";
    /**
     * Start of the broadcast in epoch milliseconds. It is set in onCreate and reset on a
     * successful entry, and exitLive subtracts it from the current time.
     */
    public long enterTime;
    public DataReportInterface dataReport;
    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        getLog().i(TAG, "onCreate--");
        // Has to be set before enterRoom runs, since both the success callback and exitLive use
        // dataReport.
        dataReport = roomEngine.getService(DataReportInterface.class);
        enterTime = System.currentTimeMillis();
        getEvent().observe(RoomCloseEvent.class, new Observer<RoomCloseEvent>() {
            @Override
            public void onChanged(@Nullable RoomCloseEvent roomCloseEvent) {
                showExitDialog();
            }
        });
        getEvent().observe(PlayOverEvent.class, new Observer<PlayOverEvent>() {
            @Override
            public void onChanged(@Nullable PlayOverEvent playOverEvent) {
                // The event's reason is passed through to onLiveOver once the exit call completes.
                exitLive(playOverEvent.reason);
            }
        });
        getEvent().observe(OverPageExitEvent.class, new Observer<OverPageExitEvent>() {
            @Override
            public void onChanged(@Nullable OverPageExitEvent overPageExitEvent) {
                // 结束页点击关闭，直接退出，不需要请求 exitRoom
                Activity activity = (Activity) AnchorRoomCtrlModule.this.context;
                // The host click handler, if any, runs before the activity closes; the activity is
                // only finished if it is not already finishing.
                ClickEventInterface clickEventInterface = BizEngineMgr.getInstance().getLiveEngine().getService(HostProxyInterface.class).getClickEvent();
                if (clickEventInterface != null) {
                    clickEventInterface.handleClick(activity);
                }
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        });

        // Called last so every event observer is registered before the room can answer.
        enterRoom();
    }

    public final void enterRoom() {
        roomEngine.getService(DataReportInterface.class).newQualityTask().setActType("enterRoom").send();
        // 调用进房接口
        enterRoomInfo.channelId = roomEngine.getService(AppGeneralInfoService.class).getChannelId();
        roomService.enterRoom(enterRoomInfo, new EnterExitRoomCallback() {
            @Override
            public void onSuccess() {
                // liveInfo is stored first because the log line and the push service init below
                // read room info from the biz context.
                getRoomBizContext().liveInfo = roomService.getLiveInfo();
                getLog().i(TAG, "onEnterRoom--roomid=" + getRoomBizContext().getRoomInfo().roomId);

                roomEngine.onRoomEntered();
                // Push setup takes the programId and the roomId, cast to int.
                roomEngine.getService(RoomPushServiceInterface.class).init(getRoomBizContext().getRoomInfo().programId, (int)getRoomBizContext().getRoomInfo().roomId);

                getEvent().post(new EnterRoomEvent(true));
                // enterTime is reset so the timelong in exitLive counts from successful entry. If
                // entry never succeeds, it counts from onCreate instead: entry at 10000 ms and
                // exit at 70000 ms report 60000.
                enterTime = System.currentTimeMillis();
                // 进房成功日志埋点
                dataReport.newReportTask()
                    .setPage("room_page")
                    .setPageDesc("直播间")
                    .setModule("room")
                    .setModuleDesc("直播间")
                    .setActType("open")
                    .setActTypeDesc("主播成功开播")
                    .setEncrypt(true)
                    .send();

                dataReport.newQualityTask().setActType("enterRoomSuc").send();
            }
            @Override
            public void onFail(int errorCode, String errmsg) {
                getLog().e(TAG, "enterRoom--onFail--failCode=" + errorCode + ";errMsg=" + errmsg);
                // A failed entry shows its error with the server message and reports errorCode as
                // zt_int1.
                showError("进房失败：" + errmsg);
                // 发送进房失败打点
                roomEngine.getService(DataReportInterface.class).newQualityTask().setActType("enterRoomFailed").addKeyValue("zt_int1", errorCode).send();
            }
        });
    }

    // ========= 退出房间相关 =========
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        // While live, Back asks for confirmation instead of leaving; after the live is over it
        // finishes the activity directly.
        if (!isLiveOver) {
            showExitDialog();
        } else {
            ((Activity) context).finish();
        }
        // The base class result is returned in both branches.
        return super.onBackPressed();
    }

    public final void showExitDialog(){

        // context must be a FragmentActivity, because the dialog is shown through its fragment
        // manager.
        final FragmentActivity activity = (FragmentActivity) context;

        CustomizedDialog dialog = DialogUtil.createDialog(context,
                "",
                "是否确认关播？",
                "否",
                "是",
                new CustomizedDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onClick(Dialog dlg, CustomizedDialog.DialogBtn btn) {
                        dlg.dismiss();
                    }
                },
                new CustomizedDialog.OnDialogBtnClickListener() {
                    // The confirm button starts the exit with an empty reason.
                    @Override
                    public void onClick(Dialog dlg, CustomizedDialog.DialogBtn btn) {
                        // 退房间
                        exitLive("");
                    }
                }
        );

        dialog.show(activity.getSupportFragmentManager(), "liveover");
    }

    // 调用退出房间接口
    public void exitLive(final String reason) {
        // The off report is sent before the exit request, with timelong in milliseconds since
        // enterTime.
        dataReport.newReportTask()
            .setPage("room_page")
            .setPageDesc("直播间")
            .setModule("room")
            .setModuleDesc("直播间")
            .setActType("off")
            .setActTypeDesc("主播关播")
            .addKeyValue("timelong", System.currentTimeMillis()-enterTime)// 用户自定义的 key-value
            .setEncrypt(true)
            .send();

        // Success and failure both reach onLiveOver with the same reason; only success also
        // notifies the host SDK event that the room was left.
        roomService.exitRoom(new EnterExitRoomCallback() {
            @Override
            public void onSuccess() {
                getLog().i(TAG, "exitLive--onSuccess");
                BizEngineMgr.getInstance().getLiveEngine().getService(HostProxyInterface.class)
                    .getSdkEvent().notifyExitRoom();
                onLiveOver(reason);
            }

            @Override
            public void onFail(int code, String errMsg) {
                getLog().i(TAG, "exitLive--onFail-failCode="+code+";errMsg="+errMsg);
                onLiveOver(reason);
            }
        });
        // releaseRoom runs right after the asynchronous exit request is issued, without waiting
        // for either callback.
        releaseRoom();
    }
}
