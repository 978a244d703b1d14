/*
 * Receives stream frames through onDataArrived and copies each AudioFrame's bytes into a pooled
 * buffer, which is queued on the inherited pendingQueue for the base AudioRecorder. stop sets
 * paused before the base stop, so later frames are logged and ignored, and onBeforeStart has
 * nothing to set up.
 */
package com.tencent.common.recorder;

import com.tencent.base.LogUtils;
import com.tencent.common.recorder.audio.AudioRecorder;
import com.tencent.common.recorder.audio.BytePool;
import com.tencent.data.AudioFrame;
import com.tencent.ilive.opensdk.coreinterface.ICoreFrame;
import com.tencent.ilive.opensdk.coreinterface.IStreamPacket;
import com.tencent.interfaces.IRecorder;

/**
 * 调用SDK 获取当前语音数据的对象
 **/

public class RtmpAudioRecorder extends AudioRecorder implements IStreamPacket{
    public RtmpAudioRecorder(MediaMuxerDeleget deleget, IRecorder.RecorderType module) {
        super(deleget, module);
    }

    @Override
    public void stop() {
        paused.set(true);
        super.stop();
    }

    @Override
    public boolean onDataArrived(ICoreFrame iCoreFrame) {
        if (!paused.get()) {
            if (iCoreFrame instanceof AudioFrame) {
                AudioFrame audioFrame = (AudioFrame) iCoreFrame;
                BytePool.Data d = bytePool.acquire();
                // The buffer is replaced with one of exactly audioFrame.size bytes when it is
                // smaller, and d.length records the valid bytes.
                if (d.buffer.length < audioFrame.size)//if data is larger than current buffer, extend current buffer
                {
                    d.buffer = new byte[audioFrame.size];
                }
                if (feedTimer != null) {
                    feedTimer.cancel();
                    feedTimer = null;
                }

                // The byte array is used first; the byteBuffer path is taken only when data is
                // null.
                if (audioFrame.data != null) {
                    System.arraycopy(audioFrame.data, 0, d.buffer, 0, audioFrame.size);
                    d.length = audioFrame.size;
                    synchronized (pendingQueue) {
                        pendingQueue.offer(d);
                    }
                    LogUtils.getLogger().info("MediaSdk|RtmpVoiceRecorder", "onDataArrived:: offer data to queue, dataSize: " + d.length);
                } else if (audioFrame.byteBuffer != null) {
                    // Rewinds so the read starts at the beginning whatever was read before, then
                    // get copies audioFrame.size bytes into the pooled buffer.
                    audioFrame.byteBuffer.position(0);
                    audioFrame.byteBuffer.get(d.buffer, 0, audioFrame.size);
                    d.length = audioFrame.size;

                    synchronized (pendingQueue) {
                        pendingQueue.offer(d);
                    }
                    LogUtils.getLogger().info("MediaSdk|RtmpVoiceRecorder", "onDataArrived:: offer data to queue, dataSize: " + d.length);
                }
            }
        } else {
            LogUtils.getLogger().warn("MediaSdk|RtmpVoiceRecorder", "onDataArrived::voice record is quit!");
        }
        return false;
    }

    @Override
    public void onBeforeStart() {
    }
}
