/*
 * Drives the camera kit's CameraProxy against a TextureView that it adds to the caller's
 * container. init builds both. startCameraPreview records the wish to preview and starts it once
 * the view has a surface, and the surface listener starts it when a surface arrives later and
 * closes the camera when the surface goes. cameraObserver turns camera events into the callback's
 * onReady or onCameraError. Beauty choices are kept in fields that resetBeauty clears together.
 */
package com.tencent.component.av;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.interfaces.av.AVPlayer;
import com.tencent.config.AVConfig;
import com.tencent.now.app.misc.Config;
import com.tencent.qqcamerakit.capture.CameraPreviewCallBack;
import com.tencent.qqcamerakit.capture.CameraProxy;
import com.tencent.qqcamerakit.common.Observer;

import org.json.JSONObject;

/**
 * The anchor's player before and while going live: shows the front camera's preview in the view
 * given to init, through the camera kit, and keeps the beauty the anchor chose (the basic skin
 * and face levels, or the PTU params) for the stream.
 */
public class AnchorPreviewPlayer implements AVPlayer {
    private static final String TAG = "AnchorPreviewPlayer";
    /**
     * This is the camera event type that the observer treats as the preview having started.
     */
    private static final int EVENT_PREVIEW_STARTED = 3;

    private CameraProxy camera;
    private TextureView previewView;
    private IPlayerStatusNotify callback;
    private JSONObject mediaConfig;
    /**
     * startCameraPreview sets this and stopCameraPreview clears it. It lets a surface that arrives
     * late start the preview only if one was asked for.
     */
    private boolean wantPreview;
    /**
     * This is true from the first openPreview until closeCamera. It keeps the front camera id from
     * being passed again while open, and keeps closeCamera from acting when nothing was opened.
     */
    private boolean cameraOpen;
    /**
     * A value of 1 selects the PTU beauty, as read by isUsePtuBeauty, and resetBeauty returns it
     * to 0.
     */
    private int beautyMode;
    private int skinLevel;
    private int faceLevel;
    /**
     * Holds the PTU beauty values keyed by param type, each clamped to the range 0 to 100.
     */
    private final SparseIntArray ptuParams = new SparseIntArray();

    /**
     * An event with a nonzero error code is reported as a camera error whatever its type. A
     * zero-error event is reported only when it is the preview-started type. Once release has
     * nulled the callback, every event is only logged.
     */
    private final Observer cameraObserver = new Observer() {
        @Override
        public void a(int type, int errorCode, String msg, Object... params) {
            LogUtil.info(TAG, "camera event " + type + " error " + errorCode + " " + msg);
            if (callback == null) {
                return;
            }
            if (errorCode != 0) {
                callback.onCameraError();
            } else if (type == EVENT_PREVIEW_STARTED) {
                callback.onReady();
            }
        }
    };

    @Override
    public void setMediaConfig(JSONObject config) {
        this.mediaConfig = config;
    }

    /**
     * Must run before any preview method, since they all use camera and previewView. The proxy
     * gets a main-looper handler, so its events reach the observer on the main thread.
     */
    @Override
    public void init(Context context, ViewGroup container, int type, IPlayerStatusNotify callback) {
        this.callback = callback;
        camera = new CameraProxy(context, new Handler(Looper.getMainLooper()));
        camera.a(cameraObserver);
        previewView = new TextureView(context);
        previewView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // A surface that appears before startCameraPreview leaves the camera alone, and
                // startCameraPreview then starts the preview itself.
                if (wantPreview) {
                    openPreview();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // The camera is closed because its surface is going away. wantPreview stays set,
                // so a new surface restarts the preview. Returning true lets the TextureView
                // release the surface itself.
                closeCamera();
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        container.addView(previewView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The preview starts now if the view's surface is there, else as soon as it is. */
    @Override
    public void startCameraPreview() {
        wantPreview = true;
        // With no surface yet, only the flag is set, and onSurfaceTextureAvailable starts the
        // preview later.
        if (previewView != null && previewView.getSurfaceTexture() != null) {
            openPreview();
        }
    }

    /**
     * The front camera id goes to the proxy only when cameraOpen is false. The surface texture is
     * handed over on every call, which is what resumePreview relies on.
     */
    private void openPreview() {
        if (!cameraOpen) {
            camera.a(frontCameraId());
            cameraOpen = true;
        }
        camera.a(previewView.getSurfaceTexture(), new CameraPreviewCallBack() {
        });
    }

    /**
     * Scans cameras in id order and returns the first front-facing one. For example, back at 0 and
     * front at 1 gives 1. With no front camera, or no camera at all, it falls back to 0.
     */
    private static int frontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void stopCameraPreview() {
        // The flag is cleared before closing, so a surface arriving afterwards does not restart
        // the preview.
        wantPreview = false;
        closeCamera();
    }

    private void closeCamera() {
        // The cameraOpen guard means that a stop without a start, or a second stop, makes no proxy
        // calls.
        if (camera != null && cameraOpen) {
            camera.c(false);
            camera.a(false);
            cameraOpen = false;
        }
    }

    @Override
    public void pausePreview() {
        // Both flags are left as they are, so resumePreview can restart the preview on the camera
        // that is still open.
        if (camera != null && cameraOpen) {
            camera.c(false);
        }
    }

    @Override
    public void resumePreview() {
        // This acts only on a camera that is open and still wanted. After stopCameraPreview both
        // flags are false and it does nothing.
        if (wantPreview && cameraOpen && previewView.getSurfaceTexture() != null) {
            openPreview();
        }
    }

    @Override
    public void setPreviewVisible(boolean visible) {
        if (previewView != null) {
            previewView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void release() {
        // The camera is closed before the observer is removed. The callback is nulled last, after
        // which the observer ignores any late events.
        stopCameraPreview();
        if (camera != null) {
            camera.b(cameraObserver);
        }
        if (previewView != null && previewView.getParent() instanceof ViewGroup) {
            ((ViewGroup) previewView.getParent()).removeView(previewView);
        }
        callback = null;
    }

    @Override
    public void setVideoRect(Rect rect) {
        // Places the view at the rect's offset and size. For example, Rect(10, 20, 110, 220) gives
        // a 100x200 view with left margin 10 and top margin 20.
        if (previewView != null && rect != null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(rect.width(), rect.height());
            lp.leftMargin = rect.left;
            lp.topMargin = rect.top;
            previewView.setLayoutParams(lp);
        }
    }

    /** The PTU beauty needs GLES rendering and the device config's beauty, once the config is in. */
    @Override
    public boolean isSupportPtuBeautyRender() {
        // Because of short-circuit evaluation, while mediaConfig is null the device and AV config
        // are not consulted at all.
        return mediaConfig != null && Config.isSupportBeauty() && AVConfig.commonConfig.isBeautyEnabled()
                && AVConfig.commonConfig.isOpenGlesEnabled();
    }

    @Override
    public boolean isUsePtuBeauty() {
        return beautyMode == 1;
    }

    @Override
    public void changeBeautyMode(int mode) {
        beautyMode = mode;
    }

    @Override
    public void setPtuBeautyParam(int type, int value) {
        // Clamps the value into 0 to 100, so 150 is stored as 100 and -5 as 0. Setting the same
        // type again overwrites its earlier value.
        ptuParams.put(type, Math.max(0, Math.min(100, value)));
    }

    @Override
    public void setSkinLevel(int level) {
        skinLevel = level;
    }

    @Override
    public void setFaceLevel(int level) {
        faceLevel = level;
    }

    @Override
    public void resetBeauty() {
        // Returning the mode to 0 makes isUsePtuBeauty false until changeBeautyMode(1) is called.
        beautyMode = 0;
        skinLevel = 0;
        faceLevel = 0;
        ptuParams.clear();
    }
}
