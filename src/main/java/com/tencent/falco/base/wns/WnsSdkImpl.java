/*
 * Implements both the network channel and the log interface on top of the WNS client. init must
 * run first: it initialises Global with a host whose methods return null or zero and otherwise do
 * nothing, configures a Client, wraps it in the WnsClient stored in client and starts the service.
 * send packs the command, data, timeout and the caller's callback into TransferArgs. The single
 * shared transferCallback pulls that callback back out of the payload to report the result. The
 * logging methods format their text and write it through WnsClientLog, rendering throwables as a
 * message line followed by one line per stack frame.
 */
package com.tencent.falco.base.wns;

import android.content.Context;

import com.tencent.base.Global;
import com.tencent.base.GlobalInitParam;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.wns.WnsInterface;
import com.tencent.falco.base.libapi.wns.WnsSendCallback;
import com.tencent.wns.client.WnsClient;
import com.tencent.wns.client.WnsClientLog;
import com.tencent.wns.client.WnsServiceHost;
import com.tencent.wns.data.Client;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.ipc.RemoteCallback;
import com.tencent.wns.ipc.RemoteData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Map;

public class WnsSdkImpl implements WnsInterface, LogInterface {


    public WnsClient client;
    /**
     * One instance serves every send; the per-request callback travels as the payload, and a
     * request sent with a null callback finishes silently.
     */
    public RemoteCallback.TransferCallback transferCallback = new RemoteCallback.TransferCallback() {
        @Override
        public void onTransfer(RemoteData.TransferArgs transferArgs,
                      RemoteData.TransferResult transferResult) {
            WnsSendCallback callback = (WnsSendCallback) transferArgs.getPayload();
            if (null == callback) {
                return;
            }
            callback.onResult(transferResult.getWnsCode(), transferResult.getBizCode(),
                    transferResult.getBizBuffer());
        }
    };

    @Override
    public void init(Context context, int appId, boolean debug) {


        // Every host hook here is empty or returns null, except getHostType, which returns 0.
        Global.init(context, new Global.HostInterface() {
            public File a() {
                return null;
            }

            @Override
            public void showMessage(String s) {

            }

            @Override
            public void openBrowser(String s, String s1) {

            }

            public Map<String, String> b() {
                return null;
            }

            @Override
            public void report(String s, String s1) {

            }

            @Override
            public int getHostType() {
                return 0;
            }

            @Override
            public Global.AbstractZZReport getZZReport() {
                return null;
            }
        });



        Client client = new Client();
        client.a(appId);
        client.b("1");
        client.b(1);
        this.client = new WnsClient(client);
        WnsLog.getInstance().a(false);
        // debug selects a fixed host:port string; otherwise null is passed instead.
        if (debug) {
            this.client.a("203.0.113.10:14000");
        } else {
            this.client.a((String) null);
        }

        // The start listener ignores its result, so init returns without reporting whether the
        // service started.
        this.client.startService(
                new WnsServiceHost.OnServiceStartListener() {
                    @Override
                    public void onResult(WnsServiceHost.ServiceStartResult result) {

                    }
                });
        this.client.a(false);
    }

    @Override
    public void send(String s, byte[] bytes, int i, WnsSendCallback wnsSendCallback) {
        // The timeout value is passed through unchanged, and client must already exist from init.
        RemoteData.TransferArgs args = new RemoteData.TransferArgs();
        args.setCommand(s);
        args.setBusiData(bytes);
        args.setTimeout(i);
        args.setPayload(wnsSendCallback);
        this.client.transfer(args, this.transferCallback);
    }

    @Override
    public void attachContext(Context context) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setLogAdapter(LogInterface.LogAdapter logAdapter) {

    }

    @Override
    public void logThrowable(Throwable e) {
        // An empty tag and message make the first line of the record ": " followed by the
        // exception message.
        this.logErrorWithStack("", e, "");
    }

    @Override
    public void logWithThrowable(String tag, Throwable e) {
        this.logErrorWithStack(tag, e, "");
    }


    public void logErrorWithStack(String tag, Throwable ex, String message) {
        WnsClientLog.error(tag, this.throwableToString(ex, message));
    }

    /**
     * String.format runs only when arguments are given. formatLog("id=%d", 5) returns "id=5",
     * while a log with no args is returned untouched, so a literal % in it is not parsed.
     */
    public final String formatLog(String log, Object... args) {
        if (args != null && args.length != 0) {
            return String.format(log, args);
        } else {
            return log;
        }
    }


    @Override
    public void d(String tag, String log, Object... args) {
        WnsClientLog.debug(tag, this.formatLog(log, args));
    }

    @Override
    public void i(String tag, String log, Object... args) {
        WnsClientLog.info(tag, this.formatLog(log, args));
    }

    @Override
    public void e(String tag, String log, Object... args) {
        WnsClientLog.error(tag, this.formatLog(log, args));
    }

    @Override
    public void w(String tag, String log, Object... args) {
        WnsClientLog.warn(tag, this.formatLog(log, args));
    }

    @Override
    public void v(String tag, String log, Object... args) {
        WnsClientLog.verbose(tag, this.formatLog(log, args));
    }


    @Override
    public void printThrowable(Throwable ex) {
        this.logErrorWithStack("", ex, "");
    }


    /**
     * Writes each frame as prefix, frame text and newline, so two frames with an empty prefix give
     * "frameA\nframeB\n". Any exception, such as one from a null array, yields a fixed error
     * string instead.
     */
    public String stackTraceToString(StackTraceElement[] stackTrace, String prefix) {
        try {
            StringBuilder e = new StringBuilder();
            StackTraceElement[] elements = stackTrace;
            int length = stackTrace.length;

            for (int index = 0; index < length; ++index) {
                StackTraceElement x = elements[index];
                e.append(prefix);
                e.append(x);
                e.append("\n");
            }

            return e.toString();
        } catch (Exception ex) {
            return "generateStackTraceString err";
        }
    }

    /**
     * For a throwable with message "boom" and an empty insertion, this returns ": boom\n" followed
     * by its stack frames. If formatMessage throws IOException, the default error text is
     * returned.
     */
    public final String throwableToString(Throwable ex, String insertion) {
        String detailedMessage = "generateThrowableString err";

        try {
            ByteArrayOutputStream e = new ByteArrayOutputStream();
            detailedMessage = this.formatMessage(ex, insertion);
            detailedMessage = detailedMessage + this.stackTraceToString(ex.getStackTrace(), "");
            return detailedMessage;
        } catch (IOException ioException) {
            return detailedMessage;
        }
    }

    /**
     * A null exception message appears as the text null through string concatenation.
     */
    public final String formatMessage(Throwable ex, String message) throws IOException {
        return message + ": " + ex.getMessage() + "\n";
    }
}
