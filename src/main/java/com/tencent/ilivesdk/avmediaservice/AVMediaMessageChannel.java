package com.tencent.ilivesdk.avmediaservice;

import com.tencent.ilive.opensdk.callbacks.RtcCoreMessageChannel;
import com.tencent.ilive.opensdk.callbacks.RtcCsCmdCallback;
import com.tencent.ilive.opensdk.params.RtcStartParam;
import com.tencent.ilivesdk.avmediaservice.logic.MediaDataServer;
import com.tencent.ilivesdk.avmediaservice_interface.AVMediaServiceAdapter;

/**
 * The media SDK's message channel, carried over the live channel: every command the SDK sends is
 * relayed to the media server for this user's tinyId (MediaDataServer, command 0x7318). A typed
 * command (room-scoped) goes out wrapped with the app's sdk data; raw and reliable ones go as they
 * are. The tinyId is the channel's sequence.
 */
public class AVMediaMessageChannel extends RtcCoreMessageChannel {
    public static final String APP_CMD = "app_cmd";
    public static final String INFO_CMD = "info_cmd";

    public AVMediaServiceAdapter adapter;
    public long tinyId;
    public RtcStartParam startParam;

    public AVMediaMessageChannel(AVMediaServiceAdapter adapter, long tinyId) {
        this.adapter = adapter;
        this.tinyId = tinyId;
    }

    @Override
    public boolean start(RtcStartParam rtcStartParam) {
        startParam = rtcStartParam;
        adapter.getLogger().i("AVMediaMessageChannel", "start, identifier=" + (rtcStartParam != null ? rtcStartParam.identifier : null));
        return true;
    }

    @Override
    public long getSequence() {
        return tinyId;
    }

    @Override
    public boolean sendTypedCommand(byte[] data, int type, RtcCsCmdCallback callback) {
        MediaDataServer.requestCmd(adapter, tinyId, APP_CMD, data, toChannelCallback(callback));
        return true;
    }

    @Override
    public boolean sendRawCommand(byte[] data, RtcCsCmdCallback callback) {
        MediaDataServer.requestMediaChannel(adapter, tinyId, APP_CMD, data, toChannelCallback(callback));
        return true;
    }

    @Override
    public boolean sendReliableCommand(byte[] data, RtcCsCmdCallback callback) {
        MediaDataServer.requestMediaChannel(adapter, tinyId, INFO_CMD, data, toChannelCallback(callback));
        return true;
    }

    public static MediaDataServer.RequestMediaChannelCallback toChannelCallback(final RtcCsCmdCallback callback) {
        return new MediaDataServer.RequestMediaChannelCallback() {
            @Override
            public void onSuccess2(int errCode, byte[] response) {
                callback.onResponse(response);
            }

            @Override
            public void onFail(int errCode) {
                callback.onResult(errCode, "relay command failed");
            }
        };
    }
}
