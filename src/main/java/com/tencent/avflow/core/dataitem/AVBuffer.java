/*
 * Holds one media sample, either as a byte array with an offset and length or as a ByteBuffer
 * described by a MediaCodec.BufferInfo, along with its pts, flags and format. initBuffer sizes the
 * array and wraps it in a ByteBuffer. copyFromByteBuffer moves a codec buffer's bytes into the
 * array. copyFrom either copies the bytes or shares the source's references. Every instance takes
 * a number from a static counter that all instances share.
 */
package com.tencent.avflow.core.dataitem;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * 数据对象
 */
public class AVBuffer extends BaseBuffer {
    /**
     * 引擎日志TAG
     */
    public String tag = "AVPE|" + AVBuffer.class.getSimpleName();

    /**
     * Shared by every AVBuffer and raised once per construction through incrementBufferCount.
     */
    public static int bufferCount = 0;

    public static void incrementBufferCount() {
        // At Integer.MAX_VALUE the counter goes back to 0 before the increment, so numbering
        // restarts at 1 instead of overflowing to a negative value.
        if (bufferCount >= Integer.MAX_VALUE) {
            bufferCount = 0;
        }
        bufferCount++;
    }

    public AVBuffer() {
        incrementBufferCount();
        this.bufferNo = bufferCount;
        Log.e(tag, "AVBuffer  Num:" + bufferCount + " new buffer mNo:" + bufferNo);
    }

    public MediaFormat mediaFormat = null;

    public void setMediaFormat(MediaFormat mediaFormat) {
        this.mediaFormat = mediaFormat;
    }

    /**
     * Returns 1 when it allocates a new array, because data was null or shorter than size, and 0
     * when it keeps the current array. Old contents are not carried over, and the array never
     * shrinks. Example: with a 100-byte array, size 200 allocates a fresh 200-byte array and
     * returns 1, while size 50 keeps the 100-byte array and returns 0.
     */
    public int ensureCapacity(int size) {
        if (null == data || data.length < size) {
            if (null != data) {
                data = null;
            }
            data = new byte[size];
            return 1;
        }
        return 0;
    }

    /**
     * bufferOffset and bufferSize mark the valid region inside data; copyFrom's deep copy reads
     * exactly that region.
     */
    public int bufferOffset;
    public byte[] data;
    public int bufferSize;
    public int bufferNo = 0;

    public long pts;
    /**
     * Holds MediaCodec flag bits, which isKeyFrame tests.
     */
    public int bufferType = 0;
    public boolean needsSync = false;
    public ByteBuffer byteBuffer = null;
    public MediaCodec.BufferInfo bufferInfo = null;
    public int bufferIndex = -1;

    public void setBufferIndex(int nBufferIndex) {
        bufferIndex = nBufferIndex;
    }

    /**
     * ConsumerHandler returns a buffer to its outQueue only when this flag is true.
     */
    public boolean sendToQueue = false;

    @Override
    public void reset() {
        // Keeps data, bufferInfo, mediaFormat, bufferIndex and needsSync. It only zeroes the
        // bookkeeping fields and rewinds byteBuffer to position 0.
        super.reset();
        bufferOffset = 0;
        bufferSize = 0;
        pts = 0;
        bufferType = 0;
        if (null != byteBuffer) {
            ((Buffer) byteBuffer).position(0);
        }
    }

    public boolean isKeyFrame() {
        return (bufferType & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
    }


    /**
     * Tries first to adopt the ByteBuffer's backing array with the offset from bufferInfo. array()
     * throws for direct or read-only buffers. The fallback then copies size bytes from offset into
     * data starting at index 0, so bufferOffset becomes 0.
     */
    public void copyFromByteBuffer() {
        try {
            data = byteBuffer.array();
            bufferSize = bufferInfo.size;
            bufferOffset = bufferInfo.offset;
            ((Buffer) byteBuffer).position(bufferInfo.offset);
        } catch (Exception e) {
            try {
                ((Buffer) byteBuffer).position(bufferInfo.offset);
                ((Buffer) byteBuffer).limit(bufferInfo.offset + bufferInfo.size);
                bufferSize = bufferInfo.size;
                bufferOffset = 0;
                ensureCapacity(bufferSize);
                byteBuffer.get(data, 0, bufferSize);
                ((Buffer) byteBuffer).position(bufferInfo.offset);
            } catch (Exception e1) {
                // A failure here is only logged, and bufferSize and data may already be changed.
                Log.e(tag, "copyToDataFromByteBuffer mByteBuffer get Exception:" + e1.getLocalizedMessage());
                e1.printStackTrace();
            }
        }
    }

    public MediaFormat getMediaFormat() {
        return mediaFormat;
    }

    public int getBufferNo() {
        return bufferNo;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AVBuffer{");
        sb.append(" no=" + bufferNo);
        sb.append(" index=" + bufferIndex);
        sb.append(" Pts=" + pts);
        sb.append(" Type=" + bufferType);
        sb.append(" IsKeyFrame=" + isKeyFrame());
        sb.append(" mData=" + ((null == data) ? "null" : "not null"));
        sb.append(" mBufferLen=" + bufferSize);
        sb.append(" mBufferOffset=" + bufferOffset);
        sb.append(" mByteBuffer=" + byteBuffer);
        if (null != bufferInfo) {
            sb.append(" mBufferInfo.size=" + bufferInfo.size);
            sb.append(" mBufferInfo.flags=" + bufferInfo.flags);
        }
        sb.append("}");
        return sb.toString();
    }

    /**
     * Returns -1 for a negative size and 2 for 100 MiB or more, without allocating in either case.
     * Otherwise it returns 0 and logs a warning from 5 MiB and an error from 10 MiB. The
     * ByteBuffer is re-wrapped only when ensureCapacity allocated a new array.
     */
    public int initBuffer(int aSize) {
        if (aSize < 0) {
            Log.e(tag, "initBuffer aSize:" + aSize);
            return -1;
        } else if (aSize >= 1024 * 1024 * 5) {
            Log.w(tag, "initBuffer aSize>=1M:" + aSize);
        }
        if (aSize >= 1024 * 1024 * 10) {
            Log.e(tag, "initBuffer aSize>=10M:" + aSize);
        }
        if (aSize >= 1024 * 1024 * 100) {
            Log.e(tag, "initBuffer aSize>=100M:" + aSize);
            return 2;
        }

        if (1 == ensureCapacity(aSize)) {
            this.byteBuffer = null;
            byteBuffer = ByteBuffer.wrap(data);
        }
        if (null == bufferInfo) {
            bufferInfo = new MediaCodec.BufferInfo();
        }
        // The size is the whole array length, not aSize. Example: with an existing 4096-byte
        // array, aSize 1000 still gives bufferInfo.size 4096.
        bufferInfo.set(0, data.length, pts, 0);
        ((Buffer) byteBuffer).position(0);
        return 0;
    }

    @Override
    public void release() {
        // Drops the array, so the next initBuffer allocates a new one.
        super.release();
        Log.e(tag, "AVBuffer  Num:" + bufferCount + " Release buffer No:" + bufferNo);
        data = null;
    }

    /**
     * Sizes the array and copies metadata only; copyFrom performs the byte copy afterwards.
     */
    public void copyWithData(AVBuffer aSourceBuffer) {
        initBuffer(aSourceBuffer.bufferSize);
        copyInfo(aSourceBuffer);
    }


    public void initAndCopyInfo(int aSize, AVBuffer aSourceBuffer) {
        initBuffer(aSize);
        copyInfo(aSourceBuffer);
    }

    public void copyInfo(AVBuffer aSourceBuffer) {
        this.pts = aSourceBuffer.pts;
        this.bufferType = aSourceBuffer.bufferType;
        this.needsSync = aSourceBuffer.needsSync;
        this.mediaFormat = aSourceBuffer.mediaFormat;
    }

    /**
     * With aWithData, the source's valid region is copied into this buffer's own array at offset
     * 0. Without it, data, byteBuffer and bufferInfo are shared, so writes through either buffer
     * show in both.
     */
    public void copyFrom(AVBuffer aSourceBuffer, boolean aWithData) {
        if (aWithData) {
            copyWithData(aSourceBuffer);
        } else {
            copyInfo(aSourceBuffer);
        }
        this.bufferSize = aSourceBuffer.bufferSize;
        if (aWithData) {
            this.bufferOffset = 0;
            System.arraycopy(aSourceBuffer.data, aSourceBuffer.bufferOffset, this.data, 0, this.bufferSize);
        } else {
            this.bufferOffset = aSourceBuffer.bufferOffset;
            this.data = aSourceBuffer.data;
            this.byteBuffer = aSourceBuffer.byteBuffer;
            this.bufferInfo = aSourceBuffer.bufferInfo;
        }
    }


}
