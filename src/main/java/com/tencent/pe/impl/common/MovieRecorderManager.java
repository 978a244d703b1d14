/*
 * Keeps one process-wide MovieRecorder behind two flags: initialized, set by init, and recording,
 * set by start and cleared by stop or cancel. Configuration calls and init are forwarded only
 * while not recording; during a session they are logged and dropped. The expected order is
 * configure and init, then start, then push frames, then stop or cancel. Frames arriving outside a
 * started, initialized session are silently discarded.
 */
package com.tencent.pe.impl.common;

import android.app.Activity;
import android.graphics.Rect;

import com.tencent.base.LogUtils;
import com.tencent.common.recorder.MovieRecorder;
import com.tencent.config.AVConfig;
import com.tencent.ilive.opensdk.coreinterface.ICoreFrame;
import com.tencent.interfaces.IRecorder;

/**
 * 录播管理类
 */
public class MovieRecorderManager {
    /**
     * Lazily created by getInstance; every RecorderElement shares this one instance and therefore
     * the same recorder.
     */
    public static MovieRecorderManager instance = null;
    public MovieRecorder recorder = null;
    /**
     * Only init sets this, and stop and cancel leave it set, so a later start can reuse the
     * previous prepare without calling init again.
     */
    public boolean initialized = false;
    public boolean recording = false;

    public MovieRecorderManager() {
        recorder = new MovieRecorder();
    }

    public static MovieRecorderManager getInstance() {
        if (instance == null) {
            instance = new MovieRecorderManager();
        }

        return instance;
    }

    /**
     * Refused while recording; otherwise it may be called again between sessions to prepare a new
     * output.
     */
    public void init(Object context, Activity activity,
                     IRecorder.RecorderType recorderType, Rect region,
                     String path, int duration, boolean isCustomRecord) {
        if (!recording) {
            recorder.prepare(context, activity, recorderType, region, path, duration, isCustomRecord);
            initialized = true;
        } else {
            LogUtils.getLogger().info("MediaPE|MovieRecorderManager", " state error, init failed");
        }
    }

    public void setIFrameInterval(int interval) {
        if (!recording) {
            recorder.setIFrameInterval(interval);
        } else {
            LogUtils.getLogger().info("MediaPE|MovieRecorderManager", " state error, setVideoIFrameInterval failed");
        }
    }

    /**
     * Returns the recorder's result and ends the session; when not recording it logs and returns
     * null.
     */
    public String stop() {
        if (recording) {
            String path = recorder.stop();
            recording = false;
            return path;
        } else {
            LogUtils.getLogger().info("MediaPE|MovieRecorderManager", " state error, stop failed");
        }
        return null;
    }

    public void pushVideoFrame(ICoreFrame videoFrame) {
        if (recording && initialized) {
            recorder.sendVideoFrame(videoFrame);
        }
    }

    public void pushAudioFrame(ICoreFrame audioFrame) {
        if (recording && initialized) {
            recorder.sendAudioFrame(audioFrame);
        }
    }

    public void setRecordWidth(int width) {
        if (!recording) {
            recorder.setVideoWidth(width);
        } else {
            LogUtils.getLogger().info("MediaPE|MovieRecorderManager", " state error, setVideoRecordWidth failed");
        }

    }

    public void setFrameRate(int frameRate) {
        if (!recording) {
            recorder.setFrameRate(frameRate);
        } else {
            LogUtils.getLogger().info("MediaPE|MovieRecorderManager", " state error, setVideoFrameRate failed");
        }

    }

    /**
     * Needs a prior init; a second start while recording is logged and ignored.
     */
    public void start() {
        if (!recording && initialized) {
            recorder.start();
            recording = true;
        } else {
            LogUtils.getLogger().info("MediaPE|MovieRecorderManager", " state error, start failed");
        }
    }

    /**
     * The value is handed to the recorder as a record mode, not as a bit rate.
     */
    public void setBitRate(int bitRateMode) {
        if (!recording) {
            recorder.setRecordMode(bitRateMode);
        } else {
            LogUtils.getLogger().info("MediaPE|MovieRecorderManager", " state error, setVideoBitRate failed");
        }
    }

    public void setRecordHeight(int height) {
        if (!recording) {
            recorder.setVideoHeight(height);
        } else {
            LogUtils.getLogger().info("MediaPE|MovieRecorderManager", " state error, setVideoRecordHeight failed");
        }
    }

    /**
     * The record size the config gives; the recorder takes its bit rate as a mode (setBitRate).
     */
    public void setRecordConfig(AVConfig.RecordConfig config) {
        // Each setter refuses while recording, so during a session both dimensions stay unchanged
        // and two failure lines are logged.
        setRecordWidth(config.width);
        setRecordHeight(config.height);
    }

    public void setScreenRecord(boolean isScreenRecord) {
        if (!recording) {
            recorder.setScreenRecord(isScreenRecord);
        } else {
            LogUtils.getLogger().info("MediaPE|MovieRecorderManager", " state error, setRecordScreen failed");
        }
    }

    /**
     * Ends the session through cancelRecording and, unlike stop, yields no output path.
     */
    public void cancel() {
        if (recording) {
            recorder.cancelRecording();
            recording = false;
        } else {
            LogUtils.getLogger().info("MediaPE|MovieRecorderManager", " state error, cancel failed");
        }
    }

    /**
     * Must be set before start; a callback passed during a session is dropped.
     */
    public void setEventCallback(IRecorder.IRecordEventCallback recordCallback) {
        if (!recording) {
            recorder.setEventCallback(recordCallback);
        } else {
            LogUtils.getLogger().info("MediaPE|MovieRecorderManager", " state error, setEventCallback failed");
        }
    }
}
