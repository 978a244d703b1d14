/*
 * Receives remote video frames for one user identifier and posts them downstream. mUid must be set
 * through the "identifier" message before start, which fails on an empty id and otherwise
 * registers a fresh RemoteVideoPreviewCallback with AVReceiverCallBackManager; stop removes all
 * callbacks for the current id. The callback copies each incoming byte buffer into a VFrame from
 * its DrawList and pushes it with its timestamp. The drawCallback given to that DrawList posts
 * frames through one reused MediaBuffer. The first frame per identifier raises a firstFrame event,
 * and changes in size or rotation are written to SystemDictionary.
 */
package com.tencent.pe.impl.opensdk;

import android.text.TextUtils;

import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.base.LogUtils;
import com.tencent.data.SystemDictionary;
import com.tencent.mediasdk.interfaces.IAVMediaInfo;
import com.tencent.ilive.opensdk.params.VFrame;
import com.tencent.impl.AVRoomManager;
import com.tencent.pe.config.PEConst;
import com.tencent.pe.core.MediaBuffer;
import com.tencent.pe.core.MediaDictionary;
import com.tencent.pe.core.MediaElement;
import com.tencent.utils.DrawList;

import java.util.HashMap;

public class VideoReceiverElement extends MediaElement {
    /**
     * An empty string means no user is set, and start refuses to run in that case.
     */
    public String mUid = "";
    public RemoteVideoPreviewCallback previewCallback = null;

    @Override
    public MediaDictionary getData() {
        return new MediaDictionary();
    }

    @Override
    public boolean handleMessage(String action, Object values) {
        char c = 65535;
        // The hash narrows the match and equals guards against collisions. Any other action leaves
        // c at 65535 and does nothing.
        switch(action.hashCode()) {
            case -1618432855:
                if(action.equals("identifier")) {
                    c = 0;
                }
            // Case -1618432855 has no break, so it falls into default. This fall-through is how
            // case 0 below runs for "identifier".
            default:
                switch(c) {
                    case 0:
                        // values must be a String. The new id affects only frames that arrive
                        // after this point and the next start or stop.
                        mUid = (String) values;
                        LogUtils.getLogger().info("MediaPE|VideoReceiverElement", "setDescription set uid=" + mUid);
                        break;
                }

                return false;
        }
    }

    @Override
    public boolean pause() {
        LogUtils.getLogger().info("MediaPE|VideoReceiverElement", "pause");
        AVRoomManager.getInstance().pauseAudioVideo();
        return super.pause();
    }

    @Override
    public boolean resume() {
        LogUtils.getLogger().info("MediaPE|VideoReceiverElement", "resume");
        AVRoomManager.getInstance().resumeVideo();
        return super.resume();
    }

    @Override
    public boolean start() {
        // The base start runs even when mUid is empty and this method then returns false.
        super.start();
        LogUtils.getLogger().info("MediaPE|VideoReceiverElement", "start");
        if(TextUtils.equals(mUid, "")) {
            LogUtils.getLogger().error("MediaPE|VideoReceiverElement", "start but mUid==0 !!!!!!!!!!!!!");
            return false;
        } else {
            this.previewCallback = new VideoReceiverElement.RemoteVideoPreviewCallback();
            AVReceiverCallBackManager.getInstance().addCallback(mUid, previewCallback);
            return true;
        }
    }

    @Override
    public boolean stop() {
        super.stop();
        LogUtils.getLogger().info("MediaPE|VideoReceiverElement", "stop");
        // This removes callbacks for whatever mUid holds now. If the identifier changed after
        // start, the callbacks registered under the old id are not touched here.
        AVReceiverCallBackManager.getInstance().removeAllCallbacks(mUid);
        previewCallback = null;
        return true;
    }

    public class RemoteVideoPreviewCallback implements AVVideoCtrl.RemoteVideoPreviewCallbackWithByteBuffer {
        public IAVMediaInfo.IVideoInfo videoInfo;
        public MediaBuffer outputBuffer;
        /**
         * Records the identifiers that have already raised firstFrame. A new callback is built on
         * every start, so the event fires again after a restart.
         */
        public HashMap<String, VFrame> frameMap;
        public DrawList<VFrame> drawList;

        /**
         * Field initialisers run before the constructor body, so this callback already exists when
         * it is passed to the DrawList. It sets no rotate entry.
         */
        public DrawList.IDrawCallBack<VFrame> drawCallback = new DrawList.IDrawCallBack<VFrame>() {
            @Override
            public void onDraw(VFrame data) {
                outputBuffer.setDescription("videoHeight", data.height);
                outputBuffer.setDescription("videoWidth", data.width);
                outputBuffer.setDescription("mediaData", data.data);
                outputBuffer.setDescription("media_type", data.mediaType);

                postOutputData(outputBuffer);
            }
        };

        public RemoteVideoPreviewCallback() {
            this.videoInfo = new IAVMediaInfo.IVideoInfo();
            frameMap = new HashMap<>();
            this.outputBuffer = new MediaBuffer();
            this.drawList = new DrawList<>(VFrame.class, 2, drawCallback);
        }

        @Override
        public void onFrameReceive(AVVideoCtrl.VideoFrameWithByteBuffer frame) {
            // Frames for any other user are dropped, since the callback serves only this element's
            // mUid.
            if (!TextUtils.equals(frame.identifier, mUid)) {
                LogUtils.getLogger().error("MediaPE|VideoReceiverElement", "receive uid != current uid, receive uid = " + frame.identifier + " current uid = " + mUid);
                return;
            }
            try {
                VFrame vFrame = drawList.obtain();
                // When the DrawList has no frame to hand out, the incoming frame is dropped.
                if (vFrame == null) {
                    LogUtils.getLogger().info("MediaPE|VideoReceiverElement", "mDrawList vFrame == null ");
                    return;
                }
                // The existing array is reused while the payload size stays the same. For example,
                // a run of frames with dataLen 460800 shares one array, and a size change
                // allocates a new one.
                if (vFrame.data == null || vFrame.data.length != frame.dataLen) {
                    vFrame.data = new byte[frame.dataLen];
                }
                byte[] data = vFrame.data;
                // get copies exactly data.length bytes, so the buffer must have at least dataLen
                // remaining, or the underflow is caught below. clear then resets the buffer's
                // position and limit for the sender.
                frame.data.get(data);
                frame.data.clear();
                vFrame.data = data;
                vFrame.mediaType = frame.videoFormat;
                vFrame.width = frame.width;
                vFrame.height = frame.height;
                vFrame.rotate = frame.rotate;
                vFrame.identifier = frame.identifier;
                vFrame.recycle = false;
                drawList.push(vFrame, frame.timeStamp);

                if (!frameMap.containsKey(frame.identifier)) {
                    frameMap.put(frame.identifier, vFrame);
                    // The event carries the same VFrame object that was just pushed to the
                    // DrawList, and it reuses the inherited dictionary.
                    mediaBaseDictionary.put("frame", vFrame);
                    mediaBaseDictionary.put("type", 0);
                    postEvent(PEConst.EVENTS.firstFrame, mediaBaseDictionary);
                }

                // This runs after the push, so a size or rotation change is recorded even for
                // frames that are already queued.
                checkMediaInfoChange(vFrame);

            } catch (Exception e) {
                LogUtils.getLogger().error("MediaPE|VideoReceiverElement", "onFrameReceive e={}", e);
            }
        }

        public void checkMediaInfoChange(VFrame frame){
            if (!TextUtils.equals(frame.identifier, mUid)) {
                return;
            }
            if(videoInfo.width != frame.width
                    || videoInfo.height != frame.height
                    || videoInfo.rotate != frame.rotate
                    || !videoInfo.identifier.equalsIgnoreCase(frame.identifier))
            {
                LogUtils.getLogger().info("MediaPE|VideoReceiverElement", "checkMediaInfoChange width=" + frame.width + " height=" + frame.height + " mRotate=" + frame.rotate);
                videoInfo.identifier = frame.identifier;
                videoInfo.rotate = frame.rotate;
                // An odd rotate swaps the axes: a 640x360 frame with rotate 1 is stored as width
                // 360 and height 640.
                if(videoInfo.rotate %2 == 0){
                    videoInfo.width = frame.width;
                    videoInfo.height = frame.height;
                } else {
                    videoInfo.width = frame.height;
                    videoInfo.height = frame.width;
                }
                // A landscape result after the swap is logged as an error but is still stored.
                if (videoInfo.width > videoInfo.height) {
                    LogUtils.getLogger().error("MediaPE|VideoReceiverElement", "checkMediaInfoChange Error  width=" + frame.width + " height=" + frame.height + " mRotate=" + frame.rotate + "aMediaInfo width=" + videoInfo.width + "  aMediaInfo height=" + videoInfo.height + "  aMediaInfo mRotate=" + videoInfo.rotate);
                }
                // Keys are scoped per identifier, for example "video_width_" followed by the user
                // id, so several receivers do not overwrite one another.
                SystemDictionary.getInstance().put("video_width_" + frame.identifier, videoInfo.width);
                SystemDictionary.getInstance().put("video_height_" + frame.identifier, videoInfo.height);
                LogUtils.getLogger().info("MediaPE|VideoReceiverElement", "checkMediaInfoChange aMediaInfo width=" + videoInfo.width + "  aMediaInfo height=" + videoInfo.height + "  aMediaInfo mRotate=" + videoInfo.rotate);
            }
        }
    }

}
