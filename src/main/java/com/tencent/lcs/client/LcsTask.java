/*
 * Builds one request to the LCS service with chained setters, sends it under a fresh sequence
 * number, and ends it once on the main thread. Three outcomes race: the service's reply, the
 * optional timeout, and the no-service failure when the runtime is not started or no part takes
 * the command. Whichever reaches finish first gets its callback, and the others are dropped.
 */
package com.tencent.lcs.client;

import android.os.Bundle;

import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.lcs.core.LcsRuntime;
import com.tencent.lcs.ipc.OnLcsError;
import com.tencent.lcs.ipc.OnLcsRecv;
import com.tencent.lcs.service.reqrsp.ToService;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * One request from the client to the LCS service. The reply reaches onRecv on the main thread;
 * onError is told instead when the service does not take the request or does not answer within the
 * timeout.
 */
public class LcsTask {

    public static final int ERR_NO_SERVICE = -1;
    public static final int ERR_TIMEOUT = -2;

    /**
     * Shared by every task; incrementAndGet starts from 0, so the first request gets sequence
     * number 1.
     */
    private static final AtomicInteger seqGen = new AtomicInteger();

    private int command;
    private int subCommand;
    /**
     * Zero or negative schedules no timeout, so the task ends only by reply or by the no-service
     * failure.
     */
    private long timeout;
    private OnLcsRecv onRecv;
    private OnLcsError onError;
    private boolean finished;

    public LcsTask setCommand(int command) {
        this.command = command;
        return this;
    }

    public LcsTask setSubCommand(int subCommand) {
        this.subCommand = subCommand;
        return this;
    }

    public LcsTask setTimeout(long timeoutMillis) {
        this.timeout = timeoutMillis;
        return this;
    }

    public LcsTask setOnRecv(OnLcsRecv onRecv) {
        this.onRecv = onRecv;
        return this;
    }

    public LcsTask setOnError(OnLcsError onError) {
        this.onError = onError;
        return this;
    }

    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            fail(ERR_TIMEOUT, "lcs request timeout");
        }
    };

    public void send(Bundle params) {
        // The reply is posted to the UI thread, so onRecv runs there even when the service answers
        // synchronously inside request or on another thread.
        ToService request = new ToService(seqGen.incrementAndGet(), command, subCommand, params,
                new ToService.ReplyTarget() {
                    @Override
                    public void onReply(ToService req, final Bundle data) {
                        ThreadCenter.postUITask(new Runnable() {
                            @Override
                            public void run() {
                                if (finish() && onRecv != null) {
                                    onRecv.onRecv(data);
                                }
                            }
                        });
                    }
                });
        // Posted with this task as its token before the request goes out, which lets finish drop
        // it through ThreadCenter.clear(this).
        if (timeout > 0) {
            ThreadCenter.postDelayedUITask(this, timeoutTask, timeout);
        }
        if (!LcsRuntime.getInstance().isStarted() || !LcsRuntime.getInstance().request(request)) {
            // Posted rather than called directly, so onError is delivered on the UI thread like
            // onRecv.
            ThreadCenter.postUITask(new Runnable() {
                @Override
                public void run() {
                    fail(ERR_NO_SERVICE, "no lcs service for command " + command);
                }
            });
        }
    }

    /**
     * Only the first caller gets true; setting finished under the lock keeps a second outcome from
     * firing a callback.
     */
    private synchronized boolean finish() {
        if (finished) {
            return false;
        }
        finished = true;
        ThreadCenter.clear(this);
        return true;
    }

    private void fail(int code, String msg) {
        if (finish() && onError != null) {
            onError.onError(code, msg);
        }
    }
}
