package com.tencent.extroom.room.service;

import com.tencent.now.app.room.framework.IRoomService;

/**
 * A business room's service. The bootstrap adds it like any room service; the UI side listens
 * through OnUIEvent.
 */
public interface IExtRoomService extends IRoomService {

    /**
     * Receives the room's UI events (event id and its info, which may be null).
     */
    interface OnUIEvent {
        void onUIEvent(int event, ExtRoomEventInfo eventInfo);
    }

    void onShow();
}
