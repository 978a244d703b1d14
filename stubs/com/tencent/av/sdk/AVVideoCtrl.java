// Stand-in for the AV SDK's (com.tencent.av) video control: there is no video engine here. External
// capture switches succeed and call back on the main looper; frames handed in are accepted while
// external capture is on; the remote-video callback is kept (no engine ever delivers frames).
package com.tencent.av.sdk;

import java.nio.ByteBuffer;

public class AVVideoCtrl {
    private boolean externalCaptureOn;
    private RemoteVideoPreviewCallbackWithByteBuffer remoteVideoCallback;
    private long acceptedFrames;

    public static class VideoFrameWithByteBuffer {
        public String identifier;
        public int width;
        public int height;
        public int rotate;
        public int videoFormat;
        public int srcType;
        public int stride;
        public int dataLen;
        public long timeStamp;
        public ByteBuffer data;
    }

    public interface RemoteVideoPreviewCallbackWithByteBuffer {
        void onFrameReceive(VideoFrameWithByteBuffer frame);
    }

    public static class EnableExternalCaptureCompleteCallback {
        protected void onComplete(boolean isSuccess, int errorCode) {
        }
    }

    public int enableExternalCapture(final boolean enable, boolean sendToRemote, final EnableExternalCaptureCompleteCallback callback) {
        externalCaptureOn = enable;
        AVUILoopProxy.postTaskToMainLooper(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(true, 0);
            }
        });
        return 0;
    }

    public int fillExternalCaptureFrame(byte[] data, int dataLen, int stride, int width, int height, int rotate, int format, int srcType) {
        if (!externalCaptureOn) {
            return 1;
        }
        acceptedFrames++;
        return 0;
    }

    public boolean setRemoteVideoPreviewCallbackWithByteBuffer(RemoteVideoPreviewCallbackWithByteBuffer callback) {
        remoteVideoCallback = callback;
        return true;
    }
}
