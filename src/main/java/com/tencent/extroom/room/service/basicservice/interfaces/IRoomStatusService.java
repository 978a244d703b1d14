package com.tencent.extroom.room.service.basicservice.interfaces;

import com.tencent.extroom.ksong.service.basicservice.model.ksong.KLinkMicUserInfo;
import com.tencent.extroom.room.service.basicservice.IProtoRspCallback;
import com.tencent.extroom.room.service.basicservice.IServices;

/**
 * The room status of a business room (service key "roomstatus"): who is on the mic now.
 */
public interface IRoomStatusService extends IServices {
    /**
     * Answers 0 with the user on the mic, or with null when nobody is on it.
     */
    void queryRoomStatus(long roomId, IProtoRspCallback<KLinkMicUserInfo> callback);
}
