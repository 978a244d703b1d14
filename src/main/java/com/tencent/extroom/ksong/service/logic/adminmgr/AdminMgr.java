/*
 * Fetches the room's admin list once per loadAdminList call and passes successful answers to
 * IAdminEvent. Each request remembers the session it started in, and reset bumps the session so
 * answers that arrive after it are dropped.
 */
package com.tencent.extroom.ksong.service.logic.adminmgr;

import android.support.annotation.Nullable;

import com.tencent.extroom.ksong.service.basicservice.interfaces.IKAdminService;
import com.tencent.extroom.ksong.service.basicservice.model.ksong.KRoomAdminInfo;
import com.tencent.extroom.room.service.IExtRoomService;
import com.tencent.extroom.room.service.basicservice.IProtoRspCallback;
import com.tencent.extroom.room.service.logic.IManager;
import com.tencent.extroom.room.service.logic.roomstatus.IRoomStatusProvider;

import java.util.ArrayList;

/**
 * The K-song room's admin list: loads it and hands it to the room as a KAdmRoomMsg whose params
 * hold the list under "data". A list that arrives after reset is dropped.
 */
public class AdminMgr implements IManager {
    private IKAdminService adminService;
    private IRoomStatusProvider roomStatusProvider;
    private IAdminEvent adminEvent;
    private IExtRoomService.OnUIEvent uiEventListener;
    /**
     * Counts resets; an answer is taken only if no reset happened while it was pending, e.g.
     * loaded at 0 and reset to 1 means the answer is dropped.
     */
    private int session;

    public interface IAdminEvent {
        void onAdminListRefresh(int callbackType, KAdmRoomMsg admRoomMsg);
    }

    public AdminMgr(IKAdminService adminService, IRoomStatusProvider roomStatusProvider, IAdminEvent adminEvent) {
        this.adminService = adminService;
        this.roomStatusProvider = roomStatusProvider;
        this.adminEvent = adminEvent;
    }

    public void setUiEventListener(IExtRoomService.OnUIEvent uiEventListener) {
        this.uiEventListener = uiEventListener;
    }

    public void loadAdminList() {
        final int requestSession = session;
        adminService.getAdminList(roomStatusProvider.getRoomId(), new IProtoRspCallback<ArrayList<KRoomAdminInfo>>() {
            @Override
            public void onEvent(int errorCode, @Nullable String errorMsg, @Nullable ArrayList<KRoomAdminInfo> data) {
                // Failed answers, answers after a reset and answers with no event set are all
                // dropped without any callback.
                if (requestSession != session || adminEvent == null || errorCode != 0) {
                    return;
                }
                KAdmRoomMsg msg = new KAdmRoomMsg();
                msg.code = errorCode;
                msg.message = errorMsg;
                // A successful answer with no list still hands over an empty list, so the receiver
                // never finds null under "data".
                msg.params.put("data", data == null ? new ArrayList<KRoomAdminInfo>() : data);
                adminEvent.onAdminListRefresh(0, msg);
            }
        });
    }

    public void reset() {
        // The pending request is not cancelled; its answer is simply ignored when it comes.
        session++;
        uiEventListener = null;
    }
}
