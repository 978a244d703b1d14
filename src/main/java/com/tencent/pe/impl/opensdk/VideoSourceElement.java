/*
 * Drives camera capture through a VideoSourceManager and forwards each captured frame downstream
 * as a pipeline element. The lifecycle calls (start, stop, pause, resume) and the capture event in
 * handleMessage end in resumeCamera or pauseCamera. Those two methods build or tear down the
 * stream packet that receives frames. The setters record settings in captureParameter and
 * bmpVideoSourceParameter, and resumeCamera hands both objects to the manager when capture starts.
 * getDescription reads recorded values back through the inherited dictionary, and once destroy
 * clears the manager, each method that null-checks it does nothing beyond logging.
 */
package com.tencent.pe.impl.opensdk;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.tencent.base.LogUtils;
import com.tencent.common.AVMediaFoundation;
import com.tencent.ilive.opensdk.coreinterface.ICoreFrame;
import com.tencent.ilive.opensdk.coreinterface.IStreamPacket;
import com.tencent.impl.videobeauty.BeautyWrapper;
import com.tencent.impl.videocapture.CameraKitCaptureImpl;
import com.tencent.impl.videosource.VideoSourceInterface;
import com.tencent.impl.videosource.VideoSourceManager;
import com.tencent.interfaces.CommonParam;
import com.tencent.pe.core.MediaArray;
import com.tencent.pe.core.MediaBuffer;
import com.tencent.pe.core.MediaCustomStruct;
import com.tencent.pe.core.MediaDictionary;
import com.tencent.pe.core.MediaElement;

public class VideoSourceElement extends MediaElement {

    public Integer state = 0;

    /**
     * Mirrors captureParameter's width and height as set by setResolution, so getDescription can
     * report them.
     */
    public Integer photoWidth = 0;
    public Integer photoHeight = 0;
    public Integer fps = 0;
    /**
     * frontRotate and backRotate are written only by setRotate, one or the other depending on the
     * active camera at that moment.
     */
    public Integer frontRotate = 0;
    public Integer backRotate = 0;
    /**
     * Recomputed on every getCameraOrientation3 call, so it holds whatever the last call returned.
     */
    public Integer cameraId = 0;
    /**
     * A single buffer reused for every frame: each arriving frame overwrites its "video_frame"
     * description before the same buffer is posted again.
     */
    public MediaBuffer frameBuffer = new MediaBuffer();
    public VideoSourceManager videoSourceManager = null;
    /**
     * Filled by setFps, setScreenOrientation and setResolution, and passed to the manager on each
     * resumeCamera.
     */
    public CommonParam.CaptureParameter captureParameter = new CommonParam.CaptureParameter();
    public CommonParam.BmpVideoSourceParameter bmpVideoSourceParameter = new CommonParam.BmpVideoSourceParameter();


    /**
     * Non-null only between resumeCamera and pauseCamera; the manager pushes frames into it.
     */
    public IStreamPacket streamPacket;

    /**
     * The three completion callbacks only log; no state in this class depends on the stop, switch
     * or start result.
     */
    public VideoSourceInterface.CaptureCallback stopCompleteCallback = new VideoSourceInterface.CaptureCallback() {
        @Override
        public void onResult(int i, int i1) {
            LogUtils.getLogger().info("MediaPE|VideoSourceElement", "mStopCompleteCallback");
        }
    };

    public VideoSourceInterface.CaptureCallback switchCompleteCallback = new VideoSourceInterface.CaptureCallback() {
        @Override
        public void onResult(int i, int i1) {
            LogUtils.getLogger().info("MediaPE|VideoSourceElement", "mSwitchCompleteCallback");
        }
    };

    public VideoSourceInterface.CaptureCallback startCompleteCallback = new VideoSourceInterface.CaptureCallback() {
        @Override
        public void onResult(int cameraId, int errCode) {
            LogUtils.getLogger().info("MediaPE|VideoSourceElement",
                    "mStartCompleteCallback,onComplete(int cameraId, int result):" + cameraId + "," + errCode);
        }
    };
    public VideoSourceElement() {
        LogUtils.getLogger().info("MediaPE|VideoSourceElement", "   VideoSourceElement create  ");

        // Attaches the beauty renderer to the camera singleton before the manager exists, so
        // frames are rendered through it from the first capture.
        CameraKitCaptureImpl.getInstance().setFrameRender(BeautyWrapper.getInstance().getRenderer());

        videoSourceManager = new VideoSourceManager();

        LogUtils.getLogger().info("MediaPE|VideoSourceElement", "   VideoSourceElement create over ");
    }

    /**
     * Detaches the packet from the manager before stopping, so no frame arriving during stop is
     * posted downstream; the manager is then destroyed.
     */
    public void pauseCamera() {
        LogUtils.getLogger().error("MediaPE|VideoSourceElement", "   pauseCamera  ");
        if (videoSourceManager != null) {
            streamPacket = null;
            videoSourceManager.setStreamPacket(null);
            videoSourceManager.stopCapture(stopCompleteCallback);
            videoSourceManager.destroy();
        }
    }

    public final void onCameraStart() {
        LogUtils.getLogger().error("MediaPE|VideoSourceElement", "->processCameraStart().");
        resumeCamera();
    }

    public final void onCameraStop() {
        LogUtils.getLogger().info("MediaPE|VideoSourceElement", "->processCameraStop().");
        pauseCamera();
    }

    /**
     * Clearing the manager before the superclass teardown makes later pause, resume and setter
     * calls skip their manager work.
     */
    @Override
    public boolean destroy() {
        this.videoSourceManager = null;
        LogUtils.getLogger().info("MediaPE|VideoSourceElement", "->destroy.{}", this);
        return super.destroy();
    }

    /**
     * Each call re-initialises the camera with the bitmap parameters, reapplies the capture
     * parameters and installs a fresh packet before starting capture. Settings stored since the
     * last call are therefore handed over here. Without a manager it only logs an error.
     */
    public void resumeCamera() {
        LogUtils.getLogger().info("MediaPE|VideoSourceElement", " resumeCamera  mCaptureParameter=" + captureParameter);
        if (videoSourceManager != null) {
            // The path is reset on every resume, so initCamera always receives the same path value
            // regardless of earlier calls.
            bmpVideoSourceParameter.path = "";
            if (captureParameter != null) {
                if (bmpVideoSourceParameter.sourceBitmap != null) {
                    LogUtils.getLogger().info("MediaPE|VideoSourceElement", " resumeCamera  mVideoSourceParms.mBmp=" + bmpVideoSourceParameter.sourceBitmap.getWidth() + "X" + bmpVideoSourceParameter.sourceBitmap.getHeight() + " mCaptureParameter " + captureParameter.width + "X" + captureParameter.height);
                }
                videoSourceManager.initCamera(bmpVideoSourceParameter, null);
            }
            videoSourceManager.setCaptureParameter(captureParameter);

            streamPacket = new IStreamPacket() {
                @Override
                public boolean onDataArrived(ICoreFrame frame) {
                    // Runs once per frame: the frame is stored in the shared buffer and that
                    // buffer is posted as this element's output.
                    getFrameBuffer(VideoSourceElement.this).setDescription("video_frame", frame);
                    postOutputData(getFrameBuffer(VideoSourceElement.this));
                    return true;
                }
            };
            videoSourceManager.setStreamPacket(streamPacket);
            videoSourceManager.startCapture(startCompleteCallback);
        } else {
            LogUtils.getLogger().error("MediaPE|VideoSourceElement", " resumeCamera  error videoSourceWrapper =" + videoSourceManager);
        }
    }

    /**
     * Puts only the requested keys into the inherited dictionary; entries written by earlier calls
     * stay in it. Mirror is read live from the manager, orientation is recomputed, and the other
     * values are the cached fields.
     */
    @Override
    public MediaDictionary getDescription(MediaArray keys) {
        if (keys.contains("videocapture_values_camera_photo_width")) {
            mediaBaseDictionary.put("videocapture_values_camera_photo_width", photoWidth);
        }
        if (keys.contains("videocapture_values_camera_photo_height")) {
            mediaBaseDictionary.put("videocapture_values_camera_photo_height", photoHeight);
        }
        if (keys.contains("videocapture_values_camera_mirror")) {
            mediaBaseDictionary.put("videocapture_values_camera_mirror", videoSourceManager.isMirror());
        }

        if (keys.contains("videocapture_values_fps")) {
            mediaBaseDictionary.put("videocapture_values_fps", fps);
        }

        if (keys.contains("videocapture_values_orientation")) {
            mediaBaseDictionary.put("videocapture_values_orientation", getCameraOrientation3());
        }

        if (keys.contains("videocapture_values_camera_front_rotat")) {
            mediaBaseDictionary.put("videocapture_values_camera_front_rotat", frontRotate);
        }
        if (keys.contains("videocapture_values_camera_back_rotat")) {
            mediaBaseDictionary.put("videocapture_values_camera_back_rotat", backRotate);
        }
        return mediaBaseDictionary;
    }

    /**
     * Each event casts extraData to the type its setter needs, so a mismatched type throws
     * ClassCastException. "videocapture_facing_detected" and unknown events are accepted without
     * action, and the result is always true.
     */
    @Override
    public boolean handleMessage(String event, Object extraData) {
        switch (event) {
            case "videocapture_start_capture":
                setCaptureEnabled((Boolean) extraData);
                break;
            case "videocapture_set_orientation":
                setOrientation((Integer) extraData);
                break;
            case "videocapture_fps":
                setFps((Integer) extraData);
                break;
            case "videocapture_set_mirror":
                setMirror((Boolean) extraData);
                break;
            case "videocapture_set_foucs":
                setFocus((Rect) extraData);
                break;
            case "videocapture_set_rotate":
                setRotate((Integer) extraData);
                break;
            case "VideoSource_set_bg_bmp":
                setBgBitmap((Bitmap) extraData);
                break;
            case "VideoSource_set_video_bmp":
                setVideoBitmap((Bitmap) extraData);
                break;
            case "videocapture_screen_orientation":
                setScreenOrientation((Boolean) extraData);
                break;
            case "videocapture_facing_detected":
                break;
            case "videocapture_set_resoultion":
                setResolution((MediaCustomStruct.MediaSize) extraData);
                break;
            case "videocapture_set_cut_picture":
                cutPicture((Boolean) extraData);
                break;

        }
        return true;
    }

    @Override
    public boolean pause() {
        pauseCamera();
        return true;
    }

    @Override
    public boolean resume() {
        resumeCamera();
        return true;
    }

    @Override
    public boolean start() {
        LogUtils.getLogger().info("MediaPE|VideoSourceElement", "   start  ");
        onCameraStart();
        return true;
    }

    @Override
    public boolean stop() {
        LogUtils.getLogger().info("MediaPE|VideoSourceElement", "->stop().");
        onCameraStop();
        return true;
    }

    /**
     * enable is unboxed, so a null Boolean throws NullPointerException instead of choosing either
     * branch.
     */
    public final void setCaptureEnabled(Boolean enable) {
        LogUtils.getLogger().info("MediaPE|VideoSourceElement", "->HandleVideoSourceCapture enable=" + enable);
        if (enable) {
            onCameraStart();
        } else {
            onCameraStop();
        }
    }

    public final void setRotate(Integer rotation) {
        LogUtils.getLogger().info("MediaPE|VideoSourceElement", "->HandleVideoSourceSetRotate(Integer rotate)");
        // The orientation is always 1 or 2, so exactly one of the two rotation fields is updated.
        // For example, with the back camera active (2), the value goes to backRotate.
        if (getCameraOrientation3() == 1) {
            LogUtils.getLogger().info("MediaPE|VideoSourceElement", "->processCameraStart()->cameraCapture.setFrontRotate(rotate)");
            frontRotate = rotation;
        }
        if (getCameraOrientation3() == 2) {
            LogUtils.getLogger().info("MediaPE|VideoSourceElement", "->processCameraStart()->cameraCapture.setBackRotate(rotate)");
            backRotate = rotation;
        }
    }


    /**
     * The overlay bitmap is stored unconditionally and reaches the manager on the next
     * resumeCamera via initCamera.
     */
    public final void setBgBitmap(Bitmap bitmap) {
        LogUtils.getLogger().info("MediaPE|VideoSourceElement", "HandleVideoSourceSetBgBmp aBmp=" + bitmap);
        bmpVideoSourceParameter.overlayBitmap = bitmap;
    }

    public final void setVideoBitmap(Bitmap bitmap) {
        LogUtils.getLogger().info("MediaPE|VideoSourceElement", "HandleVideoSourceSetBmp aBmp=" + bitmap);
        // Unlike the overlay, the source bitmap is dropped when the manager is gone.
        if (videoSourceManager != null) {
            bmpVideoSourceParameter.sourceBitmap = bitmap;
        }
    }

    /**
     * The new rate is handed to the manager with captureParameter on the next resumeCamera.
     */
    public final void setFps(Integer value) {
        LogUtils.getLogger().info("MediaPE|VideoSourceElement", "HandleVideoSourceSetFPS(Integer fps=:{}).", value);
        // getDescription reports the separate fps field, which is kept in step here.
        captureParameter.fps = value;
        fps = value;
    }

    public final void setScreenOrientation(boolean isLandscape) {
        LogUtils.getLogger().info("MediaPE|VideoSourceElement", "HandleVideoSourceSetScreenOrientation isLandscape:" + isLandscape);
        // Stored only; it reaches the manager with captureParameter on the next resumeCamera.
        captureParameter.landscape = isLandscape;
    }

    public final void setMirror(Boolean extraData) {
        LogUtils.getLogger().info("MediaPE|VideoSourceElement", "HandleVideoSourceSetMirror(Boolean enable={}).", extraData);
        if (videoSourceManager != null) {
            // Applied directly to the manager; getDescription reads the mirror state back from the
            // same manager.
            videoSourceManager.setMirror(extraData);
        }
    }

    public final void setFocus(Rect rect) {
        LogUtils.getLogger().info("MediaPE|VideoSourceElement", "->HandleVideoSourceSetFocus(Rect range)");
        if (videoSourceManager != null) {
            videoSourceManager.setFocusArea(rect);
        }
    }

    /**
     * cameraPosition appears only in the log; switchCamera is called whatever its value.
     */
    public final void setOrientation(Integer cameraPosition) {
        LogUtils.getLogger().info("MediaPE|VideoSourceElement", "->HandleVideoSourceSetOrientation(Integer values=%d)", cameraPosition);
        if (videoSourceManager != null) {
            videoSourceManager.switchCamera(switchCompleteCallback);
        }
    }

    /**
     * The bitmap source gets the dimensions swapped: a size of 1280x720 yields captureParameter
     * 1280x720 and bmpVideoSourceParameter width 720, height 1280. size must not be null.
     */
    public final void setResolution(MediaCustomStruct.MediaSize size) {
        LogUtils.getLogger().info("MediaPE|VideoSourceElement", "->HandleVideoSourceSetResolution(Object resolution)");
        captureParameter.width = size.getWidth();
        captureParameter.height = size.getHeight();
        photoWidth = captureParameter.width;
        photoHeight = captureParameter.height;
        bmpVideoSourceParameter.width = captureParameter.height;
        bmpVideoSourceParameter.height = captureParameter.width;
    }

    /**
     * extraData is not read; any event value triggers a save request when a manager exists.
     */
    public final void cutPicture(Object extraData) {
        LogUtils.getLogger().info("MediaPE|VideoSourceElement", "->HandleVideoSourceSetCutPicture(Boolean enable)");
        if (videoSourceManager != null) {
            videoSourceManager.requestSave();
        }
    }

    // 1 = front camera, 2 = back camera
    public final Integer getCameraOrientation3() {
        // Derived from the shared flipped flag at call time, not from this element's own state:
        // flipped true gives 2, false gives 1.
        cameraId = AVMediaFoundation.cameraParameter.flipped ? 2 : 1;
        LogUtils.getLogger().info("MediaPE|VideoSourceElement", "->getCameraOrientation() mCameraId=" + cameraId);
        return cameraId;
    }

    /**
     * Lets the anonymous packet reach the outer instance's buffer through an explicit element
     * reference.
     */
    public static MediaBuffer getFrameBuffer(VideoSourceElement element) {
        return element.frameBuffer;
    }
}
