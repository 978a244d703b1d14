/*
 * Binds to the remote WnsMain service over Binder and funnels calls to it from the client process.
 * Requests are posted as Code tasks to a single invoker thread, where getService returns the
 * cached proxy or blocks in a loop that binds, waits on bindLock until onServiceConnected wakes
 * it, and escalates to unbinding and finally giving up. A RemoteCode that expects a reply is kept
 * in pendingCodes with a deadline on the timeout thread, and its responses are delivered on the
 * callback thread. On disconnect, requests already sent are failed and a rebind is attempted while
 * restartCount stays below 3. Events from the service arrive on the notifier thread and are
 * relayed to Observers.
 */
package com.tencent.wns.client;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.base.Global;
import com.tencent.base.debug.PerfLog;
import com.tencent.base.os.HandlerThreadEx;
import com.tencent.base.util.CaseInsensitiveHashMap;
import com.tencent.base.util.ExceptionUtil;
import com.tencent.base.util.ProcessUtils;
import com.tencent.wns.access.AccessCollector;
import com.tencent.wns.access.Statistic;
import com.tencent.wns.config.Operator;
import com.tencent.wns.config.Settings;
import com.tencent.wns.data.Client;
import com.tencent.wns.data.CustomizeServer;
import com.tencent.wns.data.Option;
import com.tencent.wns.ipc.IRemoteCallback;
import com.tencent.wns.ipc.IWnsService;
import com.tencent.wns.ipc.RemoteCallback;
import com.tencent.wns.ipc.RemoteData;
import com.tencent.wns.log.WnsLogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Observable;
import java.util.Random;
import java.util.Set;

public class WnsServiceHost extends Observable implements ServiceConnection {
    public Client client;
    public HashSet<RemoteCode> pendingCodes;
    public CustomizeServer customizeServer;
    /**
     * Set by onServiceConnected and nulled by stopAndUnbindService; null is what makes getService
     * try to rebind.
     */
    public volatile IWnsService service;
    /**
     * Integer.MIN_VALUE means setClientInfo has not returned an id; onServiceConnected stops the
     * service when it sees this value.
     */
    public volatile int clientId = Integer.MIN_VALUE;
    /**
     * True from a successful bind request until onServiceConnected or stopAndUnbindService clears
     * it; while true, bindService returns true without binding again.
     */
    public volatile boolean connecting = false;
    /**
     * getService waits on this monitor for up to 20 s after each bind request; onServiceConnected
     * calls notifyAll on it at the end of every connection attempt, failed or not.
     */
    public volatile Object bindLock = new Object();
    /**
     * Read by onServiceDisconnected to decide whether to schedule a rebind; each bindService call
     * sets it back to true.
     */
    public volatile boolean autoRestart = true;

    public HandlerThreadEx notifierThread;
    /**
     * Runs on the notifier thread for messages the service sends through its Messenger. Messages
     * that handleAccessMessage consumes stop here; all others go to every registered Observer,
     * including the built-in observer.
     */
    public Handler.Callback eventCallback = new Handler.Callback() {

        public boolean handleMessage(Message msg) {
            if (handleAccessMessage(msg))
                return false;

            // Observable.notifyObservers does nothing unless the changed flag is set first.
            setChanged();

            // put messages into observer's queue
            notifyObservers(msg);

            return false;
        }
    };

    /**
     * Wraps customizeServer in a Bundle under ipc.server.info and hands it to setExtraInfos, so it
     * is sent later on the invoker thread. A null customizeServer is still sent; only the log line
     * is skipped.
     */
    public void sendCustomizeServer() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("ipc.server.info", customizeServer);

        if (customizeServer != null)
            WnsClientLog.info("WnsClient", "Set customizeServer =>" + customizeServer);
        setExtraInfos("ipc.server.info", bundle);
    }

    public HandlerThreadEx invokerThread;

    public HandlerThreadEx timeoutThread;

    /**
     * Posted Runnables never reach this callback; for plain messages, returning false lets the
     * handler's own handleMessage run. The same holds for the next two callbacks.
     */
    public Handler.Callback invokeCallback = new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            return false;
        }

    };

    public Handler.Callback timeoutCallback = new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            return false;
        }
    };

    public HandlerThreadEx callbackThread;

    public Handler.Callback serviceCallback = new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            return false;
        }
    };

    /**
     * One unit of work for the invoker thread. If execute finds the binder dead, run stops and
     * unbinds the service and then runs again, so the next getService inside execute blocks while
     * rebinding. Any other RemoteException is only logged.
     */
    protected abstract class Code implements Runnable {

        public void run() {

            try {
                execute();
            } catch (DeadObjectException e) {
                stopService(Reason.RemoteDead);

                run();
            } catch (RemoteException e) {
                WnsClientLog.warn("WnsClient", "Remote Code Exception : ", e);
            }
        }

        public abstract void execute() throws RemoteException;
    }

    /**
     * A request that expects a reply. The same object is the Binder callback given to the service
     * and the Runnable posted as its own deadline, and running it reports failure. done marks that
     * the caller has been answered, by a response returning true or by a failure, and setting it
     * removes the code from pendingCodes and cancels the deadline.
     */
    protected class RemoteCode extends IRemoteCallback.Stub implements Runnable {
        public RemoteData data;
        public RemoteCallback.LocalCallback callback;
        public int type;
        /**
         * Milliseconds until the deadline fires; addPendingCode schedules a deadline only when
         * this is greater than 1.
         */
        public long timeout = 150000L;
        public volatile boolean done = false;
        /**
         * Read by flushPendingCodes, which fails only codes with sending true when the service
         * disconnects.
         */
        public volatile boolean sending = false;
        /**
         * Passed to onFailure when run fires; flushPendingCodes overwrites it before failing a
         * code.
         */
        public int errorCode = 528;

        public boolean isSending() {
            return sending;
        }

        public RemoteCode(int type, RemoteData data,
                RemoteCallback.LocalCallback callback, long timeout) {

            setType(type);
            setData(data);
            setCallback(callback);
            setTimeout(timeout);
            setDone(false);
        }

        /**
         * Fails the request at most once: it returns if there is no callback or the code is
         * already done, and sets done before onFailure so a late response is dropped by the isDone
         * check in onCallback.
         */
        public void run() {

            RemoteCallback.LocalCallback callback = this.callback;

            if (callback == null || isDone()) {
                return;
            }

            setDone(true);

            callback.onFailure(this.data, this.errorCode);
        }

        public final RemoteData getData() {
            return data;
        }

        public long getTimeout() {
            return timeout;
        }

        public final boolean isDone() {
            synchronized (this) {
                return done;
            }
        }

        /**
         * Registers the deadline and pending entry only when a callback exists, then posts the
         * invocation to the invoker thread. If getService still yields null after its bind loop,
         * run reports failure at once with errorCode.
         */
        public void send() {
            // Resets the disconnect counter, so onServiceDisconnected may rebind again once a new
            // request has been sent.
            restartCount = 0;

            if (callback != null) {
                addPendingCode(this);
            }

            runOnInvoker(new Code() {

                public void execute() throws RemoteException {
                    if (!isDone()) {

                        IWnsService service = getService();

                        if (service != null) {
                            // sending becomes true only after invoke returns without throwing;
                            // until then flushPendingCodes leaves this code pending.
                            setSending(false);
                            service.invoke(type, getData().getExtras(),
                                    RemoteCode.this);
                            setSending(true);
                        } else {
                            timeoutThread.getHandler().removeCallbacks(
                                    this, this);
                            RemoteCode.this.run();
                        }
                    }
                }

            });
        }

        public void setSending(boolean sending) {
            this.sending = sending;
        }

        @Override
        public void onCallback(final Bundle bundle) throws RemoteException {
            // Called on a Binder thread and moved to the callback thread, so responses are
            // delivered one at a time in arrival order. callbackGuard holds this delivery's start
            // time, and a BizCallbackMonitor reports if the delivery is still running after 10 s.
            callbackThread.getHandler().post(new Runnable() {
                public void run() {
                    callbackGuard = System.currentTimeMillis();
                    WnsClientLog.warn("WnsClient", "bizcallback begin, guard = " + callbackGuard
                            + ", args = " + data);
                    WnsServiceHost.BizCallbackMonitor monitor = new BizCallbackMonitor(
                            callbackGuard);
                    monitor.schedule();
                    try {
                        RemoteCallback.LocalCallback callback = RemoteCode.this.callback;
                        // A response returning false keeps the request open for more responses;
                        // only true marks it done.
                        if (callback != null && !isDone()) {
                            boolean result = callback.onResponse(data, bundle);
                            if (result) {
                                RemoteCode.this.setDone(result);
                            }
                        }
                    } catch (Exception e) {
                        WnsClientLog.warn("Binder", "Remote Exception Protection : ", e);
                    }
                    monitor.cancel();
                    WnsClientLog.warn("WnsClient", "bizcallback end, guard = " + callbackGuard
                            + ",cost(ms) = "
                            + (System.currentTimeMillis() - callbackGuard));
                    // Back to 0 so a monitor that still fires sees a different guard and reports
                    // nothing.
                    callbackGuard = 0L;
                }
            });
        }

        public final void setData(RemoteData data) {
            this.data = data;
        }

        public final void setCallback(RemoteCallback.LocalCallback callback) {
            this.callback = callback;
        }

        public final void setType(int type) {
            this.type = type;
        }

        public void setTimeout(long timeout) {
            this.timeout = timeout;
        }

        public final void setDone(boolean done) {
            if (isDone() == done) {
                return;
            }

            synchronized (this) {
                this.done = done;
            }

            if (done) {
                removePendingCode(this);
            }
        }
    }

    /**
     * Watchdog for one response delivery: schedule posts it on the timeout thread after timeout ms
     * and cancel removes it. For example, a delivery started at time T and still running at
     * T+10000 leaves callbackGuard equal to T and is reported; had it finished, callbackGuard
     * would be 0 or a newer start time.
     */
    protected class BizCallbackMonitor implements Runnable {
        public long guard = 0L;
        public long timeout = 10000L;

        public BizCallbackMonitor(long guard) {
            this.guard = guard;
        }

        public void cancel() {
            timeoutThread.getHandler().removeCallbacks(this);
        }

        public void schedule() {
            timeoutThread.getHandler().postDelayed(this, timeout);
        }

        public void run() {
            if (guard == callbackGuard) {
                RuntimeException e = new RuntimeException(
                        "business callback timeout, please check!");
                try {
                    // The stack is taken from the callback thread, so the report shows where that
                    // thread is blocked rather than where the monitor runs.
                    e.setStackTrace(callbackThread.getThread().getStackTrace());
                    WnsClientLog.warn("BizCallbackMonitor", "bizCenter thread blocking, asyncDealGuard = " + guard, e);
                    String stackTrace = Log.getStackTraceString(e);
                    // The statistic is collected, then forced out and flushed right away instead
                    // of waiting for a normal delivery.
                    Statistic statistic = AccessCollector.getInstance().newStatistic();
                    statistic.setValue(9, timeout);
                    statistic.setValue(10, "wns.callback.monitor");
                    statistic.setValue(12, System.currentTimeMillis() - guard);
                    statistic.setValue(11, 0);
                    statistic.setValue(17, stackTrace);
                    AccessCollector.getInstance().collect(statistic);
                    AccessCollector.getInstance().forceDeliver();
                    AccessCollector.getInstance().flush();
                } catch (Throwable throwable) {
                    WnsClientLog.warn("WnsClient", "BizCallbackMonitor", throwable);
                }
            }
        }

    }

    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Disconnects since the last send; onServiceDisconnected rebinds only while this is below 3.
     */
    public volatile int restartCount = 0;
    public String pendingIp = null;
    public String debugIpKey = "wns.debug.ip";
    /**
     * Null until set; when non-null, onServiceConnected sends it as the idle.timespan extra param
     * after each connection.
     */
    public Boolean background = null;

    /**
     * Only stores the server; sendCustomizeServer pushes it, and onServiceConnected calls that
     * after each connection.
     */
    public void setServer(String ip, String port) {
        setCustomizeServer(ip, port, Operator.Unknown, null);
    }

    public Settings settings = new Settings();

    /**
     * Bounds in ms for getService's escalation; reloaded from Option each time getService finds no
     * service, and written to Option by the observer on config updates.
     */
    public long bindWaitMin = 20000;
    public long bindWaitMax = 60000;

    public WnsServiceHost() {
    }

    /**
     * Outside the main process it logs a warning with a stack trace but goes on. It then creates
     * four handler threads, notifier for service events, invoker for calls into the service,
     * timeout for deadlines and watchdogs, and callback for responses, and registers the built-in
     * observer.
     */
    public WnsServiceHost(Client client) {
        long st = System.currentTimeMillis();
        // An empty process name skips the main-process check.
        if (!TextUtils.isEmpty(ProcessUtils.getProcessName(Global.getContext()))) {
            if (!ProcessUtils.isMainProcess(Global.getContext())) {
                WnsClientLog.warn("WnsClient", "", ExceptionUtil.newException(
                        "call this from main proc!,curr proc name is "
                                + ProcessUtils.getProcessName(Global.getContext())));
            }
        }

        setClient(client);

        notifierThread = new HandlerThreadEx("Tencent_Wns.Event.Notifier", true,
                android.os.Process.THREAD_PRIORITY_BACKGROUND, eventCallback);

        invokerThread = new HandlerThreadEx(
                "Tencent_Wns.Service.Invoker", true,
                android.os.Process.THREAD_PRIORITY_DEFAULT, invokeCallback);

        timeoutThread = new HandlerThreadEx(
                "Tencent_Wns.Timeout.Monitor", true,
                android.os.Process.THREAD_PRIORITY_DEFAULT, timeoutCallback);

        callbackThread = new HandlerThreadEx(
                "Tencent_Wns.Service.callback", true,
                android.os.Process.THREAD_PRIORITY_DEFAULT, serviceCallback);

        pendingCodes = new HashSet<RemoteCode>();

        addObserver(observer);

        PerfLog.log("WnsServiceHost init cost=" + (System.currentTimeMillis() - st));
    }

    /**
     * Tasks posted here run one at a time in posting order on the invoker thread, so they may
     * block there inside getService without holding up the caller.
     */
    public void runOnInvoker(Runnable runnable) {
        invokerThread.getHandler().post(runnable);
    }

    /**
     * Only used as log text in bindService and stopService; toString returns the label.
     */
    private enum Reason {
        UserCall("用户调用"), Restart("断开后重连"), Disconnect("服务主动断开"), ClientError(
                "发生错误断开"), RemoteDead("服务挂了"), SystemFatal("服务启动失败");

        public String reason;

        Reason(String reason) {
            this.reason = reason;
        }

        @Override
        public String toString() {
            return reason;
        }
    }

    public interface OnServiceStartListener {
        void onResult(ServiceStartResult result);
    }

    public enum ServiceStartResult {
        Success, SystemError, NativeDownloadFailed, NativeUnzipFailed, NativeLoadFailed
    }

    /**
     * Every device info put so far, kept so sendDeviceInfos can replay them to each newly
     * connected service.
     */
    public Map<String, String> deviceInfos = new HashMap<String, String>();

    /**
     * Stores the pair before posting, so a value set while unbound still reaches the next
     * connection; a later put with the same key replaces it.
     */
    public void putDeviceInfo(final String key, final String value) {
        deviceInfos.put(key, value);

        runOnInvoker(new Code() {
            public void execute() throws RemoteException {
                IWnsService service = getService();
                if (service != null)
                    service.setExtraInfo("extra.deviceinfos", key, value);
            }
        });
    }

    /**
     * putDeviceInfo puts an existing key back into this map, which is not a structural change, so
     * the iteration is not disturbed.
     */
    public final void sendDeviceInfos() {
        for (Map.Entry<String, String> entry : deviceInfos.entrySet()) {
            putDeviceInfo(entry.getKey(), entry.getValue());
        }
    }

    public void transfer(RemoteData.TransferArgs args, RemoteCallback.TransferCallback callback) {

        // Request type 9 with a local deadline of the caller's timeout plus 90000 ms; for example,
        // a 30000 ms transfer with no response fails after 120000 ms.
        new RemoteCode(9, args, callback,
                (args.getTimeout() + 90000L)).send();
    }

    public void setExtraInfos(final String key, final Bundle extras) {
        long st = System.currentTimeMillis();
        // The cost logged below covers only posting the task, not the remote call.
        runOnInvoker(new Code() {
            public void execute() throws RemoteException {
                IWnsService service = getService();
                if (service != null)
                    service.setExtraInfos(key, extras);
            }
        });

        PerfLog.log("setExtraInfos cost=" + (System.currentTimeMillis() - st));
    }

    public void setExtraParams(final String key, final String value) {
        long st = System.currentTimeMillis();
        // As in setExtraInfos, the logged cost covers only posting the task.
        runOnInvoker(new Code() {
            public void execute() throws RemoteException {
                IWnsService service = getService();
                if (service != null)
                    service.setExtraParams(key, value);
            }
        });
        PerfLog.log("setExtraParams cost=" + (System.currentTimeMillis() - st));
    }

    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public void setCustomizeServer(String ip, String port, Operator operator,
            byte[] bizBuf) {
        // Replaces any earlier server object; nothing reaches the service until
        // sendCustomizeServer runs.
        customizeServer = new CustomizeServer();
        customizeServer.setType(ip);
        customizeServer.setAccAddress(port);
        customizeServer.setOperator(operator);
        customizeServer.setBizBuf(bizBuf);
    }

    /**
     * Pings synchronously on the caller's thread; any exception from the ping, such as a dead
     * binder, gives false.
     */
    public boolean isRemoteAlive() {
        try {
            return isBound() && service.ping();
        } catch (Exception e) {
            WnsClientLog.warn("WnsClient", "Remote Service is Dead", e);
        }

        return false;
    }

    /**
     * Only checks the cached proxy, which can still be non-null after its binder has died.
     */
    public boolean isBound() {
        return service != null;
    }

    /**
     * Returns the cached proxy, or blocks the calling thread to rebind. Each pass calls
     * bindService, then waits up to 20 s on bindLock, sleeps 1 s if the bind request failed, or
     * sleeps 5 s on an exception, for at most 100 passes. Once a request has succeeded, each later
     * pass takes 20000 off waitTime; at zero it unbinds and grows the budget by 20000, until the
     * budget reaches bindWaitMax, when it schedules a user alert and gives up. The slow path
     * always ends by recording a statistic.
     */
    public IWnsService getService() {
        if (service == null) {
            int retry = 0;
            boolean once = false;
            int errorCode = 0;
            // waitTime starts from the bindWaitMin held before the reload from Option two lines
            // below.
            long waitTime = bindWaitMin;
            long unbindTime = 20000L;
            long startTime = System.currentTimeMillis();
            long timecost = waitTime;
            bindWaitMin = Option.getLong("BindWaitTimeMin", 20000L);
            bindWaitMax = Option.getLong("BindWaitTimeMax", 60000L);
            while (service == null && retry++ < 100) {
                try {
                    if (once) {
                        // With the defaults 20000 and 60000: pass 2 brings waitTime to 0 and
                        // unbinds, setting timecost and waitTime to 40000; pass 4 unbinds again at
                        // 60000; pass 7 brings waitTime to 0 with timecost 60000, no longer below
                        // the max, so it gives up. A bindWaitMax below bindWaitMin means it never
                        // gives up this way.
                        waitTime = waitTime - unbindTime;
                        if (waitTime <= 0) {
                            if (timecost < bindWaitMax || bindWaitMax < bindWaitMin) {
                                WnsClientLog.error("WnsClient", "stop and unbind service ,wait time = " + timecost);
                                stopAndUnbindService();
                                timecost = timecost + unbindTime;
                                waitTime = timecost;
                            } else {
                                WnsClientLog.error("WnsClient", "post delay to clean app user data");
                                // errorCode records which API-level branch was taken and goes into
                                // the statistic and the report below.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    errorCode = 604;
                                } else {
                                    errorCode = 605;
                                }
                                mainHandler.postDelayed(new Runnable() {
                                    @SuppressLint("NewApi")
                                    public void run() {
                                        WnsClientLog.error("WnsClient", "warn user to restart device");
                                        Global.getAppHost().showAlert("提示", "异常情况导致应用无法正常启动，请尝试重启手机解决问题");
                                    }
                                }, 10000);
                                break;
                            }
                        }
                    }
                    // Assigned on every pass, so the countdown above runs only after a bind
                    // request has returned true; while connecting is still set, bindService
                    // returns true without binding again.
                    once = bindService(Reason.Restart);
                    if (once) {
                        synchronized (bindLock) {
                            try {
                                // onServiceConnected's notifyAll ends the wait early; a timeout or
                                // interrupt just moves on to the next pass.
                                bindLock.wait(20000L);
                            } catch (InterruptedException e) {
                            }
                        }
                    } else {
                        SystemClock.sleep(1000L);
                    }
                } catch (Exception e) {
                    WnsClientLog
                            .warn("WnsClient", "startService(Reason.Restart) exception  ", e);
                    SystemClock.sleep(5000L);
                }
            }
            // From here timecost holds elapsed seconds, not the millisecond budget.
            timecost = (System.currentTimeMillis() - startTime) / 1000;
            long recoverCost = 10000;
            // queryRemoteMap returns null when still unbound. If the map has entries, recoverCost
            // takes the key of the last one in iteration order; otherwise it stays 10000.
            Map<Long, String> map = queryRemoteMap();
            if (map != null) {
                for (Map.Entry<Long, String> entry : map.entrySet()) {
                    recoverCost = entry.getKey();
                }
            }
            Statistic statistic = AccessCollector.getInstance().newStatistic();
            statistic.setValue(9, recoverCost);
            statistic.setValue(10, "wns.bind.fail");
            statistic.setValue(12, timecost);
            if (service == null) {
                Random r = new Random(System.currentTimeMillis());
                // The report to the app host is limited to once per two hours per process and then
                // sent with a chance of 1 in 100000; a recoverCost still at 10000 is reported as
                // 0.
                if (System.currentTimeMillis() - lastBindFailReport >= 2 * 60 * 60 * 1000) {
                    if (r.nextInt(100000) == 0) {
                        lastBindFailReport = System.currentTimeMillis();
                        long costTime = recoverCost == 10000 ? 0 : recoverCost;
                        Global.getAppHost().report(getClient().getAppId() + "-" + Build.VERSION.SDK_INT + "-" + "wns.bind.fail-" + costTime + "-" + errorCode + "-" + timecost, "");
                    }
                }
            }
            // errorCode stays 0 unless the loop gave up, and the statistic is collected even when
            // the service did come up.
            statistic.setValue(11, errorCode);
            AccessCollector.getInstance().collect(statistic);
            WnsClientLog.info("WnsClient", "wns.bind.fail report to mm , errCode = " + errorCode + ",timecost=" + timecost + " s");
        }

        return service;
    }

    /**
     * Holds the host's lock so it cannot interleave with bindService or the connection callbacks;
     * errors while unbinding are logged, not thrown.
     */
    public final void stopService(Reason reason) {
        synchronized (this) {
            try {
                WnsClientLog.error("WnsClient", "Service STOP for " + reason);
                stopAndUnbindService();
            } catch (Exception e) {
                WnsClientLog.warn("WnsClient", "", e);
            }
        }
    }

    public boolean handleAccessMessage(Message msg) {
        // Messages with what 12 go to the access collector with arg1 and are not passed on to
        // observers.
        if (msg.what == 12) {
            AccessCollector.getInstance().handleReport(msg.arg1);
            return true;
        }
        return false;
    }

    /**
     * Start time of the response now being delivered on the callback thread, 0 when idle; compared
     * by BizCallbackMonitor.
     */
    public volatile long callbackGuard = 0L;

    public boolean startService(OnServiceStartListener listener) {
        return startService(true, listener);
    }

    /**
     * Binds synchronously on the caller's thread. Success tells the listener only that bindService
     * returned true, meaning a bind was requested or one is under way, not that the service is
     * connected.
     */
    public final boolean startService(boolean sandbox,
            OnServiceStartListener listener) {
        long st = System.currentTimeMillis();
        boolean ret = false;

        try {
            ret = bindService(Reason.UserCall);
        } catch (Exception e) {
            WnsClientLog
                    .warn("WnsClient", "startService(Reason.Restart) exception  :", e);
        }

        if (listener != null)
            listener.onResult(ret ? ServiceStartResult.Success
                    : ServiceStartResult.SystemError);

        PerfLog.log("startService  cost=" + (System.currentTimeMillis() - st));

        return ret;
    }

    /**
     * The code is posted with itself as token so removeCallbacks(code, code) cancels exactly this
     * deadline. postAtTime measures uptimeMillis, so the deadline does not advance while the
     * device is in deep sleep. A timeout of 0 or 1 means no deadline, and the HashSet holds each
     * code object at most once.
     */
    public final void addPendingCode(RemoteCode code) {
        if (code.getTimeout() > 1) {
            timeoutThread
                    .getHandler()
                    .postAtTime(
                            code,
                            code,
                            SystemClock.uptimeMillis() + code.getTimeout());
        }

        synchronized (pendingCodes) {
            pendingCodes.add(code);
        }
    }

    public final void removePendingCode(RemoteCode code) {
        synchronized (pendingCodes) {
            // Called from setDone(true); removing a code that is not pending, or a deadline
            // already run, has no effect.
            timeoutThread.getHandler().removeCallbacks(code, code);
            pendingCodes.remove(code);
        }
    }

    /**
     * Collects the sending codes under the lock but fails them after releasing it, so caller
     * callbacks run without holding pendingCodes. Codes not yet marked sending stay pending and
     * keep their deadlines.
     */
    public final void flushPendingCodes(int errorCode) {
        Set<RemoteCode> codes;
        synchronized (pendingCodes) {
            codes = new HashSet<RemoteCode>();
            Iterator<RemoteCode> iter = pendingCodes.iterator();
            while (iter.hasNext()) {
                RemoteCode code = iter.next();
                if (code.isSending()) {
                    codes.add(code);
                    iter.remove();
                }
            }
        }

        for (RemoteCode code : codes) {
            timeoutThread.getHandler().removeCallbacks(code, code);
            code.errorCode = errorCode;
            code.run();
        }
    }

    public ArrayList<String> extraKeys = null;

    /**
     * Registered in the constructor; of the handlers here, only onConfigUpdate does any work.
     */
    public WnsObserver observer = new WnsObserver() {
        public void onEvent() {

        }

        public void onEvent(int code) {

        }

        public void onEvent(int serial, String type, String key) {

        }

        public void onEvent(int serial, int bizType) {

        }

        public void onEvent(String appPkg, int uin) {

        }

        public void onEvent(long uin) {

        }

        public void onConfigUpdate(Map<String, Map<String, Object>> config) {

            // After merging into settings, the bind wait bounds are persisted to Option with
            // defaults of 20000 and 60000 ms, and getService reads them the next time it finds no
            // service.
            Map<String, Map<String, Object>> settings = CaseInsensitiveHashMap
                    .transform(config);
            WnsServiceHost.this.settings.update(settings);

            Option.putLong("BindWaitTimeMin", WnsServiceHost.this.settings.getLong(
                    "BindWaitTimeMin", 20000L));
            Option.putLong("BindWaitTimeMax", WnsServiceHost.this.settings.getLong(
                    "BindWaitTimeMax", 60000L));
            Option.commit();

        }

        public void onEvent(int uin, String sName) {

        }

        @Override
        public void onEvent(long uin, int index) {
        }

        @Override
        public void onEvent(int uin, long switcher) {
        }

        @Override
        public void onEvent(long uin, int isOn, String msg) {
        }

        @Override
        public void onOtherEvent(Message msg) {
        }

    };

    /**
     * Static, so the two-hour limit on bind-failure reports is shared by every host in the
     * process.
     */
    public static long lastBindFailReport = 0L;

    /**
     * Clears connecting first so the next bindService really binds. Unbinding and stopping each
     * catch their own exception so one failing does not skip the other, and service is nulled last
     * so getService will rebind.
     */
    public final void stopAndUnbindService() {
        WnsClientLog.error("WnsClient", "stopAndUnbindService now");
        connecting = false;
        try {
            Global.unbindService(this);
        } catch (Exception e) {
            WnsClientLog.warn("WnsClient", "", e);
        }
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(Global.getContext(), "com.tencent.wns.service.WnsMain"));
            Global.stopService(intent);
        } catch (Exception e) {
            WnsClientLog.warn("WnsClient", "", e);
        }
        service = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder remoteService) {
        synchronized (this) {
            try {
                WnsClientLog.debug("WnsClient", "onServiceConnected, service=" + remoteService);
                if (connecting) {
                    connecting = false;
                }
                service = IWnsService.Stub.asInterface(remoteService);

                // A null proxy or failed ping stops and unbinds the service; isBound is then
                // false, so setClientInfo below is skipped.
                if (service != null ? service.ping() : false) {

                } else {
                    WnsClientLog.error("WnsClient", "ping failed");
                    stopService(Reason.ClientError);
                }
                Bundle extraInfos = new Bundle();
                extraInfos.putParcelable("ipc.client.info", getClient());
                extraInfos.putParcelable("ipc.client.notifier", notifierThread.getMessenger());
                //设置进程名
                extraInfos.putString("ipc.client.proc_name", ProcessUtils.getProcessName(Global.getContext()));
                if (isBound())
                    clientId = service.setClientInfo(extraInfos);

                if (clientId == Integer.MIN_VALUE) {
                    WnsClientLog.error("WnsClient", "setClientInfo failed");
                    stopService(Reason.ClientError);
                } else {
                    if (isRemoteAlive()) {
                        // This call, setExtraParams and sendDeviceInfos only post tasks, which run
                        // on the invoker thread after this callback returns.
                        sendCustomizeServer();
                    }


                    if (background != null) {
                        WnsClientLog.info("WnsClient", "Set background => " + background);
                        setExtraParams("idle.timespan", String.valueOf(background));
                    }
                    sendDeviceInfos();
                }
            } catch (Exception e) {
                WnsClientLog.debug("WnsClient", "", e);
                stopService(Reason.ClientError);
            }

            if (service != null) {
                WnsClientLog.debug("WnsClient", "onServiceConnected got a binder");
            }

            // Notifies on every path so getService waiters check service again instead of sleeping
            // the full 20 s.
            synchronized (bindLock) {
                bindLock.notifyAll();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        synchronized (this) {
            restartCount++;

            stopService(Reason.Disconnect);

            if (autoRestart) {
                // Front of the queue puts this ahead of the deadlines waiting on that thread; its
                // 500 ms sleep also holds them back.
                timeoutThread.getHandler().postAtFrontOfQueue(new Runnable() {
                    public void run() {
                        flushPendingCodes(528);
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                        }

                        // give up after 3 times
                        // developer should know that the service disconnect

                        if (restartCount < 3) {
                            try {
                                bindService(Reason.Restart);
                            } catch (Exception e) {
                                WnsClientLog.warn("WnsClient", "startService(Reason.Restart) exception  :", e);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Passed to the service in the start intent as onStartCommandReturn; 0 unless set.
     */
    public int startCommandReturn;

    /**
     * Starts the service before binding, so it is started as well as bound; failures are only
     * logged.
     */
    public final void prepareService() {
        try {
            Intent intent = new Intent();
            intent.putExtra("start_source", 0);
            intent.putExtra("onStartCommandReturn", startCommandReturn);
            intent.setComponent(new ComponentName(Global.getContext(), "com.tencent.wns.service.WnsMain"));
            WnsClientLog.info("WnsClient", "Service Prepared as <"
                    + Global.startService(intent) + "> with flag = " + intent.getFlags());
        } catch (Exception e) {
            WnsClientLog.warn("WnsClient", "initService failed", e);
        }
    }

    /**
     * Returns true without binding while a bind is still outstanding. Otherwise it starts the
     * service, binds with BIND_AUTO_CREATE and retries once after 100 ms. If both fail it stops
     * the service and returns false, and 200 ms later calls onServiceConnected on the main thread
     * with a null binder so the failure path runs and getService waiters wake.
     */
    public final boolean bindService(Reason reason) {
        synchronized (this) {
            WnsClientLog.error("WnsClient", "Service START for " + reason);
            if (connecting) {
                WnsClientLog.error("WnsClient", "I'm Connecting now, Take it Easy, Man?");
                return true;
            }
            autoRestart = true;

            prepareService();
            boolean bRet = false;
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(Global.getContext(), "com.tencent.wns.service.WnsMain"));
            bRet = Global.bindService(intent, this, Context.BIND_AUTO_CREATE);
            if (!bRet) {
                //再尝试一次
                WnsClientLog.info("WnsClient", "bindService() first time failed!!");
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
                bRet = Global.bindService(intent, this, Context.BIND_AUTO_CREATE);
                if (!bRet) {
                    WnsClientLog.info("WnsClient", "bindService() second time failed too!!");
                    stopService(Reason.SystemFatal);
                    new Handler(Global.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            WnsClientLog.info("WnsClient", "bindService() twice failed , then inform the client by called onServiceConnected()");
                            onServiceConnected(new ComponentName(Global.getContext(), "com.tencent.wns.service.WnsMain"), null);
                        }
                    }, 200);
                    return false;
                }
            }
            WnsClientLog.info("WnsClient", "bindService() success!!");
            if (bRet) {
                connecting = true;
            }
            return bRet;
        }
    }

    /**
     * Calls the cached proxy directly on the caller's thread, not through getService, so nothing
     * is sent or retried while unbound; any Throwable is logged.
     */
    public void ackPush(long uin, long seq) {
        if (isBound()) {
            try {
                service.ackPush(uin, seq);
            } catch (Throwable e) {
                WnsLogUtils.warnWithThrowable("WnsClient", "", e);
            }
        } else {
            WnsClientLog.info("WnsClient", "service not available, client ack push failed");
        }
    }

    /**
     * Returns null when unbound or when the call throws; only a ClassCastException is logged,
     * other failures pass silently.
     */
    public Map<Long, String> queryRemoteMap() {
        Map<Long, String> tips = null;
        if (isBound()) {
            try {
                tips = service.queryMap();
            } catch (Throwable e) {
                if (e instanceof ClassCastException) {
                    WnsClientLog.warn("WnsClient", "Cannot use the Map", e);
                }
            }
        }
        return tips;
    }
}
