package com.tencent.component.interfaces.channel;

import android.os.Bundle;

/** The account's channel to the server: requests by command, and the pushes the server sends. */
public interface Channel {

    /** The answer to one request. */
    interface OnChannel {
        void onRecv(byte[] data);

        void onError(int code, String msg);

        void onTimeout();
    }

    /** A push of the server. */
    interface OnPush {
        void onPush(int cmd, byte[] data, Bundle extras);
    }

    /** Events of the channel itself (connection state), handed on to other processes. */
    interface OnChannelEvent {
        void onChannelEvent(Bundle bundle);
    }

    /** Receives the pushes of one push command. */
    class PushReceiver {
        public final int cmd;
        public final OnPush onPush;

        public PushReceiver(int cmd, OnPush onPush) {
            this.cmd = cmd;
            this.onPush = onPush;
        }
    }

    void send(int cmd, int subCmd, byte[] data, OnChannel callback);

    void send(String serviceCmd, byte[] data, OnChannel callback);

    void addPushReceiver(PushReceiver receiver);

    void removePushReceiver(PushReceiver receiver);

    void setChannelId(long channelId);

    void resetStatus();

    /** A channel that raises no events of its own keeps no listener. */
    default void setOnChannelEvent(OnChannelEvent listener) {
    }
}
