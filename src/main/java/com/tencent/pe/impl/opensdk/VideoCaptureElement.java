/*
 * Drives the camera capture singleton as a pipeline media element. handleMessage maps string
 * commands to setters; these forward settings to the camera and cache some of them in the public
 * fields, which getDescription later reports back. start and the start-capture command register a
 * frame callback and open the camera. Each frame is written into the single shared frameBuffer and
 * pushed downstream with postOutputData, and stop or a false capture command closes the camera.
 * The orientation field also serves as the camera id used to open the camera, and it is updated
 * when a camera switch succeeds.
 */
package com.tencent.pe.impl.opensdk;

import android.graphics.Rect;

import com.tencent.base.LogUtils;
import com.tencent.impl.videocapture.CameraKitCaptureImpl;
import com.tencent.impl.videocapture.ICameraCaptureImpl;
import com.tencent.pe.config.PEConst;
import com.tencent.pe.core.MediaArray;
import com.tencent.pe.core.MediaBuffer;
import com.tencent.pe.core.MediaCustomStruct;
import com.tencent.pe.core.MediaDictionary;
import com.tencent.pe.core.MediaElement;

public class VideoCaptureElement extends MediaElement {
    /**
     * Set only by setMirror and not read elsewhere in this class.
     */
    public boolean mirrorEnabled = false;
    /**
     * The same buffer instance is refilled and posted for every frame; no new buffer is allocated
     * per frame.
     */
    public MediaBuffer frameBuffer = new MediaBuffer();
    public Integer captureHeight = Integer.valueOf(0);
    public Integer captureWidth = Integer.valueOf(0);
    public Integer fps = Integer.valueOf(0);
    public Integer frontRotate = Integer.valueOf(0);
    public Integer backRotate = Integer.valueOf(0);
    public Integer orientation = Integer.valueOf(0);
    public Integer cameraFacing = Integer.valueOf(0);


    public VideoCaptureElement() {
        // Starts at 1, the value setRotate pairs with frontRotate; orientation is also the id
        // passed to openCamera.
        this.cameraFacing = Integer.valueOf(1);
        this.orientation = Integer.valueOf(1);
    }

    @Override
    public boolean handleMessage(String name, Object info) {
        // Each command casts info to the type it expects, so a wrong type throws
        // ClassCastException; unknown names fall through and still return true.
        switch (name) {
            case "videocapture_set_mirror":
                setMirror((Boolean) info);
                break;
            // Accepted and ignored, so the message is still reported as handled.
            case "videocapture_facing_detected":
                break;
            case "videocapture_set_rotate":
                setRotate((Integer) info);
                break;
            case "videocapture_fps":
                setFps((Integer) info);
                break;
            case "videocapture_set_orientation":
                setOrientation((Integer) info);
                break;
            case "videocapture_set_foucs":
                setFocus((Rect) info);
                break;
            case "videocapture_set_resoultion":
                setResolution((MediaCustomStruct.MediaSize) info);
                break;
            case "videocapture_set_cut_picture":
                setCutPicture((Boolean) info);
                break;
            // True starts the camera and false stops it, through setCaptureEnabled.
            case "videocapture_start_capture":
                setCaptureEnabled((Boolean) info);
                break;
        }

        return true;
    }

    @Override
    public boolean start() {
        // Always reports success; the camera opens asynchronously and its result is only logged.
        startCamera();
        return true;
    }

    @Override
    public boolean stop() {
        LogUtils.getLogger().info("MediaPE|VideoCaptureElement", "->stop().");
        stopCamera();
        return true;
    }

    public final void startCamera() {
        LogUtils.getLogger().info("MediaPE|VideoCaptureElement", "->processCameraStart().");
        CameraKitCaptureImpl cameraCapture = CameraKitCaptureImpl.getInstance();
        if (cameraCapture != null) {
            LogUtils.getLogger().info("MediaPE|VideoCaptureElement", "->processCameraStart().->cameraCapture.setCaptureFrameCallback()");

            // The callback is registered before the camera is opened, so the first frames already
            // reach the buffer.
            cameraCapture.setFrameCallback(new ICameraCaptureImpl.CaptureFrameCallback() {

                @Override
                public void onFrame(int cameraId, byte[] data, int width, int height, int pixelFormat) {
                    // A frame with a zero or negative size, a rejected pixel format or no buffer
                    // is dropped with an error log; for example, a 0x480 frame never reaches
                    // postOutputData.
                    if ((width <= 0) || (height <= 0) || (!VideoCaptureElement.this.isFrameAccepted(pixelFormat)) || (VideoCaptureElement.this.frameBuffer == null)) {
                        LogUtils.getLogger().error("MediaPE|VideoCaptureElement", "processCameraStart()->cameraCapture.setCaptureFrameCallback()->onFrameReceive.param error.");
                        return;
                    }
                    if (VideoCaptureElement.this.frameBuffer != null) {
                        // Height, width, raw bytes and pixel format are written as description
                        // keys on the shared buffer, overwriting the values of the previous frame.
                        VideoCaptureElement.this.frameBuffer.setDescription("videoHeight", Integer.valueOf(height));
                        VideoCaptureElement.this.frameBuffer.setDescription("videoWidth", Integer.valueOf(width));
                        VideoCaptureElement.this.frameBuffer.setDescription("mediaData", data);
                        VideoCaptureElement.this.frameBuffer.setDescription("media_type", Integer.valueOf(pixelFormat));
                        VideoCaptureElement.this.postOutputData(VideoCaptureElement.this.frameBuffer);
                    }
                }
            });
        }

        LogUtils.getLogger().info("MediaPE|VideoCaptureElement", "->processCameraStart()->cameraCapture.start(mCameraId, new ICameraCaptureImpl.CaptureCommonCallback()");
        // The cached orientation is used as the id of the camera to open.
        cameraCapture.openCamera(this.orientation.intValue(), new ICameraCaptureImpl.CaptureCommonCallback() {

            @Override
            public void onResult(int cameraId, int result) {
                LogUtils.getLogger().info("MediaPE|VideoCaptureElement", "->processCameraStart()->onComplete(int cameraId, int result)");
            }
        });
    }

    public final void stopCamera() {
        LogUtils.getLogger().info("MediaPE|VideoCaptureElement", "->processCameraStop().");
        CameraKitCaptureImpl cameraCapture = CameraKitCaptureImpl.getInstance();
        if (cameraCapture != null) {
            // Stop completion is only logged, so stop() returns true before the camera has
            // finished closing.
            cameraCapture.stopCamera(new ICameraCaptureImpl.CaptureCommonCallback() {

                @Override
                public void onResult(int cameraId, int result) {
                    LogUtils.getLogger().info("MediaPE|VideoCaptureElement", "->processCameraStop()->cameraCapture.stop()->onComplete");
                }
            });
        }
    }

    @Override
    public MediaDictionary getDescription(MediaArray properties) {
        // Only the requested keys are written into mediaBaseDictionary, which persists across
        // calls, so keys filled by earlier requests stay in the returned dictionary.
        if (properties.contains("videocapture_values_camera_photo_width")) {
            this.mediaBaseDictionary.put("videocapture_values_camera_photo_width", this.captureHeight);
        }

        if (properties.contains("videocapture_values_camera_photo_height")) {
            this.mediaBaseDictionary.put("videocapture_values_camera_photo_height", this.captureWidth);
        }

        if (properties.contains("videocapture_values_camera_mirror")) {
            // Read live from the capture singleton rather than from a cached field.
            this.mediaBaseDictionary.put("videocapture_values_camera_mirror", Boolean.valueOf(CameraKitCaptureImpl.getInstance().isFrontCamera()));
        }
        if (properties.contains("videocapture_values_fps")) {
            this.mediaBaseDictionary.put("videocapture_values_fps", this.fps);
        }
        if (properties.contains("videocapture_values_orientation")) {
            this.mediaBaseDictionary.put("videocapture_values_orientation", this.orientation);
        }
        if (properties.contains("videocapture_values_camera_front_rotat")) {
            this.mediaBaseDictionary.put("videocapture_values_camera_front_rotat", this.frontRotate);
        }
        if (properties.contains("videocapture_values_camera_back_rotat")) {
            this.mediaBaseDictionary.put("videocapture_values_camera_back_rotat", this.backRotate);
        }
        return this.mediaBaseDictionary;
    }

    public final void setRotate(Integer rotate) {
        LogUtils.getLogger().info("MediaPE|VideoCaptureElement", "->HandleCameraSetRotate(Integer rotate)");
        CameraKitCaptureImpl cameraCapture = CameraKitCaptureImpl.getInstance();
        if (cameraCapture != null) {
            // The orientation chooses which cached value is updated: 1 stores frontRotate and 2
            // stores backRotate; any other value leaves both unchanged and sends nothing to the
            // camera.
            if (getCameraOrientation2().intValue() == 1) {


                cameraCapture.setZoom(rotate.intValue());


                LogUtils.getLogger().info("MediaPE|VideoCaptureElement", "->processCameraStart()->cameraCapture.setFrontRotate(rotate)");
                this.frontRotate = rotate;
            }
            if (getCameraOrientation2().intValue() == 2) {


                cameraCapture.setFlashMode(rotate.intValue());


                LogUtils.getLogger().info("MediaPE|VideoCaptureElement", "->processCameraStart()->cameraCapture.setBackRotate(rotate)");
                this.backRotate = rotate;
            }
        }
    }

    public final Integer getCameraOrientation2() {
        LogUtils.getLogger().info("MediaPE|VideoCaptureElement", "->getCameraOrientation()");
        // Returns the cached value; the camera is not queried.
        return this.orientation;
    }

    public final boolean isFrameAccepted(int mediaType) {
        // Accepts every pixel format, so only the size and buffer checks in onFrame can drop a
        // frame.
        return true;
    }

    public final void setCaptureEnabled(Boolean aEnable) {
        if (aEnable.booleanValue()) {
            // Re-runs the full start path, registering a new frame callback before opening the
            // camera again.
            startCamera();
        } else {
            stopCamera();
        }
    }

    public final void setMirror(Boolean aEnable) {
        LogUtils.getLogger().info("MediaPE|VideoCaptureElement", "HandleCameraSetMirror(Boolean enable=%d).", aEnable);
        // Only stored; the camera is not told about the mirror setting here.
        this.mirrorEnabled = aEnable.booleanValue();
    }

    public final void setFps(Integer fps) {
        LogUtils.getLogger().info("MediaPE|VideoCaptureElement", "HandleCameraSetFPS(Integer fps=:%d).", fps);
        CameraKitCaptureImpl cameraCapture = CameraKitCaptureImpl.getInstance();
        if (cameraCapture != null) {
            // Forwarded to the camera; if the singleton is missing, an error is logged and nothing
            // else happens.
            cameraCapture.setFps(fps.intValue());
        } else {
            LogUtils.getLogger().error("MediaPE|VideoCaptureElement", "->HandleCameraSetFPS(fps: " + fps + " )->CameraCaptureImpl.getInstance()().return null");
        }
    }

    public final void setOrientation(Integer aValue) {
        LogUtils.getLogger().info("MediaPE|VideoCaptureElement", "->HandleCameraSetOrientation(Integer values=%d)", aValue);
        CameraKitCaptureImpl cameraCapture = CameraKitCaptureImpl.getInstance();
        if (cameraCapture != null) {
            // The requested value is only logged, and orientation takes the cameraId reported by
            // the switch callback on success.
            cameraCapture.switchCamera(-1, new ICameraCaptureImpl.CaptureCommonCallback() {

                @Override
                public void onResult(int cameraId, int result) {
                    // Result 0 means success and updates orientation; any other result keeps the
                    // old orientation and posts SWITCH_CAMERA_FAILED with no payload.
                    if (result == 0) {
                        VideoCaptureElement.this.orientation = Integer.valueOf(cameraId);
                        LogUtils.getLogger().info("MediaPE|VideoCaptureElement", "->HandleCameraSetOrientation(Integer values=%d)->cameraCapture.switchCamera->onComplete().result=AV_OK", Integer.valueOf(cameraId));
                    } else {
                        VideoCaptureElement.this.postEvent(PEConst.EVENTS.SWITCH_CAMERA_FAILED, null);
                        LogUtils.getLogger().info("MediaPE|VideoCaptureElement", "->HandleCameraSetOrientation(Integer values=%d)->cameraCapture.switchCamera->onComplete().result!=AV_OK", Integer.valueOf(cameraId));
                    }
                }
            });
        }
    }

    public final void setFocus(Rect range) {
        LogUtils.getLogger().info("MediaPE|VideoCaptureElement", "->HandleCameraSetFocus(Rect range)");
        CameraKitCaptureImpl cameraCapture = CameraKitCaptureImpl.getInstance();
        if (cameraCapture != null) {
            // The rect is passed through unchanged, and no coordinate conversion happens here.
            cameraCapture.setFocusArea(range);
            LogUtils.getLogger().info("MediaPE|VideoCaptureElement", "->HandleCameraSetFocus(Rect range)->cameraCapture.setFocus(range)");
        } else {
            LogUtils.getLogger().error("MediaPE|VideoCaptureElement", "->HandleCameraSetFocus(Rect range)->CameraCaptureImpl.getInstance()().return null");
        }
    }

    public final void setResolution(MediaCustomStruct.MediaSize resolution) {
        LogUtils.getLogger().info("MediaPE|VideoCaptureElement", "->HandleCameraSetResoution(Object resolution)");
        CameraKitCaptureImpl cameraCapture = CameraKitCaptureImpl.getInstance();
        if (cameraCapture != null) {
            // Width and height are cached only after being forwarded to the camera; without a
            // camera singleton the cached size stays as it was.
            cameraCapture.setCaptureSize(resolution.getWidth(), resolution.getHeight());
            LogUtils.getLogger().info("MediaPE|VideoCaptureElement", "->HandleCameraSetResoution(Object resolution)->cameraCapture.setCaptrueSize(width,height)");
            this.captureWidth = Integer.valueOf(resolution.getWidth());
            this.captureHeight = Integer.valueOf(resolution.getHeight());
        } else {
            LogUtils.getLogger().error("MediaPE|VideoCaptureElement", "->HandleCameraSetResoution(Object resolution).cameraCapture is null");
        }
    }

    public final void setCutPicture(Object enable) {
        LogUtils.getLogger().info("MediaPE|VideoCaptureElement", "->HandleCameraSetCutPicture(Boolean enable)");
        saveCameraPicture("");
    }

    public final void saveCameraPicture(String path) {
        LogUtils.getLogger().info("MediaPE|VideoCaptureElement", "->SaveCameraPicture()");
    }
}
