package com.tencent.extroom.ksong.service.basicservice.interfaces;

import com.tencent.extroom.ksong.service.basicservice.model.ksong.KRoomAdminInfo;
import com.tencent.extroom.room.service.basicservice.IProtoRspCallback;
import com.tencent.extroom.room.service.basicservice.IServices;

import java.util.ArrayList;

/**
 * The K-song room's admins (service key "roomadmin").
 */
public interface IKAdminService extends IServices {
    /**
     * Answers 0 with the room's admin list.
     */
    void getAdminList(long roomId, IProtoRspCallback<ArrayList<KRoomAdminInfo>> callback);
}
