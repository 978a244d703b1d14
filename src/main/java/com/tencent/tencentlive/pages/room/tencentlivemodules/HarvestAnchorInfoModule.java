/*
 * Drives the anchor info bar. onCreate builds the component into anchor_info_slot, and onEnterRoom
 * fills in the head image and nickname, loads harvest counts, reacts to screen-record events and
 * tracks likes. Results from both harvest fetches go to setOnlineNum. Like counts from the push
 * listener and from the first request are merged into likeCount, so the shown value only grows.
 * The harvest and like services are fetched in onEnterRoom, so loadRoomLikeInfo and both harvest
 * loaders need it to have run; onExitRoom releases the harvest service.
 */
package com.tencent.tencentlive.pages.room.tencentlivemodules;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.tencent.ilive.pages.room.RoomBizContext;
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilive.pages.room.events.RecordScreenEvent;
import com.tencent.ilivesdk.harvestservice_interface.GetRoomHarvestCallback;
import com.tencent.ilivesdk.harvestservice_interface.HarvestServiceInterface;
import com.tencent.ilivesdk.harvestservice_interface.RoomHarvestInfo;
import com.tencent.ilivesdk.roomlikeservice_interface.GetRoomlikeInfoCallback;
import com.tencent.ilivesdk.roomlikeservice_interface.Model.RoomlikeInfo;
import com.tencent.ilivesdk.roomlikeservice_interface.Model.RoomlikeInfoReq;
import com.tencent.ilivesdk.roomlikeservice_interface.RoomlikeServiceInterface;
import com.tencent.ilivesdk.roomservice_interface.model.EnterRoomInfo;
import com.tencent.ilivesdk.roomservice_interface.model.LiveAnchorInfo;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.uicomponents.anchorinfo.TencentLiveAnchorInfoComponent;

public class HarvestAnchorInfoModule extends RoomBizModule {
    public TencentLiveAnchorInfoComponent anchorInfoComponent;
    public HarvestServiceInterface harvestService;
    // roomlike service
    public RoomlikeServiceInterface roomlikeService;
    /**
     * Holds the largest like count seen so far. It starts at 0 and is only ever raised, so a
     * smaller count from either source is ignored.
     */
    public long likeCount = 0;

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        anchorInfoComponent = getComponentFactory().getComponent(TencentLiveAnchorInfoComponent.class)
                .setRootView(getRootView().findViewById(R.id.anchor_info_slot))
                .build();
    }

    @Override
    public void onEnterRoom(boolean isEnterRoom) {
        // harvestService gets its first value here, so onExitRoom, which calls onDestroy on it,
        // depends on onEnterRoom having run.
        harvestService = getRoomEngine().getService(HarvestServiceInterface.class);

        // 初始化数据
        RoomBizContext context = getRoomBizContext();
        LiveAnchorInfo anchorInfo = context.getAnchorInfo();
        // getAnchorInfo() is used directly, so the context must hold anchor info before the room
        // is entered.
        anchorInfoComponent.loadHeadImage(anchorInfo.getHeadUrl());
        anchorInfoComponent.setNickName(anchorInfo.getNickName());
        // 连接回调
        anchorInfoComponent.setCallback(new TencentLiveAnchorInfoComponent.Callback() {
            @Override
            public void onRecordTimeClick() {
                // Tapping the record time posts a RecordScreenEvent with state 3 and showNotice
                // set. This module's own observer below acts only on states 2 and 4, so it ignores
                // this event.
                RecordScreenEvent showNoticeDialogEvent = new RecordScreenEvent(3);
                showNoticeDialogEvent.showNotice = true;
                getEvent().post(showNoticeDialogEvent);
            }

            @Override
            public void onHeadClick() {
            }
        });

        // 加载热度和观看人数
        getLog().d("anchorinfo", "programId is " + getRoomBizContext().liveInfo.roomInfo.programId);
        // Two fetches run, one by room id and one without an id. Both write the same online
        // number, so whichever answers last is shown.
        loadRoomHarvestById(getRoomBizContext().liveInfo.roomInfo.roomId);
        loadRoomHarvest();

        getEvent().observe(RecordScreenEvent.class, new Observer<RecordScreenEvent>() {
            @Override
            public void onChanged(@Nullable RecordScreenEvent recordScreenEvent) {
                // State 2 starts the record timer and state 4 stops it; any other state does
                // nothing here.
                switch (recordScreenEvent.state) {
                    case 2:
                        if (anchorInfoComponent != null) {
                            anchorInfoComponent.startRecordTimer();
                        }
                        break;
                    case 4:
                        anchorInfoComponent.stopRecordTimer();
                        break;
                }
            }
        });

        // 点赞处理
        roomlikeService = getRoomEngine().getService(RoomlikeServiceInterface.class);
        roomlikeService.addReceiveLikeListener(new RoomlikeServiceInterface.ReceiveLikeListener() {
            @Override
            public void onReceiveLikeInfo(RoomlikeInfo roomlikeInfo) {
                // For example, with likeCount 10 a push of 8 keeps 10, while a push of 12 raises
                // it to 12.
                likeCount = likeCount < roomlikeInfo.likeCount ? roomlikeInfo.likeCount : likeCount;
                if (anchorInfoComponent != null) {
                    anchorInfoComponent.setLikeCount(likeCount);
                }
            }

            @Override
            public void onReceiveLike() {
            }
        });

        loadRoomLikeInfo(context.getEnterRoomInfo());
    }
    public void loadRoomLikeInfo(EnterRoomInfo enterRoomInfo) {
        RoomlikeInfoReq req = new RoomlikeInfoReq();
        // The star server counts likes by room id, as TencentLiveRoomlikeModule asks it.
        req.id = String.valueOf(enterRoomInfo.roomId);
        roomlikeService.getRoomlikeInfo(req, new GetRoomlikeInfoCallback() {
            @Override
            public void onSuccess(RoomlikeInfo roomlikeInfo) {
                // Same max rule as the push listener, so the first request cannot lower a count
                // that a push has already raised.
                likeCount = likeCount < roomlikeInfo.likeCount ? roomlikeInfo.likeCount : likeCount;
                if (anchorInfoComponent != null) {
                    // This shows the largest count seen so far, kept in likeCount.
                    anchorInfoComponent.setLikeCount(likeCount);
                }
            }

            @Override
            public void onFail(boolean isTimeout, int code, String msg) {
                getLog().e("anchorinfo", "onFailure isTimeout " + isTimeout + " code " + code + " msg " + msg);
            }
        });
    }

    @Override
    public void onExitRoom(boolean isEnterRoom) {
        harvestService.onDestroy();
    }

    public final void loadRoomHarvest() {
        harvestService.fetchRoomHarvest(new GetRoomHarvestCallback() {
            @Override
            public void onRoomHarvest(RoomHarvestInfo harvestInfo) {
                // A missing result or a negative harvestCount is skipped and the last shown number
                // stays; a count of 0 is still shown.
                if (harvestInfo != null && harvestInfo.harvestCount >= 0) {
                    anchorInfoComponent.setOnlineNum(harvestInfo.harvestCount);
                }
            }

            @Override
            public void onError(int errorCode, String errMsg) {
                getLog().e("anchorinfo", "getRoomHarvest onError code " + errorCode +
                        " msg " + errMsg);
            }
        });
    }

    public final void loadRoomHarvestById(long id) {
        // Handled the same way as loadRoomHarvest, but the request names the room id, passed as a
        // string.
        harvestService.fetchRoomHarvest(String.valueOf(id), new GetRoomHarvestCallback() {
            @Override
            public void onRoomHarvest(RoomHarvestInfo harvestInfo) {
                if (harvestInfo != null && harvestInfo.harvestCount >= 0) {
                    anchorInfoComponent.setOnlineNum(harvestInfo.harvestCount);
                }
            }

            @Override
            public void onError(int errorCode, String errMsg) {
                getLog().e("anchorinfo", "getRoomHarvest onError code " + errorCode +
                        " msg " + errMsg);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
