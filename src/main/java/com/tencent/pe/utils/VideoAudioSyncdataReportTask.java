/*
 * Measures audio/video sync by comparing the latest video and audio frame timestamps. The two
 * callback fields receive frames and route them through the static forward methods into
 * processVideoFrame and processAudioFrame, which share audioTimestamp and videoTimestamp. start
 * stamps the report's start time and stop resets the report. Neither touches the stored
 * timestamps, so values from before a stop remain for the next start.
 */
package com.tencent.pe.utils;

import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.base.LogUtils;
import com.tencent.impl.AVSdkCoreAudioFrame;
import com.tencent.impl.AVSyncReport;
import com.tencent.impl.OpenSdkAudioDataCallbackManager;

public class VideoAudioSyncdataReportTask {
    public String identifier = "";

    /**
     * Created with the task, so getReport returns it unless this public field is replaced with
     * null, which the null checks cover.
     */
    public AVSyncReport syncReport = new AVSyncReport();

    /**
     * Zero means no frame of that kind has been seen; delays are recorded only once both are
     * non-zero.
     */
    public long audioTimestamp = 0;
    public long videoTimestamp = 0;

    public AVVideoCtrl.RemoteVideoPreviewCallbackWithByteBuffer videoCallback = new AVVideoCtrl.RemoteVideoPreviewCallbackWithByteBuffer() {
        @Override
        public void onFrameReceive(AVVideoCtrl.VideoFrameWithByteBuffer videoFrameWithByteBuffer) {
            forwardVideoFrame(VideoAudioSyncdataReportTask.this, videoFrameWithByteBuffer);
        }
    };

    public OpenSdkAudioDataCallbackManager.CallbackWrapper audioCallback = new OpenSdkAudioDataCallbackManager.CallbackWrapper() {
        @Override
        public int onAudioFrame(AVSdkCoreAudioFrame.SdkCoreAudioFrame sdkCoreAudioFrame, int i) {
            // Only frames passed with a second argument of 5 reach processAudioFrame; all others
            // are dropped, and the callback returns 0 in both cases.
            if (i == 5) {
                forwardAudioFrame(VideoAudioSyncdataReportTask.this, sdkCoreAudioFrame);
            }
            return 0;
        }
    };

    public VideoAudioSyncdataReportTask(String identifier) {
        this.identifier = identifier;
    }

    public static void forwardVideoFrame(com.tencent.pe.utils.VideoAudioSyncdataReportTask aMediaAudioSyncdataReportTask, AVVideoCtrl.VideoFrameWithByteBuffer videoFrameWithByteBuffer) {
        aMediaAudioSyncdataReportTask.processVideoFrame(videoFrameWithByteBuffer);
    }

    public static void forwardAudioFrame(com.tencent.pe.utils.VideoAudioSyncdataReportTask aMediaAudioSyncdataReportTask, AVSdkCoreAudioFrame.SdkCoreAudioFrame sdkCoreAudioFrame) {

        aMediaAudioSyncdataReportTask.processAudioFrame(sdkCoreAudioFrame);
    }


    public void start() {
        LogUtils.getLogger().info("MediaPE|VideoAudioSyncdataReportTask", "->start().");
        AVSyncReport tmpReport = getReport();
        if (tmpReport != null) {
            tmpReport.recordStartTime(System.currentTimeMillis());
            LogUtils.getLogger().info("MediaPE|VideoAudioSyncdataReportTask", "->start()->getReport()->start()");
        } else {
            LogUtils.getLogger().error("MediaPE|VideoAudioSyncdataReportTask", "->start()->getReport() is null.");
        }

    }

    public void stop() {
        LogUtils.getLogger().info("MediaPE|VideoAudioSyncdataReportTask", "->stop().");
        AVSyncReport tmpReport = getReport();
        if (tmpReport != null) {
            tmpReport.reset();
            LogUtils.getLogger().info("MediaPE|VideoAudioSyncdataReportTask", "->stop()->getReport()->reportAVSync()");
        } else {
            LogUtils.getLogger().error("MediaPE|VideoAudioSyncdataReportTask", "->stop()->getReport() is null.");
        }
    }


    public final AVSyncReport getReport() {
        return syncReport;
    }

    /**
     * The delay is recorded from the timestamps stored so far, before this frame stores its own,
     * so a frame's timestamp first counts on the following frame. Example: with audio 1000 and
     * video 1040 stored, the next frame of either kind records 40; a negative value means the
     * stored video timestamp is earlier than the audio one.
     */
    public final void processVideoFrame(AVVideoCtrl.VideoFrameWithByteBuffer aFrame) {
        if (null != aFrame) {
            AVSyncReport tmpReport = getReport();
            if (tmpReport != null) {
                if (audioTimestamp != 0 && videoTimestamp != 0) {
                    tmpReport.recordDelay(videoTimestamp - audioTimestamp);
                }
            }
            videoTimestamp = aFrame.timeStamp;

        } else {
            LogUtils.getLogger().error("MediaPE|VideoAudioSyncdataReportTask", "->processVideoFrame(AVVideoCtrl.VideoFrameWithByteBuffer frame) is null.");
        }

    }

    /**
     * Mirrors processVideoFrame but stores the audio timestamp, so once both are set every frame
     * of either kind records one delay.
     */
    public final void processAudioFrame(AVSdkCoreAudioFrame.SdkCoreAudioFrame aFrame) {
        if (null != aFrame) {
            AVSyncReport tmpReport = getReport();
            if (tmpReport != null) {
                if (audioTimestamp != 0 && videoTimestamp != 0) {
                    tmpReport.recordDelay(videoTimestamp - audioTimestamp);
                }
            }
            audioTimestamp = aFrame.timestamp;

        } else {
            LogUtils.getLogger().error("MediaPE|VideoAudioSyncdataReportTask", "->processAudioFrame(AVAudioCtrl.AudioFrame frame) is null.");
        }
    }

}
