/*
 * Implements IOpenSdk with bodies that do nothing. Void calls return at once, and each int or long
 * call returns 0 whatever the arguments.
 */
package com.tencent.ilive.opensdk.apiinterfaces;

import com.tencent.ilive.opensdk.callbacks.RtcCoreEventObserver;
import com.tencent.ilive.opensdk.params.RtcRoomEnterParams;

/**
 * 推流
 */
public class RtcPusher implements IOpenSdk {
    @Override
    public void enterRoom(RtcRoomEnterParams params) {

    }

    @Override
    public void registerObserver(int eventId, RtcCoreEventObserver observer) {

    }

    @Override
    public void setMute(boolean isMute) {

    }

    @Override
    public void reset() {

    }

    /**
     * The callback is never called, so a caller waiting on it gets no response; the return value
     * is always 0.
     */
    @Override
    public int sendMessage(int topic, int command, byte[] params, RtcCoreEventObserver callback) {
        return 0;
    }

    @Override
    public int release() {
        return 0;
    }

    @Override
    public int start() {
        return 0;
    }

    @Override
    public int stop() {
        return 0;
    }

    @Override
    public long queryState(long state) {
        return 0;
    }
}
