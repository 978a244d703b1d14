/*
 * Abstract stage of a singly linked chain that passes AVBuffer data from one handler to the next.
 * The lifecycle moves from idle to INIT, RUNNING and STOP, then back to idle, through init, start,
 * stop and release, in that order. start, stop and release cascade down nextHandler and call the
 * subclass hooks; init does not. A call made in the wrong state returns 1 and changes nothing.
 * Data goes through output, which asks the optional interceptor whether to forward the buffer to
 * the next handler's feed2, leave it alone, or recycle it. Events climb back toward the head
 * through wrapped callbacks.
 */
package com.tencent.avflow.core.handler;

import android.util.Log;

import com.tencent.avflow.blackBox.BlackBox;
import com.tencent.avflow.core.dataitem.AVBuffer;
import com.tencent.avflow.core.dataitem.KeyValuePair;
import com.tencent.avflow.core.dataitem.PEErrCode;
import com.tencent.avflow.core.queue.QueueBase;
import com.tencent.avflow.data.RecycleMap;
import com.tencent.avflow.logutils.LogWrapper;
import com.tencent.avflow.utils.GenericUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class IHandler<T extends AVBuffer> {

    /**
     * Both tags are first built from the runtime class name, then overwritten in the constructor
     * with the class that GenericUtil resolves.
     */
    public String logTag = "AVPE|" + getClass().getSimpleName();

    public Class tClazz;
    public String tag = getClass().getSimpleName();
    /**
     * Status values run from -1 to 2, and getStatusName indexes statusNames with status+1, so idle
     * (-1) maps to entry 0.
     */
    public int idleStatus = -1;
    public int initStatus = 0;
    public int runningStatus = 1;
    public int stopStatus = 2;
    public String[] statusNames = {"IDIE", "INIT", "RUNNING", "STOP"};
    public int status = idleStatus;

    /**
     * Every black-box call in the chain checks for null and isEnabled first, so logging is skipped
     * when it is off.
     */
    public BlackBox blackBox = BlackBox.getInstance();//黑匣子
    public IEventCallBack eventCallBack;//事件回调
    public int priority = 1;//优先级
    public Interceptor interceptor;//输出拦截器
    /**
     * Written by setSynchronous. In the shown code it is only passed along in black-box records
     * and to the valve's sub-handlers; output does not check it.
     */
    public boolean outputEnabled = true;
    /**
     * Created in init through createBuffer, then handed out by obtainBuffer each time the next
     * handler reports itself synchronous.
     */
    public T cachedBuffer = null;//本handler复用的缓冲区
    public List<HandlerThread> workThreads = new ArrayList<>();//本handler的工作线程
    public IHandler nextHandler;//下一个handler，组成链表
    public IRecycleBufferListener recycleBufferListener;//释放Buffer的回调
    public IParams params;//初始化参数
    /**
     * Read by the previous handler's obtainBuffer through isSynchronous to decide whether
     * cachedBuffer can be passed on directly.
     */
    public boolean synchronous = true;//为true时，上一个handler直接把自己的cachedBuffer输出给本handler

    /**
     * 构造函数
     */
    public IHandler() {
        // blackBox is already set by the field initializer when logMessage runs here, so the
        // creation message can reach the black box.
        tag = GenericUtil.getHandlerClass(this).getSimpleName();
        logTag = "AVPE|" + tag;
        logMessage("new instance");
    }

    /**
     * 初始化函数
     *
     * @param params 配置
     * @return 错误码
     */
    public int init(IParams params) {
        // KeyValuePair is static and shared, so it is cleared before the state map is built for
        // the log.
        KeyValuePair.clear();
        KeyValuePair.put("mStatus==IDIE", getStatusName());
        logMap("init", KeyValuePair.getValues());
        // Only an idle handler can be initialized; a second init before release returns 1 and
        // keeps the earlier params and cachedBuffer.
        if (status != idleStatus) {
            return 1;
        }
        logMessage("init->status==INIT");
        status = initStatus;
        this.params = params;
        // cachedBuffer is created before initHandler, so a subclass can already use it during its
        // own initialization. The next handler is not initialized here.
        cachedBuffer = createBuffer();
        return initHandler(params);
    }

    /**
     * 初始化函数，由子类实现
     *
     * @param params 配置
     * @return 错误码
     */
    abstract public int initHandler(IParams params);

    /**
     * 获取输出的拦截器
     *
     * @return 输出的拦截器
     */
    public Interceptor getInterceptor() {
        return interceptor;
    }


    /**
     * 送数据到下一个module
     *
     * @param tBuffer 原始输入数据
     * @return 错误码
     */
    public int output(T tBuffer) {
        // The record carries the buffer's pts and whether this is the tail of the chain.
        if (blackBox != null && blackBox.isEnabled()) {
            blackBox.recordOutput(tag, outputEnabled, isLastHandler(), tBuffer.pts, 0);//记入黑盒
        }
        logBuffer(tBuffer);
        int ret = 0;
        // Interceptor result codes: 0 forwards to the next handler's feed2, or does nothing at the
        // tail; 4 means another handler took the buffer; any other value recycles it. For example,
        // a valve with no entry for the buffer type returns 2, so the buffer is recycled here.
        if (interceptor != null) {
            ret = interceptor.onOutput(this, tBuffer);
        }
        //ret = 4,代表有子handler处理了，这里不需要回收tBuffer
        if (ret == 0) {
            if (nextHandler != null) {
                nextHandler.feed2(tBuffer);
            }
        } else if (ret != 4) {
            // The pooled StringParams carries a text such as "tag:out()->onRecycleBuffer". A
            // subclass's onRecycleBuffer can use it as the recycle sign.
            onRecycleBuffer(tBuffer, ret, RecycleMap.obtain(StringParams.class).setText(tag + ":out()->onRecycleBuffer"));
        }
        return ret;
    }

    /**
     * 获取状态的字符串
     *
     * @return
     */
    public String getStatusName() {
        // Example: status 2 gives index 3, "STOP". Any value outside -1..2 gives "unkown" instead
        // of an index error.
        return (status + 1) >= 0 && (status + 1) < statusNames.length ? statusNames[status + 1] : "unkown";
    }

    /**
     * 获取本handler绑定的模板类
     *
     * @return 模板类
     */
    public Class getTClazz() {
        // Resolves the generic type argument through GenericUtil on first use, then caches it in
        // tClazz.
        if (tClazz == null) {
            tClazz = GenericUtil.getGenericClass(this);
            LogWrapper.debug(logTag, tag + "->getTClazz mTClazz=" + tClazz);
        }
        return tClazz;
    }

    /**
     * 获取标签
     *
     * @return 标签
     */
    public String getTag() {
        return tag;
    }

    /**
     * 是否是队列的末端
     *
     * @return 是否末端，true代表末端
     */
    public boolean isLastHandler() {
        return nextHandler == null;
    }

    /**
     * 是否是和下一个handler直接对接
     *
     * @return 是否直接对接的，true代表直接对接
     */
    public boolean isSynchronous() {
        return synchronous;
    }

    /**
     * 释放本handler和下一个handler
     *
     * @return 错误码
     */
    public int release() {
        // A running handler is stopped first. Any state other than STOP then returns 1, so a
        // handler that was only initialized cannot be released.
        KeyValuePair.clear();
        KeyValuePair.put("mStatus==STOP", getStatusName());
        logMap("release ", KeyValuePair.getValues());
        if (status == runningStatus) {
            stop();
        }
        if (status != stopStatus) {
            return 1;
        }
        // Status goes back to idle before releaseHandler runs, so a later init is accepted even if
        // the subclass release fails.
        status = idleStatus;
        logMessage("release->status=IDIE");
        int ret = releaseHandler();
        //释放下个模块
        if (nextHandler != null) {
            // The next handler is released recursively and then unlinked, so one release on the
            // head tears down the whole chain.
            nextHandler.release();
            nextHandler = null;
        }
        // From here the list is a new empty list, so a later init can add threads again.
        workThreads = new ArrayList<>();
        // nextHandler was cleared just above, so isLastHandler is true here for any handler that
        // does not override it.
        if (isLastHandler()) {
            if (blackBox != null && blackBox.isEnabled()) {
                blackBox.recordRelease(0);
            }
        }
        return ret;
    }

    /**
     * 释放函数，由子类实现
     *
     * @return 错误码
     */
    abstract public int releaseHandler();

    /**
     * 开始工作，把线程跑起来
     *
     * @return 错误码
     */
    public int start() {
        KeyValuePair.clear();
        KeyValuePair.put("mStatus==INIT", getStatusName());
        logMap("start", KeyValuePair.getValues());
        // start is accepted only in INIT, that is after init and before any stop.
        if (status != initStatus) {
            return 1;
        }
        logMessage("start->status=RUNNING");
        status = runningStatus;
        //给下一个handler设置优先级
        if (nextHandler != null) {
            // Priority grows tenfold per stage, e.g. 1 at the head gives 10, then 100 further
            // down.
            nextHandler.setPriority(getPriority() * 10);
            // Called before the next handler starts, so that handler starts with its outputEnabled
            // flag set to false.
            nextHandler.setSynchronous(false);
        }
        // The subclass hook runs after status becomes RUNNING and before any downstream handler
        // starts.
        startHandler();
        if (blackBox != null && blackBox.isEnabled()) {
            blackBox.recordStart(0, tag, outputEnabled, isLastHandler(), priority);//记入黑盒
        }
        //启动下个模块
        if (nextHandler != null) {
            // The recursive start finishes the downstream handlers, threads included, before this
            // handler's own threads start below. The tail therefore starts first.
            nextHandler.start();
        }

        //启动本模块
        if (workThreads != null) {//线程都启动
            for (HandlerThread thread : workThreads) {
                thread.start();
            }
        }
        return 0;
    }

    /**
     * 开始函数，由子类实现
     *
     * @return 错误码
     */
    abstract public int startHandler();

    /**
     * 停止工作，把线程停止
     *
     * @return 错误码
     */
    public int stop() {
        KeyValuePair.clear();
        KeyValuePair.put("mStatus==RUNNING", getStatusName());
        logMap("stop", KeyValuePair.getValues());
        // Status becomes STOP before the hook runs, so a nested stop call returns 1 instead of
        // repeating the work.
        if (status != runningStatus) {
            return 1;
        }
        status = stopStatus;
        logMessage("stop->status=STOP");
        try {
            // An exception from the subclass hook is reported and swallowed, so threads and
            // downstream handlers are still stopped.
            stopHandler();
        } catch (Exception e) {
            reportError(PEErrCode.promptErrorCode, PEErrCode.runtimeExceptionCode, tag + "->stopHandler ", e);
        }

        //停止本模块
        if (workThreads != null) {
            for (HandlerThread mIHandlerThread : workThreads) {
                mIHandlerThread.stopThread();
            }
            // Clearing the list means threads must be added again through addThread before a later
            // start.
            workThreads.clear();
        }

        //停止下个模块
        if (nextHandler != null) {
            // Upstream stops before downstream, the reverse of the thread start order in start.
            nextHandler.stop();
        }
        if (isLastHandler()) {
            if (blackBox != null && blackBox.isEnabled()) {
                blackBox.recordStop(0);
            }
        }
        return 0;
    }

    /**
     * 停止函数，由子类实现
     *
     * @return 错误码
     */
    abstract public int stopHandler();

    @Override
    public String toString() {
        return logTag + "{" + " mTag=" + tag +
                " mIsSynchronous=" + synchronous +
                " mStatus=" + getStatusName() + " mTClazz=" + tClazz + " mWorkThreadList=" + workThreads + "}";
    }

    /**
     * 日志
     *
     * @param message
     */
    public void logMessage(String message) {
        // Each log line also goes to the black box as a message flagged true.
        LogWrapper.info(logTag, "===>>", message);
        if (blackBox != null && blackBox.isEnabled()) {
            blackBox.recordMessage(tag, message, true);//记入黑盒
        }
    }

    public void logBuffer(AVBuffer buffer) {
        if (blackBox != null && blackBox.isEnabled()) {
            if (buffer.bufferType == 4 || buffer.bufferType == 4) {
                buffer.copyFromByteBuffer();
            }
            // Only bufferSize bytes from bufferOffset in data are recorded.
            blackBox.recordBuffer(tag, buffer.data, buffer.bufferOffset, buffer.bufferSize);//记入黑盒
        }
    }

    /**
     * Entry point for a buffer forwarded by the previous handler's output. Beyond the interceptor
     * check, the base class does nothing with it.
     */
    public int feed2(T buffer) {
        if (blackBox != null && blackBox.isEnabled()) {
            blackBox.recordFeed(tag, outputEnabled, isLastHandler(), buffer.pts, 0);//记入黑盒
        }
        int ret = 0;
        if (interceptor != null) {
            ret = interceptor.onFeed(this, buffer);
        }
        // Codes 0 and 4 leave the buffer alone. Any other code hands it to recycleBufferListener,
        // if one is set.
        if (ret != 0 && ret != 4) {
            if (recycleBufferListener != null) {
                recycleBufferListener.onRecycleBuffer(buffer, ret, RecycleMap.obtain(StringParams.class).setText(tag + ":feed()->onFinish"));
            }
        }
        return ret;
    }



    /**
     * 通过泛型的Class反射创建缓冲区的对象，失败时返回AVBuffer
     *
     * @return 缓冲区的对象
     */
    public <T> T createBuffer() {
        // tClazz is resolved lazily, then a new buffer is made by reflection, which needs an
        // accessible no-argument constructor.
        if (this.tClazz == null) {
            this.getTClazz();
        }
        if (this.tClazz != null) {
            try {
                return (T) this.tClazz.newInstance();
            } catch (Exception e) {
                // On a reflection failure the error is logged and a plain AVBuffer is returned
                // instead of throwing.
                AVBuffer avBuffer = new AVBuffer();
                LogWrapper.info(logTag, tClazz + "newInstance", Log.getStackTraceString(e));
                e.printStackTrace();
                return (T) avBuffer;
            }
        } else {
            // No resolved class also falls back to a plain AVBuffer.
            return (T) new AVBuffer();
        }
    }


    /**
     * 设置事件回调
     *
     * @param aEventcallBack 事件回调
     * @return 错误码
     */
    public int setEventCallBack(IEventCallBack aEventcallBack) {
        LogWrapper.debug(logTag, "setEventCallBack aEventcallBack=", aEventcallBack);
        // Each call replaces the stored callback and installs a fresh wrapper on the next handler.
        this.eventCallBack = aEventcallBack;
        if (nextHandler != null) {
            // The wrapper first lets this handler consume the event through handleEvent. Otherwise
            // it passes the event to this handler's own callback with this handler as the source.
            // Each stage wraps the next, so events from the tail climb stage by stage to the head.
            nextHandler.setEventCallBack(new IEventCallBack() {
                @Override
                public int onEvent(IHandler handler, int eventType, int cmd, String msg) {
                    if (handleEvent(eventType, cmd, msg)) {
                        return 0;
                    }
                    if (eventCallBack != null) {
                        // eventCallBack is read when the event fires, not when the wrapper is
                        // made.
                        eventCallBack.onEvent(IHandler.this, eventType, cmd, msg);
                    }
                    return 0;
                }
            });
        }
        return 0;
    }

    /**
     * 处理事件
     *
     * @param eventType 事件类型
     * @param cmd       事件命令
     * @param msg       事件内容
     * @return 本函数参与事件的处理时，完美消化事件时返回true，给上级回调时return false
     */
    public boolean handleEvent(int eventType, int cmd, String msg) {
        // Returning false by default lets every event travel on to the upstream callback.
        return false;
    }

    /**
     * 查找子模块
     *
     * @param name 模块名，比如是"IHandler"，找回IHandler
     * @return 模块
     */
    public IHandler findModuleByTag(String name) {
        LogWrapper.debug(logTag, "findModuleByTag:", name);
        // The match ignores case and checks this handler first, then walks down nextHandler,
        // returning the first hit or null at the tail.
        if (tag.equalsIgnoreCase(name)) {
            return this;
        }
        if (nextHandler != null) {
            return nextHandler.findModuleByTag(name);
        }
        LogWrapper.debug(logTag, "findModuleByTag:", name, "=null");
        return null;
    }

    /**
     * 获取本实例的优先级
     *
     * @return 优先级
     */
    public int getPriority() {
        return priority;
    }

    /**
     * @param aThreadName 线程名
     * @param aThreadFun  在IHandlerThread线程中要跑的函数
     */
    public void addThread(String aThreadName, HandlerThread.RunFun aThreadFun) {
        LogWrapper.info(logTag, tag + "->  addThread aThreadName=", aThreadName);
        // Threads added here start in start and are stopped and dropped in stop, so they must be
        // added before start.
        workThreads.add(new HandlerThread(this, aThreadName, aThreadFun));
    }

    /**
     * 设置优先级
     *
     * @param priority 优先级
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * 设置上个模块是否是同步的
     *
     * @param outputEnabled 上个模块是否是同步的
     */
    public void setSynchronous(boolean outputEnabled) {
        // Writes outputEnabled; the synchronous field read by isSynchronous stays unchanged.
        this.outputEnabled = outputEnabled;
    }


    /**
     * 是接口，是给外部去实现的，供handler回调用
     *
     * @param <T>
     */
    protected interface IRecycleBufferListener<T extends AVBuffer> {

        /**
         * 回收buffer。本次的buffer真正用完了，可以跟着本次的参数{@link IParams} + {@link AVBuffer}，把某个对象实例送回去。
         *
         * @param tBuffer    本次的buffer，原本是上个模块送进来的
         * @param resultcode 本次运行的结果码
         * @param params     可变参数，通过{@link RecycleMap}获取，{@link RecycleMap}内部维护着一个表，只要是继承了{@link com.tencent.avflow.data.IRecycle} + {@link IParams}就可以在这个表里面找到对应实例，把这个实例当成参数传过来
         * @return 0=代表成功
         */
        int onRecycleBuffer(T tBuffer,
                            int resultcode,
                            IParams params
        );
    }

    /**
     * 默认方法实现
     *
     * @param tBuffer    本次的buffer，原本是上个模块送进来的
     * @param resultcode 本次运行的结果码
     * @param params     可变参数，通过{@link RecycleMap}获取，{@link RecycleMap}内部暂存着一个表，只要是继承了{@link com.tencent.avflow.data.IRecycle} + {@link IParams}就可以找到表里面对应实例，把这个实例当成参数传过来
     */
    public void onRecycleBuffer(T tBuffer, int resultcode, IParams params) {
    }

    /**
     * 复用一个缓存实例，可能是queue单独声明的实例
     *
     * @param queue 可以为null，
     * @return 返回T
     */
    public T obtainBuffer(QueueBase<T> queue) {
        T tBuffer = null;
        //下一个handler是同步的，才复用cachedBuffer实例
        if (nextHandler != null && nextHandler.isSynchronous()) {
            // The same cachedBuffer instance is returned on every call here, so the next handler
            // must finish with it before the next buffer is produced.
            tBuffer = cachedBuffer;
        } else if (queue != null) {
            // Without direct hand-off, a pooled buffer comes from the queue. Without a queue, a
            // new buffer is created each time.
            tBuffer = queue.obtain();
        } else {
            tBuffer = createBuffer();
        }
        return tBuffer;
    }

    /**
     * 向app汇报错误回调
     *
     * @param level          错误等级
     * @param codeError      错误码
     * @param report         错误描述
     * @param aExceptionStr1 异常
     */
    public void reportError(int level, int codeError, String report, Throwable aExceptionStr1) {
        // An exception thrown by the callback is caught and logged, so reporting never throws.
        // Only fatalErrorCode is written to the black box.
        String aExceptionStr = Log.getStackTraceString(aExceptionStr1);
        try {
            if (eventCallBack != null) {
                // The level is passed as the event type, and the message joins the tag, the text
                // PEErrCode gives for codeError, and the stack trace.
                eventCallBack.onEvent(this, level, codeError, (tag + "->" + PEErrCode.getMessage(codeError)) + aExceptionStr);
            }
        } catch (Exception eventCallBackErr) {
            LogWrapper.info(logTag, tag, "mEventCallBack onEvent Exception:", Log.getStackTraceString(eventCallBackErr));
        }
        // The report text goes only to the log and, for fatal errors, the black box; the callback
        // never sees it.
        LogWrapper.info(logTag, tag, report, " Exception:", aExceptionStr);
        if (level == PEErrCode.fatalErrorCode) {
            if (blackBox != null && blackBox.isEnabled()) {
                blackBox.recordException(tag, report, "Exception:", aExceptionStr1, false);//记入黑盒
            }
            LogWrapper.info(logTag, "===>>", report, "Exception:", aExceptionStr);
        }
    }

    /**
     * 把流转记入到黑盒
     *
     * @param pre  之前的节点
     * @param next 下一个节点
     */
    public void logTransition(String pre, String next) {
        // The transition is logged and recorded in the black box with the flag set to true.
        LogWrapper.info(logTag, "===>>", pre, "==>", next);
        if (blackBox != null && blackBox.isEnabled()) {
            blackBox.recordTransition(tag, pre, next, true);//记入黑盒
        }
    }

    /**
     * 把流转记入到黑盒
     *
     * @param key   标识
     * @param value 内容
     * @param flag  传给黑盒的标记
     */
    public void logTransitionFlag(String key, String value, boolean flag) {
        // Same as logTransition, but the caller chooses the black-box flag.
        LogWrapper.info(logTag, "===>>", key, "==>", value);
        if (blackBox != null && blackBox.isEnabled()) {
            blackBox.recordTransition(tag, key, value, flag);//记入黑盒
        }
    }

    /**
     * 把流转记入到黑盒
     *
     * @param pre     之前的节点
     * @param next    下一个节点
     * @param message 表
     */
    public void logTransitionMap(String pre, String next, HashMap<String, Object> message) {
        // message must not be null, since its toString is called before the black-box check.
        LogWrapper.info(logTag, "===>>", pre, "==>", next + ":" + message.toString());
        if (blackBox != null && blackBox.isEnabled()) {
            blackBox.recordTransitionMap(tag, pre, next, message, true);//记入黑盒
        }
    }

    /**
     * 把流转记入到黑盒
     *
     * @param pre     之前的节点
     * @param message 表
     */
    public void logMap(String pre, HashMap<String, Object> message) {
        // Used by init, start, stop and release to log the state map built in KeyValuePair.
        LogWrapper.info(logTag, "===>>", pre, "==>", message.toString());
        if (blackBox != null && blackBox.isEnabled()) {
            blackBox.recordTransitionMap(tag, pre, "", message, true);//记入黑盒
        }
    }

    /**
     * 把流转记入到黑盒
     *
     * @param pre  之前的节点
     * @param flag 内容
     */
    public void logFlag(String pre, boolean flag) {
        // The flag only affects the black-box record; the log line holds just the text.
        LogWrapper.info(logTag, "===>>", pre);
        if (blackBox != null && blackBox.isEnabled()) {
            blackBox.recordMessage(tag, pre, flag);//记入黑盒
        }
    }
}
