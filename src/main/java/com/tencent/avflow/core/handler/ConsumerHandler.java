/*
 * A pipeline stage that takes fed buffers and either queues them on inQueue for a worker thread or
 * consumes them on the caller's thread. With a next handler, consume obtains an output buffer from
 * outQueue, calls transform and outputs the result on 0. With no next handler, it transforms into
 * cachedBuffer and passes the input buffer on. Buffers flagged sendToQueue go back to outQueue
 * once they are no longer needed.
 */
package com.tencent.avflow.core.handler;

import com.tencent.avflow.core.dataitem.AVBuffer;
import com.tencent.avflow.core.queue.QueueBase;
import com.tencent.avflow.data.IRecycle;
import com.tencent.avflow.data.RecycleMap;
import com.tencent.avflow.logutils.LogWrapper;

/**
 * 消耗数据的处理单元
 */
public abstract class ConsumerHandler<T extends AVBuffer> extends IHandler {

    //数据输入队列
    public QueueBase<T> inQueue;
    //数据输出队列
    public QueueBase<T> outQueue;

    /**
     * This default writes nothing and returns 0. In consume, 0 means output produced, 1 means no
     * output without an error record, and any other value is recorded to blackBox.
     */
    public int transform(T bufferIn, T bufferOut) {
        return 0;
    }

    @Override
    public void onRecycleBuffer(AVBuffer mOutputBuffer2, int nResultState, IParams params) {
        if (null != outQueue) {
            if (mOutputBuffer2.sendToQueue) {
                String from = null;
                if(null!=params){
                    from = params.toString();
                }else if (nextHandler != null) {
                    from = nextHandler.getTag();
                }else {
                    from = this.tag;
                }

                outQueue.recycle((T) mOutputBuffer2,
                        from);
                if (null != params && params instanceof IRecycle) {
                    RecycleMap.recycle((IRecycle) params);
                }
            }
        }
    }

    @Override
    public int initHandler(IParams params) {
        LogWrapper.info(logTag, " suer.initHandler ");
        return 0;
    }

    public int consume(T inBuffer) {
        // A non-zero interceptor result is returned as is, and transform and output are skipped.
        if (null != getInterceptor()) {
            int interceptRet = getInterceptor().onPrepare(this, inBuffer);
            if (interceptRet != 0) {
                return interceptRet;
            }
        }

        int consumeResult = 0;
        if (null != nextHandler) {
            // Resetting cachedBuffer when it is the input itself would clear its pts and size
            // before transform reads them.
            if (null != nextHandler && nextHandler.isSynchronous()) {
                if(cachedBuffer!=inBuffer){
                    //这里相同的引用不需reset
                    cachedBuffer.reset();
                }
            }
            AVBuffer outBuffer = obtainBuffer(this.outQueue);
            consumeResult = transform(inBuffer, (T) outBuffer);
            if (consumeResult == 0) {

                this.output((T) outBuffer);
            } else {
                if (consumeResult != 1) {
                    //记录从不产生输出的节点
                    if (null != blackBox && blackBox.isEnabled()) {
                        blackBox.recordProduceError(tag, outputEnabled,
                                isLastHandler(),
                                outBuffer.pts,
                                consumeResult);
                    }
                }
                // An output buffer that was not sent on goes back to outQueue.
                if (null != outQueue) {
                    if (outBuffer.sendToQueue) {
                        outQueue.recycle((T) outBuffer,
                                tag + "->onConsumerRun"
                        );
                    }
                }
            }
        } else {

            // Here the input, not cachedBuffer, is passed to output, whatever transform returned.
            if(cachedBuffer!=inBuffer){
                cachedBuffer.reset();
            }
            consumeResult = transform(inBuffer, (T) cachedBuffer);
            this.output(inBuffer);
        }
        return consumeResult;
    }

    @Override
    public int stopHandler() {
        LogWrapper.info(logTag, " suer.stopHandler ");

        // Both queues are cancelled and emptied but kept, while releaseHandler releases them and
        // sets them to null.
        if (inQueue != null) {
            inQueue.cancel();
            inQueue.clear();
        }
        if (outQueue != null) {
            outQueue.cancel();
            outQueue.clear();
        }
        return 0;
    }

    @Override
    public int startHandler() {
        LogWrapper.error(logTag, this.tag, " super startHandler ");
        if (inQueue != null) {
            // A worker starts only when inQueue exists at start time; otherwise feed2 consumes
            // each buffer on the calling thread.
            addThread("ConsumerThread", new HandlerThread.RunFun() {
                @Override
                public int call(Object... params) {
                    try {
                        // Returning -1 makes HandlerThread leave its loop once releaseHandler has
                        // cleared the queue.
                        if (inQueue == null) {
                            LogWrapper.error(logTag, Thread.currentThread().getName() + "  mInQueue==null return -1");
                            return -1;
                        }
                        // 检测一下，下一个节点能否接收数据
                        boolean canEnQueue = checkQueueOut();
                        int nResultState = 0;
                        // When checkQueueOut is false, nothing is taken; the thread yields and
                        // returns 0 so the loop tries again. By default checkQueueOut always
                        // returns true.
                        if (canEnQueue) {
                            T msg = inQueue.take();
                            if (null != msg) {
                                nResultState = consume(msg);
                                if (null != recycleBufferListener) {
                                    // Passes the input buffer to the listener with a StringParams
                                    // from RecycleMap that names this thread as the origin.
                                    recycleBufferListener.onRecycleBuffer(msg, nResultState, RecycleMap.obtain(StringParams.class).setText(tag + "->ConsumerThread"));
                                }
                            } else {
                                LogWrapper.error(logTag, Thread.currentThread().getName() + " mInQueue.out()->nFrameBuffer ==null return RET_GONEXT");

                            }
                        } else {
                            LogWrapper.error(logTag, Thread.currentThread().getName() + " checkQueueOut false Thread.yield");
                            Thread.yield();
                        }
                        return nResultState;
                    } catch (Exception e) {
                        LogWrapper.error(logTag, Thread.currentThread().getName() + " :   run Exception:" + e.getLocalizedMessage());
                        // HandlerThread stops only on -1, so after an exception here the loop
                        // keeps running.
                        return 3;
                    }
                }
            });
        }
        return 0;
    }

    public boolean checkQueueOut() {
        return true;
    }


    @Override
    public int releaseHandler() {
        LogWrapper.info(logTag, " suer.releaseHandler ");
        if (inQueue != null) {
            inQueue.release();
            inQueue = null;
        }
        if (outQueue != null) {
            outQueue.release();
            outQueue = null;
        }
        return 0;
    }

    /**
     * Runs only when super.feed2 returns 0. With an input queue, the buffer is consumed later on
     * ConsumerThread; without one, it is consumed on the calling thread.
     */
    @Override
    public int feed2(AVBuffer buffer) {
        int resultState = super.feed2((T) buffer);
        //拦截器——拦截未命中节点
        if (resultState == 0) {
            if (null != inQueue) {
                inQueue.enqueue((T) buffer);
                resultState = 0;
            } else {
                resultState = consume((T) buffer);
                if (null != recycleBufferListener) {
                    // Null params make onRecycleBuffer label the origin with the next handler's
                    // tag or this handler's own tag.
                    recycleBufferListener.onRecycleBuffer(buffer, resultState, null);
                }
            }
        }
        return resultState;
    }

}
