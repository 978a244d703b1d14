/*
 * Declares what the preload service can read from and set on one stream preload. A task exposes
 * only its id, URL, room key and playing flag for reading; the rest is written as the proxy
 * answers. The proxy's finish message is kept as a TaskReportInfo, which the task can both store
 * and return.
 */
package com.tencent.ilivesdk.avpreloadservice_interface;

/**
 * One stream preload: its URL, the proxy's task id and local URL, its state and what the proxy
 * reported about it.
 */
public interface AVPreloadTaskInterface {

    /**
     * The proxy's id for the task, which can be set after the task exists.
     */
    long getTaskId();

    void setTaskId(long taskId);

    String getUrl();

    /**
     * The room the stream belongs to, for the log.
     */
    String getKeyId();

    boolean isPlaying();

    void setState(AVPreloadState state);

    void setLocalUrl(String localUrl);

    void setSpeed(long speed);

    void setPreloaded(boolean preloaded);

    void setWidth(int width);

    void setHeight(int height);

    void setDecodeTime(long decodeTime);

    void setFirstFrameTime(long firstFrameTime);

    void setReportInfo(TaskReportInfo reportInfo);

    /**
     * Returns the report last given to setReportInfo.
     */
    TaskReportInfo getReportInfo();

    void setGapTime(long gapTime);

    void setErrorCode(int errorCode);

    /**
     * The life stages a task can be set to through setState.
     */
    enum AVPreloadState {
        PRELOAD_START,
        PRELOAD_STOP,
        PRELOAD_FINISH,
        PRELOAD_FAILED,
        PRELOAD_COMPLETED
    }

    /**
     * The proxy's finish message of one task.
     */
    class TaskReportInfo {
        /**
         * Fields are public and each setter only assigns, with no range or null checks.
         */
        public int duration;
        public int recvBytes;
        public long preloadDurationMs;
        public long preloadBytes;
        public boolean playerDisconnected;
        public int speed;
        public String ip;

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setRecvBytes(int recvBytes) {
            this.recvBytes = recvBytes;
        }

        public void setPreloadDurationMs(long preloadDurationMs) {
            this.preloadDurationMs = preloadDurationMs;
        }

        public void setPreloadBytes(long preloadBytes) {
            this.preloadBytes = preloadBytes;
        }

        public void setPlayerDisconnected(boolean playerDisconnected) {
            this.playerDisconnected = playerDisconnected;
        }

        public void setSpeed(int speed) {
            this.speed = speed;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }
    }
}
