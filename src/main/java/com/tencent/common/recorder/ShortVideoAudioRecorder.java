/*
 * Feeds PCM audio frames from the core SDK into an AAC encoder whose lifecycle AudioRecorder
 * manages. onDataArrived copies each frame into a pooled buffer and queues it. feedInput, called
 * with a free encoder input index, takes one queued buffer, queues it to the codec with a
 * timestamp relative to baseTimeUs, and recycles it. stop marks the recorder paused so that later
 * frames are refused.
 */
package com.tencent.common.recorder;

import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.tencent.base.LogUtils;
import com.tencent.common.recorder.audio.AudioRecorder;
import com.tencent.common.recorder.audio.BytePool;
import com.tencent.data.AudioFrame;
import com.tencent.ilive.opensdk.coreinterface.ICoreFrame;
import com.tencent.interfaces.IRecorder;
import com.tencent.utils.ColorSpaceUtils;

import java.nio.ByteBuffer;

public class ShortVideoAudioRecorder extends AudioRecorder {

    private static final String TAG = "MediaSdk|ShortVideoVoiceRecorder";

    /**
     * Start time in ColorSpaceUtils.currentTimeMillis units; input timestamps are the elapsed
     * value multiplied by 1000.
     */
    public long baseTimeUs;


    public ShortVideoAudioRecorder(MediaMuxerDeleget muxerDeleget, IRecorder.RecorderType type) {
        super(muxerDeleget, type);
    }
    /**
     * Refuses frames while paused. Otherwise it takes a pool buffer, growing it if the frame is
     * larger, and cancels feedTimer once data arrives. It copies from the frame's array or, if
     * that is null, from its byteBuffer read from position 0. It always returns false.
     */
    public boolean onDataArrived(ICoreFrame audioFrame) {
        if(paused.get()){
            LogUtils.getLogger().error(TAG, "onDataArrived::voice record is quit!");
            return false;
        }
        if(audioFrame instanceof AudioFrame) {
            AudioFrame frame = (AudioFrame)audioFrame;
            BytePool.Data obj = bytePool.acquire();
            if(obj.buffer.length < frame.size){
                obj.buffer = new byte[frame.size];
            }

            if(feedTimer != null) {
                feedTimer.cancel();
                feedTimer = null;
            }

            if(frame.data != null) {
                System.arraycopy(frame.data, 0, obj.buffer, 0, frame.size);
                obj.length = frame.size;
                // feedInput polls this same queue, so both sides lock on it.
                synchronized(this.pendingQueue) {
                    pendingQueue.offer(obj);
                }
                LogUtils.getLogger().debug(TAG, "onDataArrived:: offer data to queue, dataSize: " + obj.length);
            }else if(frame.byteBuffer != null){
                frame.byteBuffer.position(0);
                frame.byteBuffer.get(obj.buffer, 0, frame.size);
                obj.length = frame.size;
                synchronized(this.pendingQueue) {
                    pendingQueue.offer(obj);
                }
                LogUtils.getLogger().debug(TAG, "onDataArrived:: offer data to queue, dataSize: " + obj.length);
            }
        }
        return false;
    }

    @Override
    public MediaFormat createFormat() {

        MediaCodecInfo mediaCodecInfo = findEncoderByMime(MediaFormat.MIMETYPE_AUDIO_AAC);

        if (mediaCodecInfo == null) {
            return null;
        }

        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1);
        // 这里要设置音频的profile
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        //音频格式
        format.setInteger(MediaFormat.KEY_PCM_ENCODING, AudioFormat.ENCODING_PCM_16BIT);
        //单声道
        format.setInteger(MediaFormat.KEY_CHANNEL_MASK, AudioFormat.CHANNEL_IN_MONO);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 64000);

        return format;
    }
    @Override
    public void onBeforeStart() {
        // Sets the timestamp origin for feedInput just before encoding starts.
        baseTimeUs = -1;
        baseTimeUs = ColorSpaceUtils.getInstance().currentTimeMillis();
    }

    @Override
    public void stop()
    {
        // Set before the base stop so that onDataArrived rejects frames arriving during shutdown.
        paused.set(true);
        super.stop();
    }

    @Override
    public void feedInput(MediaCodec encoder, int index) {
        try{
            ByteBuffer buffer = encoder.getInputBuffer(index);
            BytePool.Data obj = null;
            // With an empty queue, obj stays null and a zero-length input is still queued with the
            // current timestamp.
            if (pendingQueue.size() > 0)
            {
                synchronized(this.pendingQueue)
                {
                    obj = pendingQueue.poll();

                }

                if(obj != null && obj.length > 0) {
                    buffer.clear();
                    buffer.put(obj.buffer, 0, obj.length);
                }
            }

            // Fallback origin for when onBeforeStart has not set one.
            if(baseTimeUs == -1)
            {
                baseTimeUs = ColorSpaceUtils.getInstance().currentTimeMillis();
            }

            // Elapsed milliseconds times 1000; a chunk 500 ms after start is stamped 500,000
            // microseconds.
            encoder.queueInputBuffer(index, 0, obj != null && obj.length > 0 ? obj.length : 0, 1000 * (ColorSpaceUtils.getInstance().currentTimeMillis() - baseTimeUs), 0);
            if(obj != null) {
                // The data is already copied into the codec buffer, so the pool buffer can be
                // reused.
                bytePool.recycle(obj);
            }
        }catch (IllegalStateException e) {
            LogUtils.getLogger().error(TAG, e.getMessage());
        }
    }
}
