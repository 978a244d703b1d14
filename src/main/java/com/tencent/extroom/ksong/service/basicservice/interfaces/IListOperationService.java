package com.tencent.extroom.ksong.service.basicservice.interfaces;

import com.tencent.extroom.room.service.basicservice.IProtoRspCallback;
import com.tencent.extroom.room.service.basicservice.IServices;

/**
 * The K-song room's mic-list operations (service key "klistoperation").
 */
public interface IListOperationService extends IServices {
    /**
     * Takes the singer uid off the mic, so the next one on the list sings.
     */
    void switchMic(long uid, IProtoRspCallback<Object> callback);
}
