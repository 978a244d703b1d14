// Stand-in for the AV SDK's (com.tencent.av) context: the SDK engine is not available. Starting
// succeeds and calls back on the main looper; entering a room creates an AVRoomMulti that reports
// success to its listener; exiting reports completion.
package com.tencent.av.sdk;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

public class AVContext {
    private static final String VERSION = "stand-in";

    private final AVAudioCtrl audioCtrl = new AVAudioCtrl();
    private final AVVideoCtrl videoCtrl = new AVVideoCtrl();
    private final AVCustomSpearEngineCtrl spearEngineCtrl = new AVCustomSpearEngineCtrl();
    private AVRoomMulti room;
    private String appVersion;

    public static class StartParam {
        public int sdkAppId;
        public String accountType;
        public String appIdAt3rd;
        public String identifier;
        public int engineCtrlType;
        public boolean useSurfaceTexture;
    }

    /**
     * Both arguments are ignored and each call builds a fresh context with no native engine, where
     * the SDK's factory would set up its engine from them.
     */
    public static AVContext createInstance(Context context, boolean isTestEnv) {
        return new AVContext();
    }

    public static int getSoExtractError() {
        return 0;
    }

    /**
     * A fixed marker string is returned in place of the SDK's real version number, so code that
     * parses or compares versions will not get a number here.
     */
    public static String getVersion() {
        return VERSION;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void start(StartParam param, AVSDKLogSetting logSetting, final AVCallback callback) {
        AVUILoopProxy.postTaskToMainLooper(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(0, "");
            }
        });
    }

    public int stop() {
        room = null;
        return 0;
    }

    public void destroy() {
        room = null;
    }

    /** Whether the device has a hardware H.264 encoder, asked of Android's MediaCodecList. */
    public boolean supportHWEnc() {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (!info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if ("video/avc".equalsIgnoreCase(type)) {
                    return true;
                }
            }
        }
        return false;
    }

    public AVRoomMulti getRoom() {
        return room;
    }

    public AVAudioCtrl getAudioCtrl() {
        return audioCtrl;
    }

    public AVVideoCtrl getVideoCtrl() {
        return videoCtrl;
    }

    public AVCustomSpearEngineCtrl getCustomSpearEngineCtrl() {
        return spearEngineCtrl;
    }

    public int enterRoom(final AVRoomMulti.EventListener listener, AVRoomMulti.EnterParam param) {
        room = new AVRoomMulti(param);
        AVUILoopProxy.postTaskToMainLooper(new Runnable() {
            @Override
            public void run() {
                listener.onEnterRoomComplete(0, "");
            }
        });
        room.listener = listener;
        return 0;
    }

    public int exitRoom() {
        final AVRoomMulti exiting = room;
        if (exiting == null) {
            return 1;
        }
        room = null;
        AVUILoopProxy.postTaskToMainLooper(new Runnable() {
            @Override
            public void run() {
                exiting.listener.onExitRoomComplete();
            }
        });
        return 0;
    }
}
