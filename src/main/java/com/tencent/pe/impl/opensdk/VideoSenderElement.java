/*
 * Feeds locally produced video into the AV SDK as external capture frames. start resets
 * first-frame state and enables external capture, and stop disables it. doProcess refreshes one
 * reused VFrame from each buffer's description map, passes it to fillExternalCaptureFrame unless
 * preview mode is on, and posts a firstFrame event once per start. handleMessage toggles preview
 * mode and reports encoder bitrate and frame rate from quality stats to the monitor reporter.
 */
package com.tencent.pe.impl.opensdk;

import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.base.AVReporterManager;
import com.tencent.base.LogUtils;
import com.tencent.ilive.opensdk.params.VFrame;
import com.tencent.impl.AVContextModel;
import com.tencent.impl.AVSdkCoreQualityStats;
import com.tencent.pe.config.PEConst;
import com.tencent.pe.core.MediaArray;
import com.tencent.pe.core.MediaBuffer;
import com.tencent.pe.core.MediaDictionary;
import com.tencent.pe.core.MediaElement;
import com.tencent.report.AVRoomReportDataCache;

public class VideoSenderElement extends MediaElement {
    public VFrame vFrame;
    /**
     * Cleared by start, so each start produces exactly one firstFrame event.
     */
    public boolean firstFrameSent = false;
    /**
     * While true, frames still go through doProcess and the first-frame event, but they are not
     * handed to the SDK.
     */
    public boolean mPreviewing  = false;
    public long frameTimestamp = 0;

    public VideoSenderElement() {
        super();
        vFrame = new VFrame();
    }

    public final void sendCaptureFrame(VFrame vFrame) {
      // Without a context or video controller, the frame is logged and skipped. No error is
      // returned to doProcess.
      if (null == AVContextModel.getInstance().getAVContext() || null == AVContextModel.getInstance().getAVContext().getVideoCtrl()) {
        LogUtils.getLogger().error("MediaPE|VideoSenderElement", "av context or video ctrl is null");
        return;
      }
      AVVideoCtrl ctrl = AVContextModel.getInstance().getAVContext().getVideoCtrl();
      try {
        int result = ctrl.fillExternalCaptureFrame(vFrame.data,
            vFrame.data.length, vFrame.width, vFrame.width, vFrame.height, vFrame.rotate, vFrame.mediaType, 1);
        LogUtils.getLogger().debug("MediaPE|VideoSenderElement", "sendCaptureFrame2Remote result:" + result);
      } catch (Exception e) {
        LogUtils.getLogger().printException(e);
      }
    }

    @Override
    public int doProcess(MediaBuffer inputData, MediaBuffer outputData) {
        Object mediaData = inputData.getDescriptionMap().get("mediaData");
        // A non-byte[] or missing payload keeps the previous array, so after one real frame later
        // buffers resend that array with the new dimensions.
        if(mediaData instanceof byte[]){
            vFrame.data = (byte[])mediaData;
        }
        // vFrame is set in the constructor, so this branch fails only until the first byte[]
        // payload arrives.
        if (vFrame != null && vFrame.data != null) {
            // Unboxing throws NullPointerException if any of these three keys is missing.
            vFrame.width = (Integer)inputData.getDescriptionMap().get("videoWidth");
            vFrame.height = (Integer)inputData.getDescriptionMap().get("videoHeight");
            vFrame.mediaType = (Integer) inputData.getDescriptionMap().get("media_type");
            if (inputData.getDescriptionMap().containsKey("rotate")) {
              vFrame.rotate = (Integer) inputData.getDescriptionMap().get("rotate");
            }
            if (!mPreviewing) {
              sendCaptureFrame(vFrame);
            }
            if (!firstFrameSent) {
                firstFrameSent = true;
                // getDescription returns this same dictionary whatever key is asked for, so
                // callers see the last first-frame entry.
                mediaBaseDictionary.put("frame", vFrame);
                mediaBaseDictionary.put("type", 0);
                postEvent(PEConst.EVENTS.firstFrame, mediaBaseDictionary);
                LogUtils.getLogger().info("MediaPE|VideoSenderElement", "->int doProcess(MediaBuffer inputdata, MediaBuffer  outputData)->PEConst.EVENTS.ID_PE_EVENT_FIRST_FRAME.ok");
            }
        } else {
            LogUtils.getLogger().error("MediaPE|VideoSenderElement", "vFrame or vFrame.data is null");
        }
        return 0;
    }

    @Override
    public MediaDictionary getDescription(MediaArray key) {
        return mediaBaseDictionary;
    }

    @Override
    public boolean handleMessage(String action, Object values) {
        char c = 65535;
        // Hash-then-equals dispatch. An unmatched action keeps 65535 and only returns false.
        switch (action.hashCode()) {
            case -222171504:
                if (action.equals("video sender stop preview")) {
                    c = 1;
                }
                break;
            case 85743076:
                if (action.equals("video sender start preview")) {
                    c = 0;
                }
                break;
            case 958885048:
                if (action.equals("sender_qualityparam")) {
                    c = 2;
                }
                break;
        }
        switch (c) {
            case 0:
                mPreviewing = true;
                // Both the start and stop preview actions enable external capture; only
                // mPreviewing differs between them.
                enableExternalCapture2(true);
                LogUtils.getLogger().error("MediaPE|VideoSenderElement", "ID_VIDEO_SENDER_ELEMENT_ACTION_START_PREVIEW");
                break;
            case 1:
                mPreviewing = false;
                enableExternalCapture2(true);
                LogUtils.getLogger().error("MediaPE|VideoSenderElement", "ID_VIDEO_SENDER_ELEMENT_ACTION_STOP_PREVIEW");
                break;
            case 2:
                // values must be an AVSdkCoreQualityStats, and with an empty encode-parameter list
                // nothing is reported.
                AVSdkCoreQualityStats istats = (AVSdkCoreQualityStats) values;
                if (istats.videoEncodeParams.size() <= 0) {
                    LogUtils.getLogger().error("MediaPE|VideoSenderElement", "Istats.videoEncodeInfo.size() <= 0");
                    break;
                } else {
                    int videoBitRate = 0;
                    int videoFrameRate = 0;
                    // Only the first encoder entry is reported; a null entry reports a bitrate and
                    // frame rate of 0.
                    AVSdkCoreQualityStats.VideoEncParam data = istats.videoEncodeParams.get(0);
                    if (data != null) {
                       videoBitRate = data.encBR;
                       videoFrameRate = data.encFPS;
                    }
                    // The loopback flag is sent as isConnectVideo, 1 when enabled and 0 otherwise.
                    boolean linkVideo = AVContextModel.getInstance().getLoopbackEnabled();
                    AVReporterManager.getInstance().getReporter(AVReporterManager.ReportType.MONITOR)
                            .addKeyValue("eventID", String.valueOf(1))
                            .addKeyValue("interfaceServerAddress", istats.interfaceIp)
                            .addKeyValue("frameRate", String.valueOf(videoFrameRate))
                            .addKeyValue("bitRate", String.valueOf(videoBitRate))
                            .addKeyValue("isConnectVideo", String.valueOf(linkVideo ? 1 : 0))
                            .addAll(AVRoomReportDataCache.getReportData())
                            .send();
                    break;
                }
        }
        return false;
    }

    @Override
    public boolean start() {
        firstFrameSent = false;
        frameTimestamp = 0;
        // Capture is enabled here regardless of preview mode, so frames can be filled as soon as
        // doProcess runs.
        enableExternalCapture2(true);
        return true;
    }

    @Override
    public boolean stop() {
        enableExternalCapture2(false);
        return true;
    }

    /**
     * The return value and the completion callback are only logged. Callers learn neither success
     * nor failure.
     */
    public final void enableExternalCapture2(boolean enable) {
        if (null == AVContextModel.getInstance().getAVContext() || null == AVContextModel.getInstance().getAVContext().getVideoCtrl()) {
          LogUtils.getLogger().error("MediaPE|VideoSenderElement", "av context is null");
          return;
        }
        AVVideoCtrl ctrl = AVContextModel.getInstance().getAVContext().getVideoCtrl();
        LogUtils.getLogger().error("MediaPE|VideoSenderElement", "enableExternalCapture:" + enable);
        // The same flag is passed for both boolean parameters of enableExternalCapture.
        int result = ctrl.enableExternalCapture(enable, enable, new AVVideoCtrl.EnableExternalCaptureCompleteCallback() {
          @Override
            public void onComplete(boolean isSuccess, int errorCode) {
              LogUtils.getLogger().error("MediaPE|VideoSenderElement", "enableExternalCapture onComplete:" + isSuccess + " error code:" + errorCode);
            }
        });
        LogUtils.getLogger().error("MediaPE|VideoSenderElement", "enableExternalCapture result:" + result);
    }
}
