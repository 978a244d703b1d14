/*
 * Receives one download's connection events: prepare-connect, connected, prepare-disconnect and
 * disconnect, or a timeout or error, and onStopComplete once a stopped transfer has ended.
 */
package com.tencent.mediasdk.nowsdk.common;

/**
 * Connection events of a CDN download channel.
 */
public interface INetSensor {
    void onPrepareConnect(long uin);

    void onConnected(long uin, String info, long code);

    void onPrepareDisconnect();

    void onDisconnect(String reason, long code, String detail);

    void onTimeout(String message, String detail);

    void onError(int type, int code, String message);

    void onStopComplete();
}
