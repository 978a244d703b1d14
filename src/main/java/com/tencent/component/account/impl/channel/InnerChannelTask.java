/*
 * Builds the WNS command name from the service name or from the prefix, cmd and subCmd, and hands
 * the body to CsMgr.transfer with the timeout. It sorts each result into at most one of the three
 * callbacks, and on a timeout it sends again while retries remain. Setters return the task, so a
 * request is configured in one chain and then sent.
 */
package com.tencent.component.account.impl.channel;

import com.tencent.component.account.impl.core.AccountRuntime;
import com.tencent.component.core.log.LogUtil;
import com.tencent.mobileqq.pb.MessageMicro;

import java.util.Locale;

/**
 * One request on the account's own channel: a command and sub command (or a service command name)
 * and a body, sent through WNS. A timeout is tried again retryCount more times before onTimeout.
 */
public class InnerChannelTask {
    static final String logTag = "cs_task_log";
    static final String cmdPrefix = "ilive.commproxy.cmd";

    int cmd;
    int subCmd;
    String serviceCmd;
    /**
     * Zero by default, so a task without setRetryCount reports the first timeout.
     */
    int retryCount;
    /**
     * Passed unchanged to each try, so with retries the total wait can be a multiple of it.
     */
    int timeout = 10000;
    OnCsRecv onRecv;
    OnCsError onError;
    OnCsTimeout onTimeout;

    public InnerChannelTask setCmd(int cmd) {
        this.cmd = cmd;
        return this;
    }

    public InnerChannelTask setSubCmd(int subCmd) {
        this.subCmd = subCmd;
        return this;
    }

    public InnerChannelTask setServiceCmd(String serviceCmd) {
        this.serviceCmd = serviceCmd;
        return this;
    }

    public InnerChannelTask setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public InnerChannelTask setOnRecv(OnCsRecv onRecv) {
        this.onRecv = onRecv;
        return this;
    }

    public InnerChannelTask setOnError(OnCsError onError) {
        this.onError = onError;
        return this;
    }

    public InnerChannelTask setOnTimeout(OnCsTimeout onTimeout) {
        this.onTimeout = onTimeout;
        return this;
    }

    public void send(MessageMicro<?> req) {
        sendData(req.toByteArray());
    }

    /** For example cmd 0x3100, sub 3 go out as "ilive.commproxy.cmd.0x3100_0x3". */
    String wnsCmd() {
        if (serviceCmd != null) {
            return serviceCmd;
        }
        // Locale.US keeps the formatted name in plain ASCII whatever the device locale is.
        return String.format(Locale.US, "%s.0x%x_0x%x", cmdPrefix, cmd, subCmd);
    }

    public void sendData(final byte[] data) {
        final String wnsCmd = wnsCmd();
        AccountRuntime.get(CsMgr.class).transfer(wnsCmd, data, timeout, new CsMgr.OnTransfer() {
            @Override
            public void onResult(int wnsCode, int bizCode, String msg, byte[] rsp) {
                if (wnsCode == CsMgr.CODE_TIMEOUT) {
                    if (retryCount > 0) {
                        // The count lives on the task and each retry reuses it, so retryCount 2
                        // gives up to three sends before onTimeout.
                        retryCount--;
                        LogUtil.warn(logTag, "timeout, try again " + wnsCmd);
                        sendData(data);
                    } else if (onTimeout != null) {
                        onTimeout.onTimeout();
                    }
                } else if (wnsCode != 0 || bizCode != 0) {
                    // A WNS code outranks the server's: wnsCode 0 with bizCode 1001 reports 1001,
                    // and any non-zero wnsCode reports itself.
                    int code = wnsCode != 0 ? wnsCode : bizCode;
                    LogUtil.error(logTag, wnsCmd + " error " + code + ", " + msg);
                    if (onError != null) {
                        onError.onError(code, msg);
                    }
                } else if (onRecv != null) {
                    // A missing reply body reaches onRecv as an empty array, never null.
                    onRecv.onRecv(rsp == null ? new byte[0] : rsp);
                }
            }
        });
    }
}
