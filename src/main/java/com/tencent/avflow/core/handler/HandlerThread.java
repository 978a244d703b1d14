/*
 * Runs a RunFun over and over while its handler's status equals runningStatus and the thread has
 * not been interrupted. Before each call, the handler's interceptor gets onAttach, and a non-zero
 * result skips that call. A result of -1 from either the interceptor or the call ends the loop.
 * stopThread interrupts the thread, then waits up to about a second for the running flag to clear.
 */
package com.tencent.avflow.core.handler;

import android.os.SystemClock;

import com.tencent.avflow.logutils.LogWrapper;
import com.tencent.avflow.utils.StringUtils;

/**
 * 包装了异步线程调用的类
 */
public class HandlerThread extends Thread {
    /**
     * Passed as the only argument to every call.
     */
    public int runArg = 0;
    /**
     * Volatile so that stopThread, running on another thread, sees the loop finish.
     */
    public volatile boolean running = false;
    public RunFun runFun;
    public IHandler handler;

    public HandlerThread(IHandler handler, String threadName, RunFun runFun) {
        this.handler = handler;
        LogWrapper.error(this.handler.logTag, "Init ThreadName=", threadName, " RunFun=", runFun);
        this.runFun = runFun;
        setName(threadName);
    }


    /**
     * 停止自己
     */
    public void stopThread() {
        handler.logMessage(getName() + "->stopThread");
        try {
            LogWrapper.info(handler.logTag, handler.getTag() + "->" + getName() + " :interrupt");
            this.interrupt();
            LogWrapper.info(handler.logTag, handler.getTag() + "->" + getName() + " :join 1000ms");
            long dStart = SystemClock.elapsedRealtime();
            // Waits by yielding rather than joining and returns after about 1000 ms even if the
            // thread is still running.
            while (running && SystemClock.elapsedRealtime() - dStart < 1000) {
                Thread.yield();
            }
            handler.logTransition(getName() + "->stopThread over",
                    " :join over cost time=" + (SystemClock.elapsedRealtime() - dStart) + "ms"
            );
        } catch (Exception ex) {
            LogWrapper.error(handler.logTag, "stopThread:" + getName(), "Exception:" + (ex != null ? ex.getLocalizedMessage() : ""));
        }
    }

    @Override
    public void run() {
        super.run();
        int nRet = 0;
        running = true;
        handler.logFlag(getName() + "->start run", false);
        // 仅在处理单元处于运行状态时循环执行
        while (handler.status == handler.runningStatus && !Thread.interrupted()) {
            nRet = 0;
            try {
                if (null != handler.getInterceptor()) {
                    // If onAttach returns -1, the check below ends the loop as well.
                    nRet = handler.getInterceptor().onAttach(handler);
                }
                if (nRet == 0) {
                    nRet = this.runFun.call(this.runArg);
                }
                if (nRet == -1) {
                    LogWrapper.error(handler.logTag, handler.getTag() + "->" + Thread.currentThread().getName() + " break nRet=" + nRet);
                    break;
                }
            } catch (Exception ex) {
                // An InterruptedException ends the loop; any other exception is logged and the
                // loop goes on.
                if (ex instanceof InterruptedException) {
                    LogWrapper.error(handler.logTag, handler.getTag() + "->" + getName() + " : over over InterruptedException");
                    break;
                }
                LogWrapper.error(handler.logTag, handler.getTag() + "->" + getName(), "Exception:" + ex.getLocalizedMessage());
            }

        }
        // Clearing this flag ends the wait in stopThread.
        running = false;
        LogWrapper.debug(handler.logTag, handler.getTag() + "->" + getName() + " :  over nRet=" + nRet,
                " mStatus=" + handler.getStatusName(),
                " interrupted=" + Thread.interrupted()
        );
        handler.logTransitionFlag(getName() + "->over",
                StringUtils.concat(
                        " ->over nRet=" + nRet,
                        " mStatus=" + handler.getStatusName(),
                        " interrupted=" + Thread.interrupted()
                ), false);
    }

    /**
     * Return -1 to stop the loop; any other value lets it continue.
     */
    public interface RunFun {
        int call(Object... params);
    }

    @Override
    public String toString() {
        return "HandlerThread{name=" + getName() + "}";
    }
}
