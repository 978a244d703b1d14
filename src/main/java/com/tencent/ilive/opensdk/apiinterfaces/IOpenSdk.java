/*
 * Declares the calls an SDK implementation offers: entering a room from RtcRoomEnterParams,
 * registering an observer per event id, muting, and sending a topic and command with a byte
 * payload. It also declares start, stop, reset and release.
 */
package com.tencent.ilive.opensdk.apiinterfaces;

import com.tencent.ilive.opensdk.callbacks.RtcCoreEventObserver;
import com.tencent.ilive.opensdk.params.RtcRoomEnterParams;

/**
 * 开放SDK接口
 */
public interface IOpenSdk {

    /**
     * 进房间
     */
    void enterRoom(RtcRoomEnterParams params);

    /**
     * 注册回调
     */
    void registerObserver(int eventId, RtcCoreEventObserver observer);

    /**
     * 设置静音
     */
    void setMute(boolean isMute);

    /**
     * 重置
     */
    void reset();

    /**
     * 发送命令
     */
    int sendMessage(int topic, int command, byte[] params, RtcCoreEventObserver callback);

    /**
     * 释放sdk
     */
    int release();

    int start();

    int stop();

    /**
     * Takes a state value and returns a long; RtcPusher returns 0 for any input.
     */
    long queryState(long state);
}
