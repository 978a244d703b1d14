/*
 * Keeps a growable list of fixed-size byte buffers that are marked in use when handed out and
 * cleared when returned, so frames reuse memory instead of allocating. acquire returns the first
 * free buffer or adds a new one. recycle frees only buffers that belong to this pool, and resetAll
 * frees all of them. acquire and recycle lock on the list itself.
 */
package com.tencent.common.recorder.audio;

import android.util.Log;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class BytePool {
    /**
     * Count of buffers created so far; it grows by one each time acquire finds none free.
     */
    public int allocated;
    public int bufferSize;
    public List<BytePool.Data> pool = new LinkedList<>();

    public BytePool(int allocated, int bufferSize) {
        this.allocated = allocated;
        this.bufferSize = bufferSize;
        synchronized(this.pool) {
            for(int i = 0; i < this.allocated; ++i) {
                this.pool.add(new BytePool.Data(bufferSize));
            }
        }

    }

    public void recycle(BytePool.Data data) {
        synchronized(this.pool) {
        try {
            int itemCount = this.pool.size();
            for(int i = 0; i < itemCount; ++i) {
                // Buffers are matched by identity, so a Data from another pool is left untouched.
                if (data == this.pool.get(i)) {
                    data.clear();
                    return;
                }
            }
        } catch (Exception e) {
            Log.e("BytePool", e.getMessage());
        }
        }
    }

    public BytePool.Data acquire() {
        synchronized(this.pool) {
        int itemCount = this.pool.size();

        for(int i = 0; i < itemCount; ++i) {
            BytePool.Data data = this.pool.get(i);
            if (!data.inUse) {
                data.inUse = true;
                return data;
            }
        }

        BytePool.Data data = new BytePool.Data(this.bufferSize);
        data.inUse = true;
        // This uses the same monitor as the outer block, so the nested lock is reentrant and does
        // not wait.
        synchronized(this.pool) {
            this.pool.add(data);
            ++this.allocated;
            return data;
        }
        }
    }

    public void resetAll() {
        int itemCount = this.pool.size();
        for(int i = 0; i < itemCount; ++i) {
            this.pool.get(i).clear();
        }
    }

    public class Data {
        public byte[] buffer;
        public boolean inUse;
        public int length;

        public Data(int bufferSize) {
            this.buffer = new byte[bufferSize];
            this.inUse = false;
            this.length = 0;
        }

        public void clear() {
            Arrays.fill(this.buffer, (byte)0);
            this.length = 0;
            this.inUse = false;
        }
    }
}
