/*
 * Channel service that reports creation through ChannelCreateCallback and takes login info and
 * account binding. It sends raw bytes as a request addressed by sid and cmd, to a peer account, or
 * to a receiver, each answered through ChannelCallback. newTask yields a chainable CsTask.
 */
package com.tencent.falco.base.libapi.channel;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.channel.helper.CsTask;
import com.tencent.falco.base.libapi.login.LoginInfo;

public interface ChannelInterface extends ServiceBaseInterface {

    void createChannel(ChannelCreateCallback callback);

    void login(LoginInfo appInfo);

    void bindAccount(String account, String signature);

    void sendRequest(int sid, int cmd, byte[] data, ChannelCallback callback);

    void sendToPeer(String peer, String account, byte[] data, ChannelCallback callback);

    void sendPacket(String receiver,byte[] data, ChannelCallback textSendCallback);

    CsTask newTask();
}
