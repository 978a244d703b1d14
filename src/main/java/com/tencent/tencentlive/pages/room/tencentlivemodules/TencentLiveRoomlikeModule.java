/*
 * Shows the room's like count and reacts to like pushes. onCreate builds the like component into
 * roomlike_slot, and onEnterRoom registers the push listener, then fetches the stored count. Both
 * the push path and the fetch path go through maxLikeCount, which keeps the largest value seen, so
 * the displayed count never goes down. For example, a push of 150 followed by a fetch result of
 * 120 leaves the display at 150.
 */
package com.tencent.tencentlive.pages.room.tencentlivemodules;

import android.content.Context;

import com.tencent.ilive.R;
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilive.roomlikecomponent_interface.RoomlikeComponent;
import com.tencent.ilivesdk.roomlikeservice_interface.GetRoomlikeInfoCallback;
import com.tencent.ilivesdk.roomlikeservice_interface.Model.RoomlikeInfo;
import com.tencent.ilivesdk.roomlikeservice_interface.Model.RoomlikeInfoReq;
import com.tencent.ilivesdk.roomlikeservice_interface.RoomlikeServiceInterface;
import com.tencent.ilivesdk.roomservice_interface.model.EnterRoomInfo;

public class TencentLiveRoomlikeModule extends RoomBizModule{

    public RoomlikeComponent roomlikeComponent;
    public RoomlikeServiceInterface roomlikeService;
    /**
     * Largest like count received so far, from fetches or pushes; it starts at 0.
     */
    public long maxLikeCount = 0L;
    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        roomlikeComponent = getComponentFactory().getComponent(RoomlikeComponent.class)
                .setRootView(getRootView().findViewById(R.id.roomlike_slot))
                .build();
    }

    @Override
    public void onEnterRoom(boolean isFirst) {
        super.onEnterRoom(isFirst);
        roomlikeService = getRoomEngine().getService(RoomlikeServiceInterface.class);
        roomlikeService.addReceiveLikeListener(new RoomlikeServiceInterface.ReceiveLikeListener() {
            @Override
            public void onReceiveLikeInfo(RoomlikeInfo info) {
                // Takes the maximum of the stored and incoming counts: stored 80 with an incoming
                // 95 gives 95, while an incoming 60 keeps 80.
                maxLikeCount = maxLikeCount < info.likeCount ? info.likeCount : maxLikeCount;
                roomlikeComponent.setLikeCount(maxLikeCount);
            }

            @Override
            public void onReceiveLike() {
                // A single-like push calls triggerLike only; it does not change maxLikeCount.
                roomlikeComponent.triggerLike();
            }
        });

        // Fetched after the push listener is registered, using the entry info's room id as the
        // request id.
        this.fetchRoomlikeInfo(getRoomBizContext().getEnterRoomInfo());
    }

    /**
     * Needs roomlikeService, which is set in onEnterRoom, so this method is called only after
     * that. The room id is sent as a decimal string, and a failed fetch leaves the count
     * unchanged.
     */
    public void fetchRoomlikeInfo(EnterRoomInfo info) {
        RoomlikeInfoReq req = new RoomlikeInfoReq();
        req.id = String.valueOf(info.roomId);
        roomlikeService.getRoomlikeInfo(req, new GetRoomlikeInfoCallback() {  //获取点赞信息
            @Override
            public void onFail(boolean isSuccess, int errCode, String errMsg) {

            }

            @Override
            public void onSuccess(RoomlikeInfo info) {
                // The fetched count also updates maxLikeCount, so later pushes compare
                // against both fetched and pushed values.
                maxLikeCount = maxLikeCount < info.likeCount ? info.likeCount : maxLikeCount;
                roomlikeComponent.setLikeCount(maxLikeCount);
            }
        });
    }
}
