/*
 * Drives the anchor's room lifecycle: onCreate enters the room and subscribes to close, play-over,
 * e-commerce, restart, open-SDK start and push-room events. Leaving goes through exitLive, reached
 * from the confirm dialog or from an anchor-exception PlayOverEvent. exitLive stops pushing,
 * requests the exit, and on success hands off to LiveOverActivity through openLiveOverActivity.
 * Shared state ties these paths together: enterRoomInfo is updated before each entry,
 * liveStartTime feeds the "timelong" duration in both off reports, hasGoods is passed to the
 * live-over page, and exitHandled makes sure getRoomEngine().destroy() runs once between exitLive
 * and onDestroy.
 */
package com.tencent.tencentlive.pages.room.tencentlivemodules;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.falco.utils.DeviceInfoUtil;
import com.tencent.ilive.dialog.CustomizedDialog;
import com.tencent.ilive.dialog.DialogUtil;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilive.pages.room.events.ECommerceOperateEvent;
import com.tencent.ilive.pages.room.events.EnterRoomEvent;
import com.tencent.ilive.pages.room.events.ExitRoomtEvent;
import com.tencent.ilive.pages.room.events.PlayOverEvent;
import com.tencent.ilive.pages.room.events.RoomCloseEvent;
import com.tencent.ilive.pages.room.events.StartLiveForOpenSdkSuccessEvent;
import com.tencent.ilivesdk.livestateservice_interface.LiveStateServiceInterface;
import com.tencent.ilivesdk.roompushservice_interface.RoomPushServiceInterface;
import com.tencent.ilivesdk.roomservice_interface.EnterExitRoomCallback;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface;
import com.tencent.ilivesdk.roomservice_interface.model.EnterRoomInfo;
import com.tencent.ilivesdk.roomservice_interface.model.LiveInfo;
import com.tencent.livesdk.roomengine.RoomEngine;
import com.tencent.tencentlive.pages.liveover.LiveOverActivity;
import com.tencent.tencentlive.services.events.EnterPushRoomEvent;
import com.tencent.tencentlive.services.events.RestartLiveEvent;

public class TencentLiveRoomCtrlModule extends RoomBizModule {

    public RoomEngine roomEngine;           // roomEngine, 一些公共服务的获取
    public RoomServiceInterface roomService;  // enterRoom、exitRoom 服务接口
    /**
     * Guards teardown: exitLive sets it after calling getRoomEngine().destroy(), so onDestroy does
     * not call it a second time.
     */
    public boolean exitHandled = false;
    public boolean hasGoods = false;         // 标识主播是否有购物行为，跳转直播结束页时传 has_goods
    /**
     * Set when the module is constructed. It is then reset on the first successful entry, and
     * moved to event.time by any PlayOverEvent that does not exit.
     */
    public long liveStartTime = System.currentTimeMillis();        //  开播时间
    public EnterRoomInfo enterRoomInfo;

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        getLog().i("TencentLiveRoomCtrlModule", "onCreate--");
        // Reset on every onCreate, so a recreated module starts with destroy still pending.
        exitHandled = false;
        roomEngine = getRoomEngine();
        roomService = roomEngine.getService(RoomServiceInterface.class);

        // 获取EnterRoomInfo
        enterRoomInfo = getRoomBizContext().getEnterRoomInfo();

        // The first entry uses isResume=false, so on success it sends the enterRoomSuc and "open"
        // reports and resets liveStartTime. The observers below are registered only after this
        // call returns.
        enterRoom(false);

        // 模块事件订阅
        getEvent().observe(RoomCloseEvent.class, new Observer<RoomCloseEvent>() {    //主动关播
            @Override
            public void onChanged(@Nullable RoomCloseEvent event) {
                // A close request only opens the confirmation dialog; the exit itself happens when
                // the confirm button is pressed.
                showExitDialog();
            }
        });
        getEvent().observe(PlayOverEvent.class, new Observer<PlayOverEvent>() {    //被动关播
            @Override
            public void onChanged(@Nullable PlayOverEvent event) {
                // 上报主播”被动“断开推流的时间长度
                BizEngineMgr.getInstance().getLiveEngine().getService(DataReportInterface.class)
                        .newReportTask()
                        .setPage("room_page").setPageDesc("直播间").setModule("room").setModuleDesc("直播间").setActType("off")
                        .setActTypeDesc("主播关播").addKeyValue("zt_str1", 2)
                        .addKeyValue("timelong", System.currentTimeMillis() - liveStartTime)
                        .send();
                // The off report with zt_str1 = 2 is sent for every source. Only an anchor
                // exception auto-close exits. Other sources keep the room and move liveStartTime
                // to the event's time, so the next timelong counts from there.
                if(event.source == PlayOverEvent.Source.ANCHOR_EXCEPTION_AUTO_CLOSE) {
                    exitLive();
                }else{
                    liveStartTime = event.time;
                }
            }
        });
        getEvent().observe(ECommerceOperateEvent.class, new Observer<ECommerceOperateEvent>() {  //是否购物
            @Override
            public void onChanged(@Nullable ECommerceOperateEvent event) {
                // hasGoods is only ever set to true. A later event with visible=false does not
                // clear it.
                if (event.visible){
                    hasGoods = true;
                }
            }
        });
        getEvent().observe(RestartLiveEvent.class, new Observer<RestartLiveEvent>() {   //重新进房
            @Override
            public void onChanged(@Nullable RestartLiveEvent event) {
                // Re-enters with isResume=true. On success this shows the resume toast instead of
                // sending the open reports, and liveStartTime keeps its value.
                enterRoom(true);
            }
        });
        getEvent().observe(StartLiveForOpenSdkSuccessEvent.class, new Observer<StartLiveForOpenSdkSuccessEvent>() {
            @Override
            public void onChanged(@Nullable StartLiveForOpenSdkSuccessEvent event) {
                // 开播成功后上报流状态
                BizEngineMgr.getInstance().getUserEngine().getService(LiveStateServiceInterface.class).setLiveState(enterRoomInfo.programId, 3, new LiveStateServiceInterface.SetLiveStateListener() {
                    @Override
                    public void onFailure(int code, String msg) {
                        getLog().e("TencentLiveRoomCtrlModule", "setLiveState-> code =" + code + ", msg=" + msg);
                        TencentLiveRoomCtrlModule.this.showMessage("开播失败：" + msg);
                    }

                    @Override
                    public void onSuccess() {
                        getLog().d("TencentLiveRoomCtrlModule", "setLiveState->onSuccess");
                    }
                });
            }
        });
        getEvent().observe(EnterPushRoomEvent.class, new Observer<EnterPushRoomEvent>() {
            @Override
            public void onChanged(@Nullable EnterPushRoomEvent event) {
                // Creates the extras Bundle if needed and sets isPush=true on the entry info, so
                // any later enterRoom call, such as a restart, passes the flag along. If
                // enterRoomInfo is null, the event is only logged.
                if (enterRoomInfo != null) {
                    if (enterRoomInfo.extras == null){
                        enterRoomInfo.extras = new Bundle();
                    }
                    enterRoomInfo.extras.putBoolean("isPush", true);
                }else{
                    getLog().e("TencentLiveRoomCtrlModule",  "EnterPushRoomEvent->enterRoomInfo=" + enterRoomInfo);
                }
            }
        });
    }

    /**
     * Sends an "enterRoom" quality report, stamps fresh device info, then asks the room service to
     * enter. isResume only changes what happens on success.
     */
    public final void enterRoom(final boolean isResume){
        roomEngine.getService(DataReportInterface.class).newQualityTask()
                .setActType("enterRoom").send();

        // deviceInfo is refreshed on every entry, resumes included.
        enterRoomInfo.deviceInfo = DeviceInfoUtil.getDeviceInfo();
        roomService.enterRoom(enterRoomInfo, new EnterExitRoomCallback() {
            @Override
            public void onFail(int failCode, String errMsg) {
                // A failure shows a message and reports failCode as zt_int1. It does not retry or
                // exit, so the room page stays open.
                getLog().e("TencentLiveRoomCtrlModule", "enterRoom--onFail--failCode=" + failCode + ";errMsg=" + errMsg);
                TencentLiveRoomCtrlModule.this.showMessage("进房失败：" + errMsg);
                // 数据上报，上报加入房间失败码
                roomEngine.getService(DataReportInterface.class).newQualityTask()
                        .setActType("enterRoomFailed")
                        .addKeyValue("zt_int1", failCode)
                        .send();
            }

            @Override
            public void onSuccess() {
                // Live info is stored first because the room id and push id below are read back
                // through getRoomBizContext().getRoomInfo(). The cast narrows the id, so only its low 32 bits reach the push
                // service.
                getRoomBizContext().liveInfo = roomService.getLiveInfo();
                getLog().i("TencentLiveRoomCtrlModule", "onEnterRoom--roomid=" + getRoomBizContext().getRoomInfo().roomId);
                // 将获取到的roomid设置到房间推送服务
                roomEngine.getService(RoomPushServiceInterface.class).init(getRoomBizContext().getRoomInfo().programId, (int) getRoomBizContext().getRoomInfo().roomId);

                // EnterRoomEvent(false) is posted on every successful entry, for both first
                // entries and resumes.
                getEvent().post(new EnterRoomEvent(false));
                if (isResume){
                    roomEngine.getService(ToastInterface.class).showToast("续播成功", 2);
                }else{
                    roomEngine.getService(DataReportInterface.class).newQualityTask()
                            .setActType("enterRoomSuc").send();
                    // 上报主播开播事件
                    BizEngineMgr.getInstance().getLiveEngine().getService(DataReportInterface.class).newReportTask()
                            .setPage("room_page").setPageDesc("直播间").setModule("room").setModuleDesc("直播间").setActType("open").setActTypeDesc("主播成功开播")
                            .send();
                    // Restarts the duration clock at successful entry, so a later off report's
                    // timelong counts from here rather than from module construction.
                    liveStartTime = System.currentTimeMillis();
                }
            }
        });
    }
    @Override
    public boolean onBackPressed() {
        //返回时弹出退出确认框
        showExitDialog();
        // The dialog is only shown here, and the parent's return value is passed back unchanged.
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁roomengine
        if(!exitHandled) {
            getRoomEngine().destroy();
            exitHandled = true;
        }
    }

    /**
     * 退出直播流程
     */
    public final void exitLive() {
        // The push service is stopped before the exit request. The live-over page opens only on
        // exit success, and onFail shows a message and closes the room. The exit event and
        // getRoomEngine().destroy() below run at once, without waiting for the callback.
        roomEngine.getService(RoomPushServiceInterface.class).onDestroy();
        // The callback is passed to exitRoom, but the event post and engine destroy below do not
        // wait for it to run.
        roomService.exitRoom(new EnterExitRoomCallback() {
            @Override
            public void onFail(int failCode, String errMsg) {
                getLog().i("TencentLiveRoomCtrlModule", "exitLive--onFail-failCode=" + failCode + ";errMsg=" + errMsg);
                TencentLiveRoomCtrlModule.this.showMessage("退出房间失败：" + errMsg);
                ((Activity)context).finish();
            }

            @Override
            public void onSuccess() {
                getLog().i("TencentLiveRoomCtrlModule", "exitLive--onSuccess");
                openLiveOverActivity("");
            }
        });

        //发送退出房间通知
        getEvent().post(new ExitRoomtEvent(true));

        //销毁roomengine
        getRoomEngine().destroy();
        // Set right after destroy so that onDestroy does not call destroy again.
        exitHandled = true;
    }

    @Override
    public void onExitRoom(boolean isFirst) {
        super.onExitRoom(isFirst);
    }

    /**
     * 房间退出确认框
     */
    public final void showExitDialog() {
        // The context must be a FragmentActivity, because the dialog is shown through its support
        // fragment manager under the tag "liveover".
        FragmentActivity activity = (FragmentActivity) context;

        DialogUtil.createDialog(context, "", "确定结束直播？",
                "取消", "确定",
                new CustomizedDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, CustomizedDialog.DialogBtn which) {
                        // Cancel only dismisses the dialog; no report is sent and the live
                        // continues.
                        dialog.dismiss();
                    }
                },
                new CustomizedDialog.OnDialogBtnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, CustomizedDialog.DialogBtn which) {
                        // On confirm, reports an off action with zt_str1=1 and the duration since
                        // liveStartTime, then runs the full exit.
                        BizEngineMgr.getInstance().getLiveEngine().getService(DataReportInterface.class).newReportTask()
                                .setPage("room_page").setPageDesc("直播间").setModule("room").setModuleDesc("直播间").setActType("off").setActTypeDesc("主播关播")
                                .addKeyValue("zt_str1", 1) // 1: 主播主动断开    2: 主播异常断开
                                .addKeyValue("timelong", System.currentTimeMillis() - liveStartTime)
                                .send();
                        exitLive();
                    }
                }
        ).show(activity.getSupportFragmentManager(), "liveover");
    }

    /**
     * Reads the current live info from the room service and packs room, anchor and app identifiers
     * into the extras. notify is passed through as-is, and exitLive passes an empty string.
     */
    public final void openLiveOverActivity(String notify){
        Bundle bundle = new Bundle();
        // 当前直播信息
        LiveInfo liveInfo = getRoomEngine().getService(RoomServiceInterface.class).getLiveInfo();
        long roomid = liveInfo.roomInfo.roomId;
        String anchor_id = String.valueOf(liveInfo.anchorInfo.uid);

        String program_id = liveInfo.roomInfo.programId;
        String room_cover = liveInfo.roomInfo.coverUrl;
        String avatar_url = liveInfo.anchorInfo.headUrl;
        String nick_name = liveInfo.anchorInfo.nickName;

        String appid_anchor = BizEngineMgr.getInstance().getLiveEngine().getService(AppGeneralInfoService.class).getAppId();  // AppID
        int room_type = liveInfo.roomInfo.roomType;

        bundle.putLong("roomid", roomid);
        bundle.putString("anchor", anchor_id);
        bundle.putString("program_id", program_id);
        bundle.putString("roomcover", room_cover);
        bundle.putString("avatarurl", avatar_url);
        bundle.putString("nickname", nick_name);
        bundle.putString("notify", notify);
        bundle.putString("appid_anchor", appid_anchor);
        bundle.putInt("room_type", room_type);
        bundle.putInt("room_mode", 0);
        // has_goods is always written, as true or false, so the receiving page always finds the
        // key.
        if(hasGoods){
            bundle.putBoolean("has_goods", true);
        }else{
            bundle.putBoolean("has_goods", false);
        }

        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(context, LiveOverActivity.class);
        // Starts LiveOverActivity with CLEAR_TOP and NEW_TASK, then finishes the room activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        ((Activity)context).finish();
    }
}
