/*
 * Mutable record of one preload task. The constructor fixes url, key and priority, and every other
 * field starts at its Java default (0, false or null) until the interface's setters fill it. The
 * getters return stored values without checks, and taskId stays 0 until setTaskId is called.
 */
package com.tencent.ilivesdk.avpreloadservice;

import com.tencent.ilivesdk.avpreloadservice_interface.AVPreloadTaskInterface;

/**
 * One room's stream to preload, ranked by priority within its scene.
 */
public class AVPreloadTask implements AVPreloadTaskInterface {
    public String url;
    public String keyId;
    public int priority;
    public long taskId;
    /**
     * No setter exists for playing in this class, so isPlaying changes only when the public field
     * is written directly.
     */
    public boolean playing;
    /**
     * null until setState is called; nothing in this class moves a task from one state to another.
     */
    public AVPreloadState state;
    public String localUrl;
    public long speed;
    public boolean preloaded;
    public int width;
    public int height;
    public long decodeTime;
    public long firstFrameTime;
    /**
     * null until setReportInfo is called, so getReportInfo may return null.
     */
    public TaskReportInfo reportInfo;
    public long gapTime;
    public int errorCode;

    /**
     * url and keyId are stored as given, null included; no key is derived here.
     */
    public AVPreloadTask(String url, String keyId, int priority) {
        this.url = url;
        this.keyId = keyId;
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    @Override
    public long getTaskId() {
        return taskId;
    }

    @Override
    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getKeyId() {
        return keyId;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void setState(AVPreloadState state) {
        this.state = state;
    }

    @Override
    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    @Override
    public void setSpeed(long speed) {
        this.speed = speed;
    }

    @Override
    public void setPreloaded(boolean preloaded) {
        this.preloaded = preloaded;
    }

    @Override
    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public void setDecodeTime(long decodeTime) {
        this.decodeTime = decodeTime;
    }

    @Override
    public void setFirstFrameTime(long firstFrameTime) {
        this.firstFrameTime = firstFrameTime;
    }

    @Override
    public void setReportInfo(TaskReportInfo reportInfo) {
        this.reportInfo = reportInfo;
    }

    @Override
    public TaskReportInfo getReportInfo() {
        return reportInfo;
    }

    @Override
    public void setGapTime(long gapTime) {
        this.gapTime = gapTime;
    }

    @Override
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
