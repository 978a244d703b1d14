package com.tencent.avflow.core.dataitem;

/**
 * 基础对象模型
 */
public class BaseBuffer {

    public static int totalCount = 0;

    /**
     * index numbers every buffer ever created, starting at 1; it is not reused.
     */
    public BaseBuffer() {
        this.free = true;
        totalCount++;
        this.index = totalCount;
        this.createTime = System.currentTimeMillis();
    }

    public boolean free = true;
    public int index = 0;
    public int refCount = 0;
    public long createTime = 0;

    /**
     * Milliseconds since creation or the last reset, counted only while free; a buffer in use
     * reports 0.
     */
    public int getAge() {
        if (free) {
            return (int) (System.currentTimeMillis() - createTime);
        }
        return 0;
    }

    public boolean isFree() {
        return free;
    }

    public void release() {
        this.free = false;
    }

    public void retain() {
        refCount++;
    }

    public void reset() {
        refCount = 0;
        this.free = true;
        createTime = System.currentTimeMillis();
    }

    public int getRefCount() {
        return refCount;
    }

    /**
     * How many obtains this buffer has sat through in a pool since it was last handed out.
     */
    public int idleCount = 0;

    /**
     * Retained by someone, so a queue must not take it back yet.
     */
    public boolean isInUse() {
        return refCount > 0;
    }

    /**
     * Called when a queue hands the buffer out.
     */
    public void prepareForUse() {
        this.free = false;
        idleCount = 0;
    }

    public void updateAge() {
        idleCount++;
    }

    public int getBufferCount() {
        return idleCount;
    }


    /**
     * Like release, marks the buffer not free, and also clears the reference count.
     */
    public void recycle() {
        this.free = false;
        this.refCount = 0;
    }

    @Override
    public String toString() {
        return "BaseBuffer{" +
                "totalCount=" + totalCount +
                ", mIndex=" + index +
                ", mIsFree=" + free +
                '}';
    }
}
