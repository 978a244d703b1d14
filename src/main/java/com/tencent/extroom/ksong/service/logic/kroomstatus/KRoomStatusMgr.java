package com.tencent.extroom.ksong.service.logic.kroomstatus;

import android.support.annotation.Nullable;

import com.tencent.component.core.log.LogUtil;
import com.tencent.extroom.ksong.service.basicservice.model.ksong.KLinkMicUserInfo;
import com.tencent.extroom.room.service.basicservice.IProtoRspCallback;
import com.tencent.extroom.room.service.basicservice.interfaces.IRoomStatusService;
import com.tencent.extroom.room.service.logic.roomstatus.BaseRoomStatusMgr;
import com.tencent.extroom.room.service.logic.roomstatus.IRoomStatusProvider;
import com.tencent.misc.utils.TimeUtil;

/**
 * The K-song room's status: fetches who is on the mic whenever the base asks (start, call end,
 * network loss, foreground) and tells the room when the singer's stream starts or stops or the
 * lyrics are to be synced. It listens from the moment it is built until stop.
 */
public class KRoomStatusMgr extends BaseRoomStatusMgr {
    private static final String TAG = "KRoomStatusMgr";
    private IRoomStatusService statusService;
    private IKRoomStatusEvent kRoomStatusEvent;
    /** Server time (ms) of the last status answer; older pushes are stale. */
    private long lastStatusTime;

    public KRoomStatusMgr(IRoomStatusProvider roomProvider, IRoomStatusService statusService, IKRoomStatusEvent statusEvent) {
        super(roomProvider, statusEvent);
        this.statusService = statusService;
        this.kRoomStatusEvent = statusEvent;
        start();
    }

    @Override
    protected void updateRoomStatus() {
        final IRoomStatusProvider provider = (IRoomStatusProvider) roomProvider;
        statusService.queryRoomStatus(provider.getRoomId(), new IProtoRspCallback<KLinkMicUserInfo>() {
            @Override
            public void onEvent(int errorCode, @Nullable String errorMsg, @Nullable KLinkMicUserInfo data) {
                if (kRoomStatusEvent == null) {
                    return;
                }
                if (errorCode != 0) {
                    LogUtil.error(TAG, "status failed " + errorCode + " " + errorMsg);
                    kRoomStatusEvent.onGetStatusFailed();
                    return;
                }
                lastStatusTime = TimeUtil.getServerCurTime();
                provider.setLastCheckTime(lastStatusTime);
                if (data == null) {
                    // Nobody sings any more; the own song is ended by its own step-down.
                    if (provider.hasLinkMicUser() && provider.getSelfLinkMicState() != 3) {
                        kRoomStatusEvent.onStopDownloadStream();
                    }
                } else if (!provider.hasLinkMicUser()) {
                    provider.setLinkMicUserInfo(data);
                    kRoomStatusEvent.onStartDownloadStream();
                } else if (data.lyricSyncInfo != null) {
                    provider.getLinkMicUserInfo().lyricSyncInfo = data.lyricSyncInfo;
                    kRoomStatusEvent.onSyncLyricByStatusUpdate();
                }
            }
        });
    }

    /**
     * A push sent (server ms) before the last status answer is stale and not taken.
     */
    public boolean checkPushValid(long timestamp, String tips, long uid) {
        if (timestamp < lastStatusTime) {
            LogUtil.error(TAG, "stale push about " + uid + ": " + tips);
            return false;
        }
        return true;
    }

    /**
     * After this the manager tells the room nothing more.
     */
    public void unbindCallbacks() {
        kRoomStatusEvent = null;
        statusEvent = null;
        clearOnUIEvent();
    }
}
