/*
 * A no-op listener for player status callbacks: every callback body is empty and isPlaying reports
 * false, so it can be passed wherever a status listener is required, and a subclass can override
 * only the events it cares about.
 */
package com.tencent.ilive.pages.liveprepare;

import com.tencent.ilivesdk.avmediaservice_interface.MediaBaseInterface;

public class DefaultPlayerStatusNotify implements MediaBaseInterface.IPlayerStatusNotify {
    
    @Override
    public void onError(int i, String s) {

    }

    @Override
    public boolean isPlaying() {
        // This is fixed at false, so anything asking this listener whether playback is running
        // always gets "not playing", whatever the player is actually doing.
        return false;
    }

    @Override
    public void onPlayStart() {

    }

    @Override
    public void onPlayInfo(int i, String s, String s1, String s2, boolean b) {

    }

    @Override
    public void onWarning(int i, String s) {

    }

    @Override
    public void onPlayEnd() {

    }

    @Override
    public void onFailure(int i, String s) {

    }

    @Override
    public void onRecordStart() {

    }

    @Override
    public void onRecordStop() {

    }

    @Override
    public void onReconnecting() {

    }

    @Override
    public void onReconnected() {

    }

    @Override
    public void onFirstFrame() {
    }

    @Override
    public void onAVTimeEvent(int i, int i1, String s) {

    }

    @Override
    public void onChatEvent(String s) {

    }

    @Override
    public void onUploadMicEvent(int i, int i1, String s) {

    }
}
