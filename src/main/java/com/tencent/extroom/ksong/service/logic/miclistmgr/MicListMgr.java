package com.tencent.extroom.ksong.service.logic.miclistmgr;

import android.support.annotation.Nullable;

import com.tencent.component.core.log.LogUtil;
import com.tencent.extroom.ksong.service.basicservice.interfaces.IListOperationService;
import com.tencent.extroom.room.IUIRspCallback;
import com.tencent.extroom.room.service.IExtRoomService;
import com.tencent.extroom.room.service.basicservice.IProtoRspCallback;
import com.tencent.extroom.room.service.logic.IManager;
import com.tencent.extroom.room.service.logic.roomstatus.IRoomStatusProvider;

/**
 * The K-song room's mic list: keeps the room's count of users on the list and switches the
 * singer. An answer that arrives after reset (the room was left) is dropped.
 */
public class MicListMgr implements IManager {
    private static final String TAG = "MicListMgr";
    private IListOperationService listOperationService;
    private IRoomStatusProvider roomStatusProvider;
    private IExtRoomService.OnUIEvent uiEventListener;
    /** Bumped by reset; a request remembers the value it was sent under. */
    private int session;

    public MicListMgr(IListOperationService listOperationService, IRoomStatusProvider roomStatusProvider) {
        this.listOperationService = listOperationService;
        this.roomStatusProvider = roomStatusProvider;
    }

    public void setUiEventListener(IExtRoomService.OnUIEvent uiEventListener) {
        this.uiEventListener = uiEventListener;
    }

    /**
     * A pushed count of the users on the mic list; a negative count is not taken.
     */
    public void updateMicCount(int micSize) {
        if (micSize < 0 || roomStatusProvider == null) {
            return;
        }
        LogUtil.info(TAG, "updateMicCount " + roomStatusProvider.getMicCount() + " -> " + micSize);
        roomStatusProvider.setMicCount(micSize);
    }

    /**
     * Asks to take uid off the mic; the callback gets the answer's code (0 success) and message.
     */
    public void switchMic(long uid, final IUIRspCallback callback) {
        if (listOperationService == null) {
            return;
        }
        final int requestSession = session;
        listOperationService.switchMic(uid, new IProtoRspCallback<Object>() {
            @Override
            public void onEvent(int errorCode, @Nullable String errorMsg, @Nullable Object data) {
                if (requestSession != session) {
                    LogUtil.info(TAG, "switchMic answer after reset, dropped");
                    return;
                }
                if (callback != null) {
                    callback.onEvent(errorCode, errorMsg, data);
                }
            }
        });
    }

    public void reset() {
        session++;
        uiEventListener = null;
    }
}
