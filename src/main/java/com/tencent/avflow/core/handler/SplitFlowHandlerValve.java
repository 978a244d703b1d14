/*
 * Acts both as a handler and as an interceptor that fans buffers out by bufferType to the
 * sub-handlers in handlerMap. Set as another handler's interceptor, its onOutput feeds a matching
 * sub-handler and returns 4, or returns 2 so the caller recycles the buffer. Lifecycle hooks, the
 * event callback, priority and the sync flag are each pushed to every mapped handler through
 * MapUtils.forEach. The constructor runs init(null), so a new instance is already in INIT.
 */
package com.tencent.avflow.core.handler;

import com.tencent.avflow.core.dataitem.AVBuffer;
import com.tencent.avflow.data.ObjectRef;
import com.tencent.avflow.logutils.LogWrapper;
import com.tencent.avflow.utils.MapUtils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 分流阀handler，通过一个map把若干handler云集到一起，
 * 按传进来的{@link AVBuffer}的类型，分发到对应的{@link IHandler}上做处理
 * @param <T>
 */
public class SplitFlowHandlerValve<T extends AVBuffer> extends IHandler implements Interceptor {

    /**
     * Keys are buffer types. A type with no entry makes dispatch return 2.
     */
    public ConcurrentHashMap<Integer,IHandler> handlerMap = new ConcurrentHashMap<>();//按buffer类型分流的handler
    /**
     * Read by SplitFlowRecycleListener, which sends recycled buffers here; this class itself never
     * reads it.
     */
    public IHandler fallbackHandler = null;//负责回收buffer的handler
    public SplitFlowHandlerValve() {
        // Field initializers have run by now, so handlerMap exists. A later init call returns 1
        // until release.
        init(null);
    }
    @Override
    public int initHandler(IParams param) {
        LogWrapper.debug(logTag, tag, " super initHandler ");
        return 0;
    }

    @Override
    public int onOutput(IHandler handler, AVBuffer buffer) {
        // The buffer is logged as a feed into the valve, then routed. The passed handler is not
        // used for the routing choice.
        IHandler adaptHanlder = handler;
        if (blackBox != null && blackBox.isEnabled()) {
            blackBox.recordFeed(tag, outputEnabled, isLastHandler(), buffer.pts, 0);//记入黑盒
        }
        return dispatch(adaptHanlder, buffer);
    }
    @Override
    public int onPrepare(IHandler handler, AVBuffer buffer) {
        return 0;
    }
    @Override
    public int onFeed(IHandler handler, AVBuffer buffer) {
        return 0;
    }

    @Override
    public int onAttach(IHandler handler) {
        return 0;
    }

    /**
     * 派发事件
     */
    public int dispatch(IHandler handler, AVBuffer buffer) {
        // Routing is by buffer.bufferType. With no entry it returns 2, which IHandler.output treats
        // as recycle. With an entry, the buffer goes through that handler's feed2, and 4 tells the
        // caller not to recycle it.
        IHandler taster = handlerMap.get(buffer.bufferType);
        if (taster == null) {
            if (blackBox != null && blackBox.isEnabled()) {
                blackBox.recordOutput(tag, outputEnabled, isLastHandler(), buffer.pts, 2);//记入黑盒
            }
            return 2;
        } else {
            if (blackBox != null && blackBox.isEnabled()) {
                blackBox.recordOutput(tag, outputEnabled, isLastHandler(), buffer.pts, 4);//记入黑盒
            }
            // The sub-handler's own feed2 result is dropped; 4 is returned in any case.
            taster.feed2(buffer);
            return 4;//代表有子handler处理了
        }
    }
    @Override
    public boolean isLastHandler() {
        // Always false, so the valve's records never show it as the tail, and release's tail-only
        // record is skipped for it.
        return false;
    }
    @Override
    public boolean isSynchronous() {
        // Reporting false stops an upstream handler from passing its cachedBuffer to the valve;
        // that handler takes a queued or new buffer.
        return false;
    }
    @Override
    public int releaseHandler() {
        LogWrapper.verbose(logTag, " suer.releaseHandler ");
        // Each mapped handler's release cascades down its own chain. Entries stay in the map after
        // release.
        MapUtils.forEach(handlerMap, new MapUtils.IMapToDo<Integer, IHandler, Object>() {
            @Override
            public int apply(Integer key, IHandler handler, Object params) {
                if (handler != null) {
                    handler.release();
                    return  1;
                }
                return  0;
            }
        });
        return 0;
    }
    @Override
    public int startHandler() {
        LogWrapper.debug(logTag, tag, " super startHandler ");
        MapUtils.forEach(handlerMap, new MapUtils.IMapToDo<Integer, IHandler, Object>() {
            @Override
            public int apply(Integer key, IHandler handler, Object params) {
                if (handler != null) {
                    handler.start();
                    return  1;
                }
                return  0;
            }
        });
        return 0;
    }
    @Override
    public int stopHandler() {
        LogWrapper.debug(logTag, tag, " super stopHandler ");
        MapUtils.forEach(handlerMap, new MapUtils.IMapToDo<Integer, IHandler, Object>() {
            @Override
            public int apply(Integer key, IHandler handler, Object params) {
                if (handler != null) {
                    handler.stop();
                    return  1;
                }
                return  0;
            }
        });
        return 0;
    }

    /**
     * 查找子模块
     * @param name
     * @return
     */
    @Override
    public IHandler findModuleByTag(final String name) {
        LogWrapper.debug(logTag, "findModuleByTag:", name);
        if (tag.equalsIgnoreCase(name)) {
            return this;
        } else {
            // The match is carried out through ref, because the anonymous callback cannot assign a
            // local variable.
            final ObjectRef ref = new ObjectRef();
            MapUtils.forEach(handlerMap, ref, new MapUtils.IMapToDo<Integer, IHandler, ObjectRef<IHandler>>() {
                @Override
                public int apply(Integer key, IHandler handler, ObjectRef<IHandler> params) {
                    if (handler != null) {
                        IHandler handler2 = handler.findModuleByTag(name);
                        if (handler2 != null) {
                            params.setValue(handler2);
                            return 1;
                        }
                    }
                    return  0;
                }
            });
            if (ref.getValue() != null) {
                return (IHandler) ref.getValue();
            }
        }
        LogWrapper.debug(logTag, "findModuleByTag:", name, "=null");
        return null;
    }
    @Override
    public int setEventCallBack(final IEventCallBack aEventcallBack) {
        LogWrapper.debug(logTag, "setEventCallBack aEventcallBack=", aEventcallBack);
        eventCallBack = aEventcallBack;
        MapUtils.forEach(handlerMap, eventCallBack, new MapUtils.IMapToDo<Integer, IHandler, IEventCallBack>() {
            @Override
            public int apply(Integer key, IHandler ihandler, IEventCallBack eventCallBack) {
                if (ihandler != null) {
                    ihandler.setEventCallBack(SplitFlowHandlerValve.this.eventCallBack);
                    return 1;
                }
                return 0;
            }
        });
        return 0;
    }

    /**
     * 设置优先级，把若干个handler都加上优先级
     * @param priority
     */
    @Override
    public void setPriority(int priority) {
        // this.priority serves as a counter from 1 during the loop and is restored to the argument
        // afterwards.
        this.priority = 1;
        MapUtils.forEach(handlerMap, priority, new MapUtils.IMapToDo<Integer, IHandler, Integer>() {
            @Override
            public int apply(Integer key, IHandler handler, Integer params) {
                if (handler != null) {
                    // Example: priority 10 with two mapped handlers gives 101 and 102, in the
                    // order forEach visits them.
                    handler.setPriority(params * 10 + SplitFlowHandlerValve.this.priority);
                    SplitFlowHandlerValve.this.priority++;
                    return  1;
                }
                return  0;
            }
        });
        this.priority = priority;
    }
    @Override
    public void setSynchronous(boolean aIsSynchronous) {
        // The flag is stored in outputEnabled and passed on to each sub-handler's setSynchronous.
        outputEnabled = aIsSynchronous;
        MapUtils.forEach(handlerMap, outputEnabled, new MapUtils.IMapToDo<Integer, IHandler, Boolean>() {
            @Override
            public int apply(Integer key, IHandler handler, Boolean params) {
                if (handler != null) {
                    handler.setSynchronous(outputEnabled);
                    return  1;
                }
                return  0;
            }
        });
    }

}
