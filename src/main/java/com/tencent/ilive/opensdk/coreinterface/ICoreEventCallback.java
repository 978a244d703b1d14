package com.tencent.ilive.opensdk.coreinterface;

/**
 * Told of the AV room's state: connection, errors and AV events.
 */
public interface ICoreEventCallback {
    void onStatusChanged(int status);

    boolean onError(int code, String msg);

    void onConnected();

    void onDisconnected();

    void onAVActionEvent(int event, int subEvent, String msg);

    void onAVEvent(int event, int subEvent);

    void onAVTimeEvent(int event, int subEvent, String msg);

    void onAVStart();

    void onAVTerminated(int errCode);

    void onAVStreamEvent(int event, String uin);

    void onExitRoom();
}
