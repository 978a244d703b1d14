/*
 * A stage that turns each incoming buffer into an output buffer through processBuffer and forwards
 * the result with output. The output buffer comes from obtainBuffer: the cached buffer when the
 * next handler is synchronous, else the queue, else a new one. A failed buffer goes back to the
 * queue when it is marked sendToQueue. The queue is cancelled and cleared on stop and released and
 * dropped on release.
 */
package com.tencent.avflow.core.handler;

import com.tencent.avflow.core.dataitem.AVBuffer;
import com.tencent.avflow.core.queue.QueueBase;
import com.tencent.avflow.data.IRecycle;
import com.tencent.avflow.data.RecycleMap;
import com.tencent.avflow.logutils.LogWrapper;

public abstract class ProductorHandler<T extends AVBuffer> extends IHandler {

    /**
     * Optional pool. When null, obtainBuffer creates new buffers and neither failures nor recycles
     * return anything.
     */
    public QueueBase<T> queue;
    

    @Override
    public int initHandler(IParams param) {
        return 0;
    }


    /**
     * 生产一个数据buffer，这里这个buffer是前一个module产生的数据
     *
     * @param tBuffer 原始输入数据
     * @return 错误码
     */
    public int produce(T tBuffer) {
        int ret = 0;
        if (getInterceptor() != null) {
            // A non-zero onPrepare result aborts before any buffer is obtained and is returned to
            // the caller.
            ret = getInterceptor().onPrepare(this, tBuffer);
            if (ret != 0) {
                return ret;
            }
        }
        if (nextHandler != null) {
            //下一个handler同步时会复用cachedBuffer，先重置
            if ((nextHandler != null && nextHandler.isSynchronous()) && cachedBuffer != tBuffer) {
                cachedBuffer.reset();
            }
            //取一个用于输出的buffer
            T newBuffer = (T) obtainBuffer(queue);

            //把两枚buffer丢进去
            ret = processBuffer(tBuffer, newBuffer);//真正处理
            // Only a 0 from processBuffer forwards the new buffer. Any other code keeps it here.
            if (ret == 0) {
                if (newBuffer.pts == 0) {
                    //时间戳为0时打印日志
                    LogWrapper.debug("XXXX", "nPts=" + newBuffer.pts);
                }
                //处理成功，输出到下一个handler
                output(newBuffer);

            } else {
                // Code 1 means a normal drop; other failure codes are recorded with the new
                // buffer's pts.
                if (ret != 1) {
                    //ret=1是正常丢弃，不记入黑盒
                    if (blackBox != null && blackBox.isEnabled()) {
                        blackBox.recordProduceError(tag, outputEnabled, isLastHandler(), newBuffer.pts, ret);
                    }
                }

                //处理失败，这枚buffer可以回收了
                if (queue != null && newBuffer.sendToQueue) {
                    queue.recycle(newBuffer, tag);
                }
            }
        } else {//末端module，复用自己的cachedBuffer
            // At the tail, the result is written into cachedBuffer, but output is called with the
            // input buffer, which at the tail only passes through black-box logging and the
            // interceptor.
            if (cachedBuffer != tBuffer) {
                cachedBuffer.reset();
            }
            ret = processBuffer(tBuffer, (T) cachedBuffer);
            if(ret==0)
                output(tBuffer);
        }
        return ret;
    }

    /**
     * The default returns 0 without touching either buffer, so the obtained buffer is forwarded as
     * it is.
     */
    public int processBuffer( T tBuffer, T newBuffer) {
        return 0;
    }


    @Override
    public int releaseHandler() {
        if (queue != null) {
            queue.release();
            queue = null;
        }
        return 0;
    }

    @Override
    public int startHandler() {
        LogWrapper.debug(logTag, tag, " super startHandler ");
        return 0;
    }

    @Override
    public int stopHandler() {
        if (queue != null) {
            // Cancelling before clearing stops queue operations in progress before its contents
            // are dropped.
            queue.cancel();
            queue.clear();
        }
        return 0;
    }

    @Override
    public void onRecycleBuffer(AVBuffer tBuffer, int resultcode, IParams params) {
        // Only queued buffers are handled. The sign is the params text (for example
        // "tag:out()->onRecycleBuffer") or, without params, the next handler's tag or this one's.
        if (queue != null && tBuffer.sendToQueue) {
            String sign;
            if (params != null) {
                sign = params.toString();
            } else {
                sign = nextHandler != null ? nextHandler.getTag() : tag;
            }
            queue.recycle((T) tBuffer, sign);
            // Pooled params go back to RecycleMap only on this queue path; otherwise they are
            // kept.
            if (params != null && params instanceof IRecycle) {
                RecycleMap.recycle((IRecycle) params);
            }
        }
    }
}
