/*
 * Records PCM audio from an AudioRecord on a background thread and hands each chunk it reads to a
 * registered AudioDataListener. One shared instance comes from getInstance. startCapture or
 * doStartCapture builds the AudioRecord, starts recording and launches the capture thread.
 * stopCapture signals that thread through the volatile stopRequested flag, waits for it, then
 * stops and releases the recorder. captureStarted guards both paths, so a second start, or a stop
 * without a start, only logs an error.
 */
package com.tencent.common.recorder.audio;

import android.media.AudioRecord;
import android.os.SystemClock;
import android.util.Log;

import com.tencent.base.LogUtils;

import java.util.Arrays;

public class AudioCapture {
    public static AudioCapture instance;
    public AudioRecord audioRecord;
    /**
     * Becomes true only after the capture thread has been started, and becomes false again at the
     * end of stopCapture.
     */
    public boolean captureStarted = false;
    public Thread captureThread;
    /**
     * The capture thread reads this on each loop pass; volatile makes the write from stopCapture
     * visible to that thread.
     */
    public volatile boolean stopRequested = false;
    /**
     * Invoked from the capture thread, not from the thread that set it.
     */
    public AudioDataListener dataListener = null;

    /**
     * Creates the instance on first use; the second null check inside the class lock means only
     * the first thread to take the lock constructs it.
     */
    public static AudioCapture getInstance() {
        if (instance == null) {
            synchronized (AudioCapture.class) {
                if (instance == null) {
                    instance = new AudioCapture();
                }
            }

        }
        return instance;
    }

    public void setDataListener(AudioDataListener listener) {
        this.dataListener = listener;
    }

    public boolean isCaptureStarted() {
        return this.captureStarted;
    }

    public boolean startCapture() {
        // The fixed values go straight to AudioRecord; if the device rejects the combination, this
        // returns false.
        return doStartCapture(1, 44100, 12, 2);
    }

    public final boolean doStartCapture(int audioSource, int sampleRateInHz, int channelConfig, int audioFormat) {
        if (this.captureStarted) {
            LogUtils.getLogger().error("MediaSdk|AudioCapture", "doStartCapture Capture already started !");
            return false;
        }
        // ERROR_BAD_VALUE and ERROR are returned for a rate, channel and format mix the device rejects.
        int minBufferSize = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        if (minBufferSize == AudioRecord.ERROR_BAD_VALUE || minBufferSize == AudioRecord.ERROR) {
            LogUtils.getLogger().error("MediaSdk|AudioCapture", "doStartCapture Invalid parameter !");
            return false;
        } else {
            LogUtils.getLogger().info("MediaSdk|AudioCapture", "doStartCapture getMinBufferSize = " + minBufferSize + " bytes !");
            // The internal buffer is twice the reported minimum, for example a reported 4096 bytes
            // gives 8192.
            this.audioRecord = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, minBufferSize * 2);
            // When uninitialized, nothing is started and captureStarted
            // stays false.
            if (this.audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
                LogUtils.getLogger().error("MediaSdk|AudioCapture", "doStartCapture AudioRecord initialize fail !");
                this.audioRecord.release();
                return false;
            } else {
                // Cleared before the thread starts, because a flag left true by an earlier
                // stopCapture would end the new loop at once.
                this.stopRequested = false;
                this.audioRecord.startRecording();
                this.captureThread = new Thread(new AudioCapture.AudioCaptureRunnable(), "audio_capture_thread");
                this.captureThread.start();
                this.captureStarted = true;
                LogUtils.getLogger().info("MediaSdk|AudioCapture", "doStartCapture Start audio capture success !");
                return true;
            }
        }
    }

    public void stopCapture() {
        if (!this.captureStarted) {
            LogUtils.getLogger().error("MediaSdk|AudioCapture", "stopCapture mIsCaptureStarted == false");
        } else {
            this.stopRequested = true;
            try {
                // Waits at most 1000 ms for the loop to end before the recorder is torn down
                // below.
                this.captureThread.interrupt();
                this.captureThread.join(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Only a recorder reporting recording state 3 is stopped; release below depends only
            // on the initialization state.
            if (this.audioRecord.getRecordingState() == 3) {
                this.audioRecord.stop();
            }

            if (this.audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                this.audioRecord.release();
                LogUtils.getLogger().info("MediaSdk|AudioCapture", "audioRecord.release()");
            }

            this.stopRequested = true;
            this.captureStarted = false;
            // Dropping the listener means a later capture delivers nothing until setDataListener
            // is called again.
            this.dataListener = null;
            LogUtils.getLogger().info("MediaSdk|AudioCapture", "stopCapture stop audio capture success !");
        }
    }

    private class AudioCaptureRunnable implements Runnable {
        @Override
        public void run() {
            // One reusable buffer serves every read on this thread.
            byte[] audioData = new byte[3840];

            // Each pass reads once and then sleeps, so the stop flag is checked once per read plus
            // sleep.
            while (!AudioCapture.this.stopRequested) {
                int readLen = AudioCapture.this.audioRecord.read(audioData, 0, audioData.length);
                // Negative codes are logged and the loop goes on; a read of 0 bytes is skipped
                // without a log.
                if (readLen == -3) {
                    Log.e("MediaSdk|AudioCapture", "Error ERROR_INVALID_OPERATION");
                } else if (readLen == -2) {
                    Log.e("MediaSdk|AudioCapture", "Error ERROR_BAD_VALUE");
                } else if (readLen > 0) {
                    // The listener gets the whole 3840-byte array on a full read, which the next read
                    // overwrites, or a copy of only the readLen bytes on a short read.
                    if (AudioCapture.this.dataListener != null) {
                        AudioCapture.this.dataListener.onDataCaptured(readLen == audioData.length ? audioData : Arrays.copyOf(audioData, readLen));
                    }

                    Log.d("MediaSdk|AudioCapture", "OK, Captured " + readLen + " bytes !");
                }

                // The sleep follows every read, failed ones included, so a failing recorder is
                // polled about every 10 ms rather than in a tight loop.
                SystemClock.sleep(10L);
            }

        }
    }

    /**
     * Implementations run on audio_capture_thread, so the next read waits for as long as a
     * callback takes.
     */
    public interface AudioDataListener {
        void onDataCaptured(byte[] bytes);
    }
}
