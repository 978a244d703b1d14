/*
 * Collects audio chunks for the base AudioRecorder's pendingQueue and picks the source by
 * recorderType. OffLine mode pulls data from the AudioCapture singleton through onDataCaptured.
 * Upload and Download register one AVAudioCtrl callback for type 2 or 4. UpDownLoad registers
 * types 0 and 4 and sends both through onAudioDataMix, which pairs one chunk of each type and sums
 * them sample by sample. onBeforeStart sets up the source, and stop tears it down after setting
 * paused, so chunks that still arrive are logged and dropped.
 */
package com.tencent.common.recorder;

import com.tencent.av.sdk.AVAudioCtrl;
import com.tencent.av.sdk.AVUILoopProxy;
import com.tencent.base.LogUtils;
import com.tencent.common.recorder.audio.AudioCapture;
import com.tencent.common.recorder.audio.AudioRecorder;
import com.tencent.common.recorder.audio.BytePool;
import com.tencent.impl.AVContextModel;
import com.tencent.interfaces.IRecorder;

import java.nio.ByteOrder;
import java.util.LinkedList;

/**
 * 调用SDK 获取当前语音数据的对象
 **/

public class OpenSdkAudioRecorder extends AudioRecorder implements AudioCapture.AudioDataListener {
    /**
     * opensdk 音频采集
     */
    public AudioCapture audioCapture = null;

    /**
     * Shared by every registered type. It returns 1 for a null frame and 0 otherwise, including
     * for types it ignores.
     */
    public AVAudioCtrl.RegistAudioDataCompleteCallback audioDataCallback = new AVAudioCtrl.RegistAudioDataCompleteCallback() {
        @Override
        public int onComplete(AVAudioCtrl.AudioFrame audioFrame, int channelID) {
            if (audioFrame == null) {
                return 1;
            }
            // only the source types registered in setAudioDataCallback are handled
            if (channelID == 2 ||
                    channelID == 4 ||
                    channelID == 0) {
                // UpDownLoad needs both streams merged, so chunks go to the mixer with their type
                // instead of straight to the queue.
                if (recorderType == IRecorder.RecorderType.UpDownLoad) {
                    onAudioDataMix(audioFrame.data, channelID);
                } else {
                    onDataCaptured(audioFrame.data);
                }
            }
            return 0;
        }
    };

    /**
     * 音频需要混音队列
     */
    public LinkedList<BytePool.Data> pendingUploadData = new LinkedList<>();

    /**
     * Holds type 4 chunks waiting for a type 0 chunk in pendingUploadData; the two lists are
     * consumed head to head.
     */
    public LinkedList<BytePool.Data> pendingDownloadData = new LinkedList<>();


    public OpenSdkAudioRecorder(MediaMuxerDeleget deleget, IRecorder.RecorderType module) {
        super(deleget, module);
        audioCapture = AudioCapture.getInstance();
    }

    @Override
    public void onBeforeStart() {
        switch (recorderType) {
            case OffLine:
                //离线录制
                if (audioCapture.isCaptureStarted()) {
                    // AudioCapture is a shared singleton, so a capture left running is stopped
                    // before this recorder attaches its listener and restarts it.
                    audioCapture.stopCapture();
                }
                audioCapture.setDataListener(this);
                audioCapture.startCapture();
                break;
            case Upload:
                setAudioDataCallback(2, audioDataCallback);
                break;
            case Download:
                setAudioDataCallback(4, audioDataCallback);
                break;
            case UpDownLoad:
                // Leftover chunks from an earlier run are dropped so pairing starts aligned.
                pendingUploadData.clear();
                pendingDownloadData.clear();
                setAudioDataCallback(0, audioDataCallback);
                setAudioDataCallback(4, audioDataCallback);
                break;
            default:
                break;
        }
    }

    @Override
    public void stop() {
        // Set before the sources are torn down. Unregistration is posted to the main looper and
        // runs later, so callbacks arriving meanwhile see paused and drop their data.
        paused.set(true);
        switch (recorderType) {
            case OffLine:
                //离线录制
                audioCapture.stopCapture();
                break;
            case Upload:
                setAudioDataCallback(2, null);
                break;
            case Download:
                setAudioDataCallback(4, null);
                break;
            case UpDownLoad:
                setAudioDataCallback(0, null);
                setAudioDataCallback(4, null);
                break;
            default:
                break;
        }
        // The base stop runs last, after the sources are detached.
        super.stop();
    }

    /**
     * Runs on the main looper and only logs a warning if the AV context or its audio control is
     * missing. The callback argument only chooses the action: non-null registers the
     * audioDataCallback field for the type, and null unregisters the type.
     */
    public void setAudioDataCallback(final int type, final AVAudioCtrl.RegistAudioDataCompleteCallback callback) {
        AVUILoopProxy.postTaskToMainLooper(new Runnable() {
            @Override
            public void run() {
                if (AVContextModel.getInstance().getAVContext() != null && AVContextModel.getInstance().getAVContext().getAudioCtrl() != null) {
                    if (callback != null) {
                        AVContextModel.getInstance().getAVContext().getAudioCtrl()
                                .registAudioDataCallback(type, audioDataCallback);
                    } else {
                        AVContextModel.getInstance().getAVContext().getAudioCtrl().unregistAudioDataCallback(type);
                    }
                } else {
                    LogUtils.getLogger().warn("AudioRecorder|AVVoiceRecorder", "registerAudioDataCallback | AudioCtrl is null. type = " + type);
                }
            }
        });
    }


    /**
     * 获取音频数据回调
     *
     * @param data
     */
    @Override
    public void onDataCaptured(byte[] data) {
        if (!paused.get()) {
            // Pool buffers can be larger than the chunk, so d.length records the valid byte count.
            // A buffer that is too small is replaced by one of exactly data.length bytes.
            BytePool.Data d = bytePool.acquire();

            if (d.buffer.length < data.length)//if data is larger than current buffer, extend current buffer
            {
                d.buffer = new byte[data.length];
            }
            // Any pending feedTimer from the base class is cancelled and cleared whenever a chunk
            // arrives.
            if (feedTimer != null) {
                feedTimer.cancel();
                feedTimer = null;
            }
            System.arraycopy(data, 0, d.buffer, 0, data.length);
            d.length = data.length;
            // pendingQueue is shared with the base class, so offers are made under its lock.
            synchronized (pendingQueue) {
                pendingQueue.offer(d);
            }
            LogUtils.getLogger().info("AudioRecorder|AVVoiceRecorder", "onAudioCallback:: offer data to queue, dataSize: " + d.length);
        } else {
            LogUtils.getLogger().warn("AudioRecorder|AVVoiceRecorder", "onAudioCallback::voice record is quit!");
        }
    }

    public void onAudioDataMix(byte[] data, int channelID) {
        if (!paused.get()) {
            BytePool.Data d = bytePool.acquire();

            if (d.buffer.length < data.length)//if data is larger than current buffer, extend current buffer
            {
                d.buffer = new byte[data.length];
            }
            if (feedTimer != null) {
                feedTimer.cancel();
                feedTimer = null;
            }
            System.arraycopy(data, 0, d.buffer, 0, data.length);
            d.length = data.length;
            if (channelID == 0) {
                pendingUploadData.add(d);
            } else if (channelID == 4) {
                pendingDownloadData.add(d);
            }
            // A mix happens only when both lists have a head; otherwise the chunk waits for its
            // partner of the other type.
            if (pendingUploadData.size() > 0 && pendingDownloadData.size() > 0) {
                //取
                BytePool.Data upData = pendingUploadData.get(0);
                BytePool.Data downData = pendingDownloadData.get(0);

                // The smaller valid length bounds the mix. For example, 3840 and 4096 give 3840
                // bytes, which is 1920 16-bit samples.
                int dataSize = (upData.length < downData.length ? upData.length : downData.length);
                byte[] upSrc = new byte[2];
                byte[] downSrc = new byte[2];
                // Steps two bytes per 16-bit sample. The i + 1 bound skips a trailing odd byte, so
                // with dataSize 5 only bytes 0 to 3 are mixed.
                for (int i = 0; i < dataSize && i + 1 < dataSize; i += 2) {
                    upSrc[0] = upData.buffer[i];
                    upSrc[1] = upData.buffer[i + 1];
                    downSrc[0] = downData.buffer[i];
                    downSrc[1] = downData.buffer[i + 1];


                    // Byte order follows the platform's native order. For example, little-endian
                    // bytes 0x10, 0x00 read as 16, and samples 30000 plus 10000 clamp to 32767.
                    short upSample = bytesToShort(upSrc, (ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN));
                    short downSample = bytesToShort(downSrc, (ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN));
                    // The sum is clamped to the 16-bit range, and the result overwrites the upload
                    // buffer in place.
                    short mixedSample = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, upSample + downSample));

                    byte[] mixedData = shortToBytes(mixedSample, (ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN));
                    upData.buffer[i] = mixedData[0];
                    upData.buffer[i + 1] = mixedData[1];
                }

                // The queued chunk carries only the mixed prefix; any longer tail of the upload
                // chunk is cut off.
                upData.length = dataSize;

                LogUtils.getLogger().info("AudioRecorder|AVVoiceRecorder", "onAudioDataMixCallback:: offer mix data to queue, dataSize: " + dataSize);
                synchronized (pendingQueue) {
                    pendingQueue.offer(upData);
                }

                // Both heads are removed after the mix, so each chunk is used once and the two
                // lists advance in step.
                if (pendingUploadData.size() > 0) {
                    pendingUploadData.remove(0);
                }
                if (pendingDownloadData.size() > 0) {
                    pendingDownloadData.remove(0);
                }
            }
        } else {
            LogUtils.getLogger().warn("AudioRecorder|AVVoiceRecorder", "onAudioDataMixCallback::voice record is quit!");
        }
    }

    /**
     * Builds the value by shifting in one byte at a time and masks each byte with 0xff to stop
     * sign extension. Big-endian reads bytes[0] first, so {0x01, 0x02} gives 0x0102 = 258;
     * little-endian reads from the end and gives 0x0201 = 513. Arrays longer than two bytes are
     * rejected, and shorter ones give a smaller value.
     */
    public short bytesToShort(byte[] bytes, boolean bigEndian) {
        if (bytes == null)
            throw new IllegalArgumentException("byte array is null!");
        if (bytes.length > 2)
            throw new IllegalArgumentException("byte array size > 2 !");
        short r = 0;

        if (bigEndian) {
            for (int i = 0; i < bytes.length; i++) {
                r <<= 8;
                r |= (bytes[i] & 0x00ff);
            }
        } else {
            for (int i = bytes.length - 1; i >= 0; i--) {
                r <<= 8;
                r |= (bytes[i] & 0x00ff);
            }
        }

        return r;
    }


    /**
     * Reverses bytesToShort by taking the low byte eight bits at a time. It fills from the end for
     * big-endian and from the start otherwise, so 258 in big-endian gives {0x01, 0x02}.
     */
    public byte[] shortToBytes(short n, boolean bigEndian) {
        byte[] b = new byte[2];
        if (bigEndian) {
            for (int i = b.length - 1; i >= 0; i--) {
                b[i] = (byte) (n & 0xff);
                n >>= 8;
            }
        } else {
            for (int i = 0; i < b.length; i++) {
                b[i] = (byte) (n & 0xff);
                n >>= 8;
            }
        }
        return b;
    }
}
