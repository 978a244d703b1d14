/*
 * Hooks the lottery feature into the room page. onCreate builds the lottery component and
 * subscribes to three page events, and onEnterRoom routes the lottery service's result messages to
 * the component's detail dialog. A ShowPlayEvent only reports a view. A ShowLotteryEvent reports a
 * click and then opens the lottery dialog, or shows a toast instead when the room is landscape.
 * Activity results are passed on to the component. Through its adapter, the component reads
 * orientation, logger, toast and program id from this module when it needs them.
 */
package com.tencent.tencentlive.pages.room.tencentlivemodules;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.pages.liveprepare.events.ActivityResultEvent;
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilive.pages.room.events.ShowLotteryEvent;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface;
import com.tencent.tencentlive.services.events.ShowPlayEvent;
import com.tencent.tencentlive.services.lottery.LotteryServiceInterface;
import com.tencent.tencentlive.tencentlivedatareport.TencentLiveReport;
import com.tencent.tencentlive.uicomponents.lottery.LotteryComponent;
import com.tencent.tencentlive.uicomponents.lottery.LotteryComponentAdapter;

import java.util.Map;

public class LotteryModule extends RoomBizModule {
    public LotteryComponent lotteryComponent;
    public LotteryServiceInterface lotteryService;
    /**
     * Fetched in onCreate before the observers are registered, since reportLotteryClick logs
     * through it.
     */
    public LogInterface logger;

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        logger = BizEngineMgr.getInstance().getLiveEngine().getService(LogInterface.class);
        initLotteryComponent();
        getEvent().observe(ShowPlayEvent.class, new Observer<ShowPlayEvent>() {
            @Override
            public void onChanged(@Nullable ShowPlayEvent showPlayEvent) {
                // The event's content is not read; each event sends one report with action 1,
                // which becomes view.
                reportLotteryClick(1);
            }
        });
        getEvent().observe(ShowLotteryEvent.class, new Observer<ShowLotteryEvent>() {
            @Override
            public void onChanged(@Nullable ShowLotteryEvent event) {
                reportLotteryClick(0);
                // isLandscape is read when the event arrives, so it reflects the orientation at
                // that moment rather than at onCreate.
                if (isLandscape) {
                    BizEngineMgr.getInstance().getLiveEngine().getService(ToastInterface.class).showToast("横屏直播暂不支持抽奖，请使用管理员创建任务");
                } else if (lotteryComponent != null) {
                    lotteryComponent.showLotteryDialog((FragmentActivity) context);
                }

            }
        });
        getEvent().observe(ActivityResultEvent.class, new Observer<ActivityResultEvent>() {
            @Override
            public void onChanged(@Nullable ActivityResultEvent activityResultEvent) {
                // The component is used without a check, so this relies on initLotteryComponent
                // having built it earlier in onCreate.
                lotteryComponent.onActivityResult(activityResultEvent.requestCode, activityResultEvent.resultCode, activityResultEvent.data);
            }
        });
    }

    public void initLotteryComponent() {
        // The component is built and initialised only once; a later call keeps the existing
        // component and adapter.
        if (lotteryComponent == null) {
            lotteryComponent = getComponentFactory().getComponent(LotteryComponent.class).build();
            lotteryComponent.init(context, new LotteryComponentAdapter() {
                @Override
                public boolean isLandscape() {
                    // Returns the module's isLandscape at the time of the call, not a value
                    // captured at init.
                    return isLandscape;
                }

                @Override
                public LogInterface getLogger() {
                    return BizEngineMgr.getInstance().getLiveEngine().getService(LogInterface.class);
                }

                @Override
                public String getProgramId() {
                    // Reads through the room service on each call, so live info and roomInfo must
                    // be set when the component asks.
                    return getRoomEngine().getService(RoomServiceInterface.class).getLiveInfo().roomInfo.programId;
                }

                @Override
                public ToastInterface getToast() {
                    return BizEngineMgr.getInstance().getLiveEngine().getService(ToastInterface.class);
                }
            });
        }
    }

    @Override
    public void onEnterRoom(boolean isEnterRoom) {
        super.onEnterRoom(isEnterRoom);
        lotteryService = getRoomEngine().getService(LotteryServiceInterface.class);
        // The result listener is registered only if isLandscape is false when onEnterRoom() runs. If isLandscape is true at that
        // point, results are never shown.
        if (!isLandscape) {
            lotteryService.setMessageListener(new LotteryServiceInterface.LotteryMessageListener() {
                @Override
                public void onLotteryResult(Map map) {
                    // The service's map is changed in place, adding the current isLandscape under
                    // "isLandscape" before the dialog reads it.
                    map.put("isLandscape", isLandscape);
                    if (lotteryComponent != null) {
                        lotteryComponent.showLotteryDetailDialog((FragmentActivity) context, map);
                    }
                }
            });
        }
    }

    public final void reportLotteryClick(int action) {
        String aciontString;
        // Action 1 maps to view; any other value, such as 0 from ShowLotteryEvent, maps to click.
        if (action == 1) {
            aciontString = "view";
        } else {
            aciontString = "click";
        }
        RoomServiceInterface roomServiceInterface = getRoomEngine().getService(RoomServiceInterface.class);
        // These checks only log which piece of room data is missing; the report below is sent in
        // every case.
        if (roomServiceInterface != null && roomServiceInterface.getLiveInfo() != null) {
            if (roomServiceInterface.getLiveInfo().roomInfo != null) {
                String programId = roomServiceInterface.getLiveInfo().roomInfo.programId;
            } else {
                logger.e("LotteryModule", "roomServiceInterface.getLiveInfo().roomInfo is null");
            }
            if (roomServiceInterface.getLiveInfo().anchorInfo != null) {
                long hostId = roomServiceInterface.getLiveInfo().anchorInfo.uid;
            } else {
                logger.e("LotteryModule", "roomServiceInterface.getLiveInfo().anchorInfo is null");
            }
        } else {
            logger.e("LotteryModule", "roomServiceInterface or roomServiceInterface.getLiveInfo() is null");
        }

        // The task carries only page, module and action, with no room or anchor fields.
        TencentLiveReport.createTask()
                .setPage("room_app")
                .setPageModule("luck_module")
                .setActType(aciontString)
                .send();
    }
}
