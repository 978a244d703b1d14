/*
 * Builds a histogram of gaps between consecutive remote video frame timestamps for one identifier.
 * start clears the counters and registers videoCallback with AVReceiverCallBackManager; frames
 * then flow through forwardVideoFrame and processVideoFrame into recordGap, and stop calls report
 * and unregisters. Changing the "identifier" parameter moves the registration to the new
 * identifier without clearing counts.
 */
package com.tencent.pe.utils;

import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.base.LogUtils;
import com.tencent.pe.impl.opensdk.AVReceiverCallBackManager;

public class VideoFrameGapReportTask {

    public String identifier = "";

    public AVVideoCtrl.RemoteVideoPreviewCallbackWithByteBuffer videoCallback = new AVVideoCtrl.RemoteVideoPreviewCallbackWithByteBuffer() {
        @Override
        public void onFrameReceive(AVVideoCtrl.VideoFrameWithByteBuffer videoFrameWithByteBuffer) {
            forwardVideoFrame(VideoFrameGapReportTask.this, videoFrameWithByteBuffer);
        }
    };

    /**
     * Bucket counters with inclusive upper bounds in the units of the frame timestamps: a gap of
     * exactly 50 counts in gap0To50 and 51 in gap50To100; gapOver1000 takes anything above 1000.
     */
    public long gap0To50 = 0;
    public long gap50To100 = 0;
    public long gap100To150 = 0;
    public long gap150To200 = 0;
    public long gap200To300 = 0;
    public long gap300To400 = 0;
    public long gap400To500 = 0;
    public long gap500To1000 = 0;

    public long gapOver1000 = 0;

    /**
     * 0 means no previous frame, so processVideoFrame only stores a baseline.
     */
    public long lastTimestamp = 0;


    public static void forwardVideoFrame(com.tencent.pe.utils.VideoFrameGapReportTask aMediaVideoFrameGapReportTask, AVVideoCtrl.VideoFrameWithByteBuffer videoFrameWithByteBuffer) {
        aMediaVideoFrameGapReportTask.processVideoFrame(videoFrameWithByteBuffer);
    }

    public void onConfigChanged(String aKey, Object aParam) {
        onParamChanged(aKey, aParam);
    }

    public void start() {
        LogUtils.getLogger().info("MediaPE|VideoFrameGapReportTask", "->start().");
        clear();
        // Removing first means a repeated start drops any earlier registration for this identifier
        // before adding the callback again.
        AVReceiverCallBackManager.getInstance().removeCallback(identifier, videoCallback);
        AVReceiverCallBackManager.getInstance().addCallback(identifier, videoCallback);
    }

    public void stop() {
        LogUtils.getLogger().info("MediaPE|VideoFrameGapReportTask", "->stop().");
        report();
        AVReceiverCallBackManager.getInstance().removeCallback(identifier, videoCallback);
    }


    public final void processVideoFrame(AVVideoCtrl.VideoFrameWithByteBuffer aFrame) {
        // A non-positive stored timestamp, as after clear, makes this frame only a baseline.
        // Example: frames at 1000 and 1066 record a gap of 66, counted in gap50To100, and 1066
        // becomes the new baseline.
        if (lastTimestamp <= 0) {
            lastTimestamp = aFrame.timeStamp;
        } else {
            recordGap(aFrame.timeStamp - lastTimestamp);
            lastTimestamp = aFrame.timeStamp;
        }

    }

    public final void report() {
        LogUtils.getLogger().info("MediaPE|VideoFrameGapReportTask", "->reprot().");

    }

    public final void setIdentifier(String aNewIdentifier) {
        // The old identifier's registration is dropped before the field changes, so frames of the
        // previous stream stop arriving; lastTimestamp is kept, so the first gap after the switch
        // spans both streams.
        AVReceiverCallBackManager.getInstance().removeCallback(identifier, videoCallback);
        identifier = aNewIdentifier;

        AVReceiverCallBackManager.getInstance().addCallback(identifier, videoCallback);
        LogUtils.getLogger().info("MediaPE|VideoFrameGapReportTask", "->processSetIdentifier(uin={})", identifier);
    }

    public final void onParamChanged(String aKey, Object aParam) {
        // Only "identifier" is acted on, and its value must be a String or the cast throws; other
        // keys are ignored.
        switch (aKey) {
            case "identifier":
                setIdentifier((String) aParam);
                break;
            default:
                break;
        }
    }

    public final void clear() {
        LogUtils.getLogger().info("MediaPE|VideoFrameGapReportTask", "->clear().");
        lastTimestamp = 0;

        gap0To50 = 0;

        gap50To100 = 0;

        gap100To150 = 0;

        gap150To200 = 0;

        gap200To300 = 0;

        gap300To400 = 0;

        gap400To500 = 0;

        gap500To1000 = 0;

        gapOver1000 = 0;

        lastTimestamp = 0;
    }


    public final void recordGap(long aGap) {

        // Negative gaps, from timestamps going backwards, are not counted, though
        // processVideoFrame still adopts the smaller timestamp as the new baseline.
        if (aGap < 0) {
            return;
        }

        if (aGap <= 50) {

            gap0To50++;

        } else if (aGap <= 100) {

            gap50To100++;

        } else if (aGap <= 150) {

            gap100To150++;

        } else if (aGap <= 200) {

            gap150To200++;

        } else if (aGap <= 300) {

            gap200To300++;

        } else if (aGap <= 400) {

            gap300To400++;

        } else if (aGap <= 500) {

            gap400To500++;

        } else if (aGap <= 1000) {

            gap500To1000++;

        } else {

            gapOver1000++;
        }

    }

}
