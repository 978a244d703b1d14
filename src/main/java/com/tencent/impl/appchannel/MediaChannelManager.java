/*
 * Adapts the AV SDK's app channel to an RtcCoreMessageChannel that is supplied through
 * setRtcMessageChannel. Each request method forwards its bytes to one send method of that channel.
 * It wraps the caller's CsCmdCallback in an RtcCsCmdCallback that logs the outcome with the
 * current tiny id and then relays it: onResponse becomes onSuccess and onResult becomes onError.
 * Every request method and loginWithParam returns true whether or not anything was sent. Until a
 * channel is set they do nothing, and the caller's callback is never invoked.
 */
package com.tencent.impl.appchannel;

import com.tencent.av.channel.AVAppChannel;
import com.tencent.av.sdk.AVContext;
import com.tencent.base.LogUtils;
import com.tencent.ilive.opensdk.callbacks.RtcCoreMessageChannel;
import com.tencent.ilive.opensdk.callbacks.RtcCsCmdCallback;
import com.tencent.ilive.opensdk.params.RtcStartParam;

public class MediaChannelManager extends AVAppChannel {
    /**
     * Single eagerly created instance returned by getInstance. The channel set on it is shared by
     * every user of that instance.
     */
    public static final MediaChannelManager instance = new MediaChannelManager();

    /**
     * Null until setRtcMessageChannel is called. Each request checks it, so calls made before then
     * are dropped.
     */
    public RtcCoreMessageChannel rtcMessageChannel = null;

    public static MediaChannelManager getInstance()
    {
        return instance;
    }

    @Override
    public boolean loginWithParam(AVContext.StartParam param)
    {
        // Only five fields of the AV start parameters are copied into the RTC start parameters.
        // Any other field of param is not passed on.
        if (null != rtcMessageChannel) {
            RtcStartParam startParam = new RtcStartParam();
            startParam.accountType = param.accountType;
            startParam.appIdAt3rd = param.appIdAt3rd;
            startParam.engineCtrlType = param.engineCtrlType;
            startParam.identifier = param.identifier;
            startParam.useSurfaceTexture = param.useSurfaceTexture;
            rtcMessageChannel.start(startParam);
        }

        return true;
    }

    @Override
    public boolean requestAppCmd(byte[] data, int roomId, final CsCmdCallback callback)
    {
        LogUtils.getLogger().debug("OpenSdk|MediaChannelManager", "requestAppCmd roomId:" + roomId);

        if (null != rtcMessageChannel) {
            // Relays onResult as onError whatever the code, so that path never reports success.
            // The tiny id in the log is read when the callback fires, not when the request was
            // sent.
            rtcMessageChannel.sendTypedCommand(data, roomId, new RtcCsCmdCallback() {
                @Override
                public void onResult(int code, String info) {
                    LogUtils.getLogger().error("OpenSdk|MediaChannelManager", "requestAppCmd2 ERROR " + code + " info:" + info + " [" + getTinyId() + "]");
                    callback.onError(code, info);
                }

                @Override
                public void onResponse(byte[] value) {
                    LogUtils.getLogger().info("OpenSdk|MediaChannelManager",
                            "requestAppCmd2 OK  [" + getTinyId() + "]");
                    callback.onSuccess(value);
                }
            });
        }

        return true;
    }

    @Override
    public boolean requestAppCmd(byte[] data, final CsCmdCallback callback)
    {
        LogUtils.getLogger().debug("OpenSdk|MediaChannelManager", "requestAppCmd:");
        if (null != rtcMessageChannel) {
            // Works like the room variant but has no room id and goes through sendRawCommand. Its
            // log lines carry tag 1 instead of 2.
            rtcMessageChannel.sendRawCommand(data, new RtcCsCmdCallback() {
                @Override
                public void onResult(int code, String info) {
                    LogUtils.getLogger().error("OpenSdk|MediaChannelManager", "requestAppCmd1 ERROR " + code + " info:" + info + " [" + getTinyId() + "]");
                    callback.onError(code, info);
                }

                @Override
                public void onResponse(byte[] value) {
                    LogUtils.getLogger().info("OpenSdk|MediaChannelManager",
                            "requestAppCmd1 OK  [" + getTinyId() + "]");
                    callback.onSuccess(value);
                }
            });
        }
        return true;
    }

    @Override
    public boolean requestInfoCmd(byte[] data, final CsCmdCallback callback)
    {
        LogUtils.getLogger().debug("OpenSdk|MediaChannelManager", "requestInfoCmd ");
        if (null != rtcMessageChannel) {
            // Goes through sendReliableCommand. Its log lines reuse the requestAppCmd prefix with
            // tag 3.
            rtcMessageChannel.sendReliableCommand(data, new RtcCsCmdCallback() {
                @Override
                public void onResult(int code, String info) {
                    LogUtils.getLogger().error("OpenSdk|MediaChannelManager", "requestAppCmd3 ERROR " + code + " info:" + info + " [" + getTinyId() + "]");
                    callback.onError(code, info);
                }

                @Override
                public void onResponse(byte[] value) {
                    LogUtils.getLogger().info("OpenSdk|MediaChannelManager",
                            "requestAppCmd3 OK  [" + getTinyId() + "]");
                    callback.onSuccess(value);
                }
            });
        }

        return true;
    }

    @Override
    public boolean requestReportCmd(int cmdId, byte[] data, final CsCmdCallback callback)
    {
        LogUtils.getLogger().debug("OpenSdk|MediaChannelManager", "requestReportCmd  type:" + cmdId);

        if (null != rtcMessageChannel) {
            // cmdId is passed through with the data as the command type. Logged with tag 4.
            rtcMessageChannel.sendCommand(cmdId, data, new RtcCsCmdCallback() {
                @Override
                public void onResult(int code, String info) {
                    LogUtils.getLogger().error("OpenSdk|MediaChannelManager", "requestAppCmd4 ERROR " + code + " info:" + info + " [" + getTinyId() + "]");
                    callback.onError(code, info);
                }

                @Override
                public void onResponse(byte[] value) {
                    LogUtils.getLogger().info("OpenSdk|MediaChannelManager",
                            "requestAppCmd4 OK  [" + getTinyId() + "]");
                    callback.onSuccess(value);
                }
            });
        }

        return true;
    }

    @Override
    public boolean requestCmd(String dest, byte[] data, final CsCmdCallback callback)
    {
        LogUtils.getLogger().debug("OpenSdk|MediaChannelManager", "requestCmd  name:" + dest);
        if  (null != rtcMessageChannel) {
            // dest names the receiver and is passed to sendCommandTo unchanged. Logged with tag 5.
            rtcMessageChannel.sendCommandTo(dest, data, new RtcCsCmdCallback() {
                @Override
                public void onResult(int code, String info) {
                    LogUtils.getLogger().error("OpenSdk|MediaChannelManager", "requestAppCmd5 ERROR " + code + " info:" + info + " [" + getTinyId() + "]");
                    callback.onError(code, info);
                }

                @Override
                public void onResponse(byte[] value) {
                    LogUtils.getLogger().info("OpenSdk|MediaChannelManager",
                            "requestAppCmd5 OK  [" + getTinyId() + "]");
                    callback.onSuccess(value);
                }
            });
        }

        return true;
    }

    @Override
    public long getTinyId()
    {
        // The tiny id is the channel's sequence value, or 0 while no channel is set.
        if (rtcMessageChannel != null) {
            return rtcMessageChannel.getSequence();
        }
        return 0;
    }

    /**
     * Must be called before login or any request for them to take effect. Passing null turns them
     * back into no-ops.
     */
    public void setRtcMessageChannel(RtcCoreMessageChannel rtcMessageChannel) {
        this.rtcMessageChannel = rtcMessageChannel;
    }
}
