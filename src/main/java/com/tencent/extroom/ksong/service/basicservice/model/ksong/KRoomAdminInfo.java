package com.tencent.extroom.ksong.service.basicservice.model.ksong;

/**
 * An admin of the K-song room.
 */
public class KRoomAdminInfo {
    public long uid;
}
