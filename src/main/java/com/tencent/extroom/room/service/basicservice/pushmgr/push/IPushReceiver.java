package com.tencent.extroom.room.service.basicservice.pushmgr.push;

/**
 * Takes the room pushes of one type.
 */
public interface IPushReceiver {

    int getType();

    void onPush(byte[] data);
}
