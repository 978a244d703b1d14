package com.tencent.component.account.impl.channel;

import com.tencent.component.account.AccountImpl;
import com.tencent.component.account.impl.core.AccountRuntime;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.lcs.core.LcsRuntime;
import com.tencent.wns.client.WnsObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The account's channel handed to the app: requests go out as account channel tasks through WNS;
 * push receivers and the room channel id are kept for the connection. The server's pushes come on
 * WNS and go to the LCS clients, and to the receivers of their command on the main thread.
 */
public class ChannelCenter implements Channel {
    final List<PushReceiver> pushReceivers = new CopyOnWriteArrayList<>();
    volatile long channelId;

    /** Made by the account whose WNS link (CsMgr) carries the requests. */
    public ChannelCenter(AccountImpl account) {
        AccountRuntime.get(CsMgr.class).wns.addObserver(new WnsObserver() {
            @Override
            public void onPush(final int cmd, final byte[] data) {
                LcsRuntime.getInstance().pushServerPush(cmd, data);
                ThreadCenter.postUITask(new Runnable() {
                    @Override
                    public void run() {
                        for (PushReceiver receiver : pushReceivers) {
                            if (receiver.cmd == cmd) {
                                receiver.onPush.onPush(cmd, data, null);
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void send(int cmd, int subCmd, byte[] data, OnChannel callback) {
        task(callback).setCmd(cmd).setSubCmd(subCmd).sendData(data);
    }

    @Override
    public void send(String serviceCmd, byte[] data, OnChannel callback) {
        task(callback).setServiceCmd(serviceCmd).sendData(data);
    }

    InnerChannelTask task(final OnChannel callback) {
        return new InnerChannelTask()
                .setOnRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] data) {
                        callback.onRecv(data);
                    }
                })
                .setOnError(new OnCsError() {
                    @Override
                    public void onError(int code, String msg) {
                        callback.onError(code, msg);
                    }
                })
                .setOnTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        callback.onTimeout();
                    }
                });
    }

    @Override
    public void addPushReceiver(PushReceiver receiver) {
        if (receiver != null && !pushReceivers.contains(receiver)) {
            pushReceivers.add(receiver);
        }
    }

    @Override
    public void removePushReceiver(PushReceiver receiver) {
        pushReceivers.remove(receiver);
    }

    @Override
    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    @Override
    public void resetStatus() {
        channelId = 0;
    }
}
