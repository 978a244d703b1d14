// Stand-in for the AV SDK's (com.tencent.av) stall-report parameters: holds the values the player sets.
package com.tencent.av.report.params;

public class AVCatonReportParams {
    private String url = "";
    private String resolution = "";
    private long roomId;
    private long startPlayTime;
    private long firstFrameTime;
    private long stopPlayTime;
    private long frameCount;
    private long curFrameCount;
    private long gap05;
    private long gap510;
    private long gap10100;

    public void init(String url, long roomId) {
        this.url = url;
        this.roomId = roomId;
        startPlayTime = 0;
        firstFrameTime = 0;
        stopPlayTime = 0;
        frameCount = 0;
        curFrameCount = 0;
        gap05 = 0;
        gap510 = 0;
        gap10100 = 0;
    }

    public String getUrl() { return url; }

    public String getResolution() { return resolution; }

    public long getRoomId() { return roomId; }

    public long getStartPlayTime() { return startPlayTime; }

    public void setStartPlayTime(long time) { startPlayTime = time; }

    public long getFirstFrameTime() { return firstFrameTime; }

    public void setFirstFrameTime(long time) { firstFrameTime = time; }

    public void setStopPlayTime(long time) { stopPlayTime = time; }

    public long getPlayDutation() {
        return stopPlayTime > startPlayTime ? stopPlayTime - startPlayTime : 0;
    }

    public long getFrameCount() { return frameCount; }

    public long getCurFrameCount() { return curFrameCount; }

    public void setCurFrameCount(long count) { curFrameCount = count; }

    public long getGap05() { return gap05; }

    public void setGap05(long value) { gap05 = value; }

    public long getGap510() { return gap510; }

    public void setGap510(long value) { gap510 = value; }

    public long getGap10100() { return gap10100; }

    public void setGap10100(long value) { gap10100 = value; }
}
