/*
 * Captures PCM from the device with android.media.AudioRecord and pushes each read into the
 * handler chain as the producing stage. initHandler works out the frame size and the recorder
 * buffer size from PCMRecordParams, then calls initRecording, which builds the AudioRecord.
 * startHandler starts recording and registers, via addThread, a callback that reads one frame,
 * updates a peak level and hands the buffer to produce. stopHandler stops recording, and
 * releaseHandler releases the recorder and restores the audio mode. Without a recorder from
 * initRecording, startHandler and the callback only report errors.
 */
package com.tencent.avflow.helper.element;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.SystemClock;

import com.tencent.avflow.core.dataitem.AVBuffer;
import com.tencent.avflow.core.dataitem.KeyValuePair;
import com.tencent.avflow.core.dataitem.PEErrCode;
import com.tencent.avflow.core.handler.HandlerThread;
import com.tencent.avflow.core.handler.IHandler;
import com.tencent.avflow.core.handler.IParams;
import com.tencent.avflow.core.handler.ProductorHandler;
import com.tencent.avflow.logutils.LogWrapper;

public class PCMRecordElement<T extends AVBuffer> extends ProductorHandler {

    public static interface RECORDER_FAILED_REASON {
    }

    /**
     * Used by the control methods and by the reading callback; releaseHandler sets it to null.
     */
    public AudioRecord audioRecord = null;

    public PCMRecordParams recordParams;

    public AudioManager audioManager = null;

    /**
     * Last value from computeLevel, written after each successful read.
     */
    public int level = 0;

    public int readTimeoutMs = 1000;

    // -1 means the audio mode is left untouched
    public int audioMode = -1;

    public String manufacturer = "";
    public String brandVivo = "vivo";
    public String brandOppo = "oppo";
    public String brandBbk = "bbk";
    public String brandMeizu = "meizu";

    public int retryLimit = 10;

    public int timeoutMs = 15;
    /**
     * One frame long. Every read reuses this array, so the buffers handed downstream point at the
     * same array.
     */
    public byte[] readBuffer = null;
    /**
     * Bytes per read; stays 640 until initHandler recomputes it.
     */
    public int frameLength = 640;

    @Override
    public int releaseHandler() {
        logTransition("releaseHandler->record.release", "record=" + audioRecord);
        // The recorder is released first. The reset to MODE_NORMAL runs only if initRecording set
        // audioMode, because audioMode stays -1 otherwise.
        if (audioRecord != null) {
            audioRecord.release();
        }
        audioRecord = null;

        if (audioManager != null && audioMode != -1) {
            LogWrapper.debug(logTag, "audioManager.setMode->", AudioManager.MODE_NORMAL);
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager = null;
        }
        return super.releaseHandler();
    }

    @Override
    public int startHandler() {
        KeyValuePair.clear();
        KeyValuePair.put("record!=null", audioRecord != null);
        logMap("startHandler->startRecording", KeyValuePair.getValues());
        // A missing recorder or a failing startRecording is reported as fatal, but the reading
        // callback is still registered below.
        try {
            if (audioRecord != null) {
                audioRecord.startRecording();
            } else {
                LogWrapper.debug(logTag, "startRecording record=" + null);
                reportError(PEErrCode.fatalErrorCode, PEErrCode.recordStartExceptionCode, "start Failed",
                        new Exception("record=" + null));
            }
        } catch (Exception e) {
            reportError(PEErrCode.fatalErrorCode, PEErrCode.recordStartExceptionCode, "start Failed", e);
        }
        addThread("PCMRecordThread", new HandlerThread.RunFun() {
            @Override
            public int call(Object... params) {
                // The field is read once, so the null check and the read use the same reference
                // even if releaseHandler clears the field meanwhile.
                AudioRecord record = audioRecord;
                AVBuffer outputBuffer = cachedBuffer;
                if (record == null) {
                    reportError(PEErrCode.fatalErrorCode, PEErrCode.recordStartExceptionCode,
                            "PCMRecordThread start Failed",
                            new Exception("record=" + null));
                    return -1;
                }
                // Reads at most one frame. A short read gives a size below frameLength, which is
                // passed on as bufferSize.
                int size = record.read(readBuffer, 0, readBuffer.length);

                // On zero or a negative error code, the callback pauses 10 ms and returns 2
                // without producing anything.
                if (size <= 0) {
                    LogWrapper.warn(logTag, "record.read size <= 0 and Sleep 10 ms");
                    try {
                        Thread.sleep(10);
                    } catch (Exception e) {
                    }
                    return 2;
                }

                // The level is computed from the same bytes before they are handed on.
                level = computeLevel(readBuffer, size);
                outputBuffer.reset();
                // Monotonic clock converted to microseconds: nanoseconds / 1000.
                outputBuffer.pts = SystemClock.elapsedRealtimeNanos() / 1000;
                outputBuffer.bufferSize = size;
                // No copy is made: data points at readBuffer, which the next read overwrites.
                outputBuffer.data = readBuffer;
                outputBuffer.bufferOffset = 0;
                outputBuffer.bufferType = 1;

                return produce(outputBuffer);
            }
        });
        return super.startHandler();
    }

    @Override
    public int stopHandler() {
        logTransition("stopHandler->record.stop", "record=" + audioRecord);
        try {
            if (audioRecord != null) {
                audioRecord.stop();
            }
        } catch (Exception e) {
            // A stop failure is reported with promptErrorCode, not the fatal code used when
            // starting.
            reportError(PEErrCode.promptErrorCode, PEErrCode.runtimeExceptionCode,
                    tag + "->record.stop", e);
        }
        return super.stopHandler();
    }

    public final boolean initRecording() {
        logMessage("initRecording");
        // recordParams must carry a Context, because getSystemService is called on it directly.
        audioManager = (AudioManager) recordParams.getContext().getSystemService(Context.AUDIO_SERVICE);

        manufacturer = Build.MANUFACTURER;
        LogWrapper.debug(logTag, "device info = ", manufacturer);

        // Setting MODE_NORMAL means audioMode is no longer -1. The setMode below then runs
        // whenever audioManager exists, and releaseHandler will reset the mode.
        audioMode = AudioManager.MODE_NORMAL;

        LogWrapper.debug(logTag, "mMode = ", audioMode,
                " | audioSource = ", recordParams.getAudioSource(),
                " | recorderBufSize = ", recordParams.getRecorderBufSize(),
                " | readLength = ", frameLength);

        // A recorder from an earlier call is released before a new one is built.
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }

        // The current mode is read only for the log line.
        int mMode = AudioManager.MODE_NORMAL;
        if (audioManager != null) {
            mMode = audioManager.getMode();
        }

        LogWrapper.debug(logTag, "Record :startRecording | audio mode = ", mMode);


        if (audioManager != null && audioMode != -1) {
            LogWrapper.debug(logTag, "Record :initRecording --> SetMode ,mode = ", audioMode);
            audioManager.setMode(audioMode);
        }

        if (audioRecord == null) {
            LogWrapper.debug(logTag, "Record: new AudioRecord --> audioSource = " + this.recordParams.getAudioSource(),
                    " ,SAMPLE_RATE_IN_HZ =" + this.recordParams.getSampleRate(),
                    " ,CHANNEL_CONFIG = " + this.recordParams.getChannelConfig(),
                    " ,AUDIO_FORMAT =" + this.recordParams.getAudioFormat(),
                    " ,recorderInitBufSize = " + this.recordParams.getRecorderBufSize());
            try {
                logTransition("new AudioRecord", "RecordParams="+recordParams);
                audioRecord = new AudioRecord(this.recordParams.getAudioSource(),
                        this.recordParams.getSampleRate(), this.recordParams.getChannelConfig(),
                        this.recordParams.getAudioFormat(), this.recordParams.getRecorderBufSize());
            } catch (Exception e) {
                reportError(PEErrCode.fatalErrorCode, PEErrCode.recordCreateFailCode, "new AudioRecord", e);
                return false;
            }
        }
        // A recorder that was built but not initialised is reported as fatal, released and set to
        // null. The method still returns true, so the null field is what startHandler sees.
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            int status = audioRecord.getState();
            LogWrapper.warn(logTag, "Record State = ", status);
            reportError(PEErrCode.fatalErrorCode, PEErrCode.recordInitFailCode, "initRecording Failed",
                    new Exception("Not AudioRecord.STATE_INITIALIZED"));
            try {
                if (audioRecord != null) {
                    audioRecord.release();
                }
                audioRecord = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    @Override
    public int initHandler(IParams params) {
        logMessage("initHandler");
        if (params instanceof PCMRecordParams) {
            recordParams = (PCMRecordParams) params;
            // By default, 20 × 16000 × 1 × 2 / 1000 = 640 bytes per read.
            frameLength = PCMRecordParams.getFrameDurationMs(recordParams)
                    * recordParams.getSampleRate()
                    * recordParams.getChannelNum()
                    * recordParams.getBytesPerSample() / 1000;
            readBuffer = new byte[frameLength];


            // Only a recorderBufSize of -1 asks for sizing from the platform minimum; the default
            // of 20480 skips this block.
            if (recordParams.getRecorderBufSize() == -1) {
                int minBufferSize = AudioRecord.getMinBufferSize(recordParams.getSampleRate(),
                        recordParams.getChannelConfig(),
                        recordParams.getAudioFormat());

                // Error results are not scaled. For example, a minimum of 1280 with ratio 10 gives
                // 12800.
                if (minBufferSize != AudioRecord.ERROR_BAD_VALUE && minBufferSize != AudioRecord.ERROR) {
                    recordParams.setRecorderBufSize(minBufferSize * recordParams.getMinBufSizeRatio());
                }
                // A value still at -1 means the platform returned an error, so 20480 is used
                // instead.
                if (recordParams.getRecorderBufSize() == -1) {
                    recordParams.setRecorderBufSize(20480);
                }
            }


            // The boolean result is not checked; failures show up through reportError.
            initRecording();
        }
        return super.initHandler(params);
    }

    // Peak level (0-100) of 16-bit little-endian samples, recomputed every checkInterval calls
    public final int computeLevel(byte[] rawData, int length) {
        // Empty input returns 0 without advancing frameCounter or changing peakLevel.
        if (rawData == null || length == 0) {
            return 0;
        }
        frameCounter++;
        // Between checks the cached peakLevel is returned. With 20 ms frames and checkInterval 25,
        // the level is recomputed about every 500 ms when each read fills a frame.
        if (frameCounter >= checkInterval) {
            frameCounter = 0;
            peakLevel = 0;
            if (length > 0) {
                int maxpeek = 0;
                // Number of 2-byte samples; an odd trailing byte is ignored.
                int byteCount = length >> 1;
                for (int i = 0; i < byteCount; i++) {
                    try {
                        short tmp = readSample(rawData, (i << 1));
                        if (tmp > 0) {
                            maxpeek = tmp > maxpeek ? tmp : maxpeek;
                        } else {
                            maxpeek = (short) -tmp > maxpeek ? (short) -tmp : maxpeek;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
                // Scales the peak to 0-100 by dividing by 32768; a peak of 16384 gives 50.
                peakLevel = maxpeek * 100 / (1 << 15);
            } else {
                peakLevel = 0;
            }
        }
        return peakLevel;
    }

    public static short readSample(byte[] rawData, int offset) {
        // Low byte first, and the low byte is masked so it is not sign-extended. For example,
        // bytes 0x02, 0x01 give 0x0102 = 258.
        return (short) (((rawData[offset + 1] << 8)) | (rawData[offset + 0] & 0xff));
    }

    /**
     * State for computeLevel: calls since the last recomputation, the number of calls between
     * recomputations, and the cached result.
     */
    public int frameCounter = 0;
    public int checkInterval = 25;
    public int peakLevel = 0;

    @Override
    public int processBuffer(AVBuffer in, AVBuffer out) {
        super.processBuffer(in, out);
        if (in!=out){
            IHandler handler = nextHandler;
            // The second argument is true when there is no next handler or the next handler is not
            // synchronous.
            out.copyFrom(in, handler == null || !handler.isSynchronous());
            if (out.pts==0){
                LogWrapper.debug("XXXX", "nPts=" + out.pts);
            }
        }else{
            if (out.pts==0){
                LogWrapper.debug("XXXX", "nPts=" + out.pts);
            }
        }
        return 0;
    }

    /**
     * Recording settings. initHandler uses sampleRate, frameDurationMs, channelNum and
     * bytesPerSample for the frame size, and it may overwrite recorderBufSize.
     */
    public static class PCMRecordParams implements IParams {
        /**
         * 音频多媒体数据
         */
        public int sampleRate = 16000;

        /**
         * 声音参数
         */
        // 每个数据包的毫秒数
        public int frameDurationMs = 20;
        // 声道数
        public int channelNum = 1;
        // 每个采样字节
        public int bytesPerSample = 2;

        public int audioSource = MediaRecorder.AudioSource.DEFAULT;
        public Context context;

        /**
         * A value of -1 makes initHandler size the buffer as getMinBufferSize × minBufSizeRatio.
         */
        public int recorderBufSize = 20480;
        public int minBufSizeRatio = 10;

        public static int getFrameDurationMs(PCMRecordParams recordParams) {
            return recordParams.frameDurationMs;
        }


        public int getBytesPerSample() {
            return bytesPerSample;
        }

        public int getChannelConfig() {
            // Only 2 maps to stereo; any other count gives mono.
            return channelNum == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        }

        public int getChannelNum() {
            return channelNum;
        }

        public Context getContext() {
            return context;
        }

        public int getMinBufSizeRatio() {
            return minBufSizeRatio;
        }

        public int getAudioFormat() {
            // 1 selects 8-bit; any other value gives 16-bit.
            return bytesPerSample == 1 ? AudioFormat.ENCODING_PCM_8BIT
                    : AudioFormat.ENCODING_PCM_16BIT;
        }

        public int getRecorderBufSize() {
            return recorderBufSize;
        }

        public int getSampleRate() {
            return sampleRate;
        }

        @Override
        public String toString() {
            return "PCMRecordParams{" +
                    "sampleRate=" + sampleRate +
                    ", frameDurationInMs=" + frameDurationMs +
                    ", channelNum=" + channelNum +
                    ", bit2ByteNum=" + bytesPerSample +
                    ", audioSource=" + audioSource +
                    ", context=" + context +
                    ", recorderInitBufSize=" + recorderBufSize +
                    ", minBufSizeRatio=" + minBufSizeRatio +
                    '}';
        }

        public int getAudioSource() {
            return audioSource;
        }

        /**
         * Returns this so calls can be chained.
         */
        public PCMRecordParams setRecorderBufSize(int recorderBufSize) {
            this.recorderBufSize = recorderBufSize;
            return this;
        }
    }

}
