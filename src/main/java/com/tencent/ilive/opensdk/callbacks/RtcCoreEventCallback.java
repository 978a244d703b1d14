/*
 * Implements ICoreEventCallback with handlers that ignore every status, connection, AV and room
 * event.
 */
package com.tencent.ilive.opensdk.callbacks;

import com.tencent.ilive.opensdk.coreinterface.ICoreEventCallback;

public class RtcCoreEventCallback implements ICoreEventCallback {

    @Override
    public void onStatusChanged(int i) {

    }

    /**
     * Returns false for every code and message.
     */
    @Override
    public boolean onError(int i, String s) {
        return false;
    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onAVActionEvent(int i, int i1, String s) {

    }

    @Override
    public void onAVEvent(int i, int i1) {

    }

    @Override
    public void onAVTimeEvent(int i, int i1, String s) {

    }

    @Override
    public void onAVStart() {

    }

    public void onAVStop() {

    }

    @Override
    public void onAVTerminated(int errCode) {

    }

    @Override
    public void onAVStreamEvent(int event, String uin) {

    }

    @Override
    public void onExitRoom() {

    }
}
