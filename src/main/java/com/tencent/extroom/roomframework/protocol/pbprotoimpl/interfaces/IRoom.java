/*
 * Declares the calls a client makes to the room service. One channel is set, and then rooms are
 * created, entered, exited, changed, queried and destroyed. Each call answers through its own
 * callback type or the room listeners.
 */
package com.tencent.extroom.roomframework.protocol.pbprotoimpl.interfaces;

import android.os.Bundle;

import com.tencent.component.interfaces.channel.Channel;
import com.tencent.component.interfaces.room.RoomInterface;
import com.tencent.extroom.roomframework.protocol.interfaces.IKRoomCallback;

import java.util.List;

/**
 * The business room protocol: create, enter, exit, set up and destroy a room on the channel.
 */
public interface IRoom {
    void setChannel(Channel channel);

    void createRoom(Bundle bundle, IKRoomCallback.OnCreateRoom callback);

    /**
     * Like the Bundle form, but for a given room id, with the bundle as its environment data.
     */
    void createRoom(int roomId, Bundle envData, IKRoomCallback.OnCreateRoom callback);

    void enterRoom(int roomId, int enterMode, Bundle cache, RoomInterface.OnEnterRoomListener listener);

    void exitRoom(int roomId, int exitType, Bundle bundle, RoomInterface.OnExitRoomListener listener);

    void setRoomInfo(Bundle bundle, IKRoomCallback.OnSetRoomInfo callback);

    /**
     * Room ids are long from here on, while create, enter and exit take int ids.
     */
    void destroyRoom(long roomId, IKRoomCallback.OnDestroyRoom callback);

    void getRoomInfo(long roomId, List<String> extraParams, IKRoomCallback.OnGetRoomInfo callback);

    void getDestroyRoomInfo(long roomId, float ratio, float giftAmount, IKRoomCallback.OnGetDestroyRoomInfo callback);
}
