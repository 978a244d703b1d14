/*
 * Sends one request over the shared static channel and hands a single outcome to the caller's
 * callback, re-sending the same payload on error while the retry counter stays above zero. Each
 * send also posts a UI-thread timeout task keyed by this task. cmd, subCmd and the callback must
 * be set before setPayload, because that call sends at once.
 */
package com.tencent.ilivesdk.channelservice.cstask;

import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.channel.helper.CsTask;
import com.tencent.falco.utils.ThreadCenter;

public class CsTaskImpl implements CsTask, ThreadCenter.HandlerKeyable {

    public static ChannelInterface channel;
    private int cmd;
    private int subCmd;
    /**
     * Decremented before each check in onError. With 3, there are three sends before the error is
     * reported; with the default 0, the first error is reported at once.
     */
    private int retryCount = 0;
    private int timeoutMs = 10 * 1000;
    private byte[] data;
    private ChannelCallback callback;

    @Override
    public CsTask setRetry(int cmd, int subCmd) {
        this.cmd = cmd;
        this.subCmd = subCmd;
        return this;
    }

    @Override
    public CsTask setTimeout(int retry) {
        retryCount = retry;
        return this;
    }

    @Override
    public CsTask setCallback(ChannelCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public CsTask setPayload(byte[] payload) {
        data = payload;
        final byte[] payload1 = payload;
        channel.sendRequest(cmd, subCmd, payload, new ChannelCallback() {
            @Override
            public void onRecv(byte[] payload) {
                ThreadCenter.removeHandlerKey(CsTaskImpl.this);
                if (callback != null) {
                    callback.onRecv(payload);
                }
                // Nulled after delivery, so the timeout task, which checks the same field, reports
                // nothing afterward.
                callback = null;
            }

            @Override
            public void onError(boolean isTimeout, int errCode, String errMsg) {
                ThreadCenter.removeHandlerKey(CsTaskImpl.this);
                if ((--retryCount) > 0) {
                    setPayload(payload1);
                } else {
                    if (callback != null) {
                        callback.onError(isTimeout, errCode, errMsg);
                    }
                    callback = null;
                }
            }
        });
        ThreadCenter.postDelayedUITask(this, new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(true, -1, "Time out");
                }
                callback = null;
            }
        }, timeoutMs);
        return this;
    }
}
