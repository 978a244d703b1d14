package com.tencent.extroom.room.service.logic.roomstatus;

/**
 * What a room status manager tells its room: app foreground/background, network and phone calls.
 */
public interface IRoomStatusEvent {
    void onForeground();

    void onBackground();

    void onNetworkChanged(boolean status);

    void onCallIn();

    void onCallOff();
}
