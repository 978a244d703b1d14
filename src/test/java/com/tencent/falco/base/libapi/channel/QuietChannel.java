/*
 * Implements ChannelInterface with empty methods: it accepts every request and callback and never
 * calls back, and newTask gives null. A subclass overrides only the calls its test needs answered.
 */
package com.tencent.falco.base.libapi.channel;

import android.content.Context;

import com.tencent.falco.base.libapi.channel.helper.CsTask;
import com.tencent.falco.base.libapi.login.LoginInfo;

/**
 * A server channel that takes every call and answers none; a test's channel overrides the
 * requests its server answers.
 */
public class QuietChannel implements ChannelInterface {

    @Override
    public void createChannel(ChannelCreateCallback callback) {
    }

    @Override
    public void login(LoginInfo appInfo) {
    }

    @Override
    public void bindAccount(String account, String signature) {
    }

    @Override
    public void sendRequest(int sid, int cmd, byte[] data, ChannelCallback callback) {
    }

    @Override
    public void sendToPeer(String peer, String account, byte[] data, ChannelCallback callback) {
    }

    @Override
    public void sendPacket(String receiver, byte[] data, ChannelCallback callback) {
    }

    @Override
    public CsTask newTask() {
        return null;
    }

    @Override
    public void attachContext(Context c) {
    }

    @Override
    public void onDestroy() {
    }
}
