/*
 * Drives one camera through CameraProxy and feeds its preview into a CaptureFrameRender surface
 * texture. The required order is init, then setFrameRender, then openCamera. openCamera starts the
 * render thread and the "CAMERA" handler thread, and the render's surface-created callback then
 * posts openCameraDevice to that thread. CameraProxy reports progress through the event method
 * a(...): type 1 (create) sets cameraCreated and calls the open callback, and type 3 sets
 * previewStarted, which lets frames reach frameCallback. Stop and switch reuse the same handler
 * thread, and a switch closes the current camera before reopening.
 */
package com.tencent.impl.videocapture;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.OrientationEventListener;

import com.tencent.base.LogUtils;
import com.tencent.impl.videobeauty.CaptureFrameRender;
import com.tencent.impl.videobeauty.CaptureFrameSurfaceCreatedListener;
import com.tencent.qqcamerakit.capture.CameraPreviewCallBack;
import com.tencent.qqcamerakit.capture.CameraProxy;
import com.tencent.qqcamerakit.capture.CameraSize;
import com.tencent.qqcamerakit.capture.cameraextend.FocusOperator;
import com.tencent.qqcamerakit.common.Observer;
import com.tencent.falco.utils.UIUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 使用CameraKit库进行视频捕捉
 */

public class CameraKitCaptureImpl extends CameraPreviewCallBack implements ICameraCaptureImpl,Observer,CaptureFrameSurfaceCreatedListener {
    /**
     * Lazily created shared instance returned by getInstance.
     */
    public static CameraKitCaptureImpl  instance = null;
    /**
     * Set true only by a successful type-1 event, and cleared inside stopCamera's posted task.
     */
    public boolean cameraCreated;
    public boolean previewStarted;
    public CameraProxy cameraProxy;
    public int cameraId;
    public SurfaceTexture surfaceTexture;
    public FocusOperator focusOperator;
    public CaptureFrameCallback frameCallback;
    public CaptureCommonCallback commonCallback;
    public OrientationEventListener orientationListener;
    public CaptureFrameRender frameRender;

    /**
     * Set in switchCamera and cleared only when a type-1 event arrives, whether or not it reports
     * an error.
     */
    public boolean switching = false;  // 是否在切换摄像机 true 表示正在切换
    public int previewWidth = 1280;
    public int previewHeight = 720;
    public int screenWidth = 0;
    public int screenHeight = 0;

    public int fps = 15;

    public HandlerThread handlerThread = null;
    /**
     * Created once in openCamera and kept afterwards, so the camera work for open, stop and switch
     * runs on one thread in posting order.
     */
    public Handler       handler = null; // 负责执行cameraProxy调用的线程

    /**
     * Holds the identity matrix until setCaptureSize computes it, and setFocusArea passes it on.
     */
    public Matrix transformMatrix = new Matrix(); // 聚焦的转换矩阵.

    /**
     * Last degree value from the orientation listener, passed to focus requests.
     */
    public int orientation = 0;    // 默认方向为纵向

    // 在摄像机线程中执行
    public final void runOnCameraThread(Runnable runnable) {
        // Needs handler, which exists only after openCamera has run; before that this throws a
        // NullPointerException.
        handler.post(runnable);
    }

    // 是否交换预览的宽和高
    public boolean swapSize = false;

    @Override
    public void setMirror(boolean swapWidthAndHeight) {
        // Despite the method name, this stores the width/height swap flag that openCameraDevice
        // reads.
        swapSize = swapWidthAndHeight;
    }

    @Override
    public void setFlashMode(int type) {
    }

    @Override
    public void setZoom(int zoom) {
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Posts to the camera thread so that the render's surface callback returns at once and the
        // device is opened off that thread.
        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                openCameraDevice();
            }
        });
    }

    // 对齐到16的倍数
    public static int alignTo16(int val) {
        // The remainder picks the rounding direction: 370 becomes 368 (remainder 2), 375 becomes
        // 368 (remainder 7), and 376 becomes 384 (remainder 8).
        int force = val % 16;
        if (force != 0) {
            // 查看有余值，如果小于8，就舍弃 ,否则就多取
            if (force < 8) {
                val -= force;
            } else {
                val += (16 - force);
            }
        }
        return val;
    }

    /**
     * 打开摄像机的真正实现,使用CameraProxy
     */
    public final void openCameraDevice() {
        // Requires frameRender to be set and its surface created, since its texture is read here
        // and below.
        logInfo("start camera,camera id:" + cameraId + ",surface :" + frameRender.getSurfaceTexture());
        cameraProxy.a(this);
        cameraProxy.a(cameraId);

        // With swapSize set, a 1280x720 preview is requested as 720x1280, and the frame callback
        // reports the swapped size.
        int w = swapSize ? previewHeight : previewWidth;
        int h = swapSize ? previewWidth : previewHeight;
        cameraProxy.a(new CameraSize(w, h), fps);
        // 给surface 设置监听
        surfaceTexture = frameRender.getSurfaceTexture();
        surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture)
            {
                // The texture is updated before the callback. Frames are forwarded only after the
                // preview-start event (type 3) succeeds. data is null, and the format is the NV21
                // default of VideoCaptureParameter.
                frameRender.updateTexture();
                if (frameCallback != null && previewStarted) {
                    frameCallback.onFrame(cameraId, null, w, h, ImageFormat.NV21);
                }
            }
        });
        cameraProxy.a(surfaceTexture, this);

    }

    public final void logWarning(String msg) {
        if (LogUtils.getLogger() != null) {
            LogUtils.getLogger().warn("CameraKitCaptureImpl", msg);
        }
    }

    /**
     * Two null checks, so the lock is taken only while no instance exists yet.
     */
    public static CameraKitCaptureImpl getInstance() {
        // DCL 双重检查锁定机制
        if (instance ==null) {
            synchronized (CameraKitCaptureImpl.class) {
                if (instance == null) {
                    instance = new CameraKitCaptureImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void openCamera(int camearId, CaptureCommonCallback callback) {
        // A repeated open is ignored only after the create event has succeeded; before that, a
        // second call repeats the render setup.
        if (cameraCreated) { //已经打开了，不处理
            return;
        }
        // 在此处设置监听，用来打开摄像机
        frameRender.setSurfaceCreatedListener(this);
        // 在此处设置渲染的一些参数
        Map<String,Object> param = new HashMap<String,Object>();
        // The render is given the unswapped preview size, even when swapSize makes the camera
        // request swapped dimensions.
        param.put("width",previewWidth);
        param.put("height",previewHeight);

        frameRender.setSize(param);
        frameRender.startRenderThread();

        // 设置回调
        commonCallback = callback;
        // 设置外面传入的id
        this.cameraId = camearId;
        // The handler thread is built last, yet onSurfaceCreated needs it, so the render's surface
        // callback has to arrive after this method returns.
        if (handlerThread == null) {
            handlerThread = new HandlerThread("CAMERA");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
    }

    public void init(Context context) {
        // Must run before setFps, setCaptureSize or setFocusArea, which all use cameraProxy or
        // focusOperator.
        cameraProxy = new CameraProxy(context, null);
        cameraProxy.b(true);
        focusOperator = new FocusOperator();
        screenWidth = UIUtil.getScreenWidth(context);
        screenHeight = UIUtil.getScreenHeight(context);
        startOrientationListener(context);
    }

    @Override
    public void setFps(int fps) {

        // Rates at or below 15 are raised to 15 (10 becomes 15), while 30 stays 30; the log shows
        // the requested value, not the stored one.
        if (fps <= 15) {
            this.fps = 15;
        } else {
            this.fps = fps;
        }
        cameraProxy.a(new CameraSize(previewWidth, previewHeight), this.fps);
        logInfo("set capture fps:" + fps);
    }

    public void setFrameRender(CaptureFrameRender render) {
        this.frameRender = render;
        logInfo("set capture frame render:" + render);
    }

    public final void logInfo(String msg) {
        if (LogUtils.getLogger() != null) {
            LogUtils.getLogger().info("CameraKitCaptureImpl", msg);
        }
    }

    public boolean isFrontCamera() {
        // Treats id 1 as the front camera; switchCamera toggles between ids 1 and 2.
        return (cameraId == 1);
    }

    public void startOrientationListener(Context context) {
        orientationListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
                CameraKitCaptureImpl.this.orientation = orientation;
            }
        };
        // Without orientation detection the listener is never enabled, and orientation stays 0.
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
    }

    @Override
    public void stopCamera(final CaptureCommonCallback callback) {
        // Calls made before the create event succeeds are dropped and their callback is never run.
        if (cameraCreated == false) {
            return;
        }
        runOnCameraThread(new Runnable() {
            @Override
            public void run() {
                // The flags are cleared on the camera thread first, so no further frames are
                // forwarded once the device is released.
                cameraCreated = false;
                previewStarted = false;
                cameraProxy.c(false);
                cameraProxy.a(false);
                logWarning("stopCamera cameraCreated:" + cameraCreated );
                cameraProxy.b(CameraKitCaptureImpl.this);
                // The callback is invoked without a null check, so callers must pass one, and the
                // result code is always 0.
                callback.onResult(cameraId, 0);
            }
        });
    }

    @Override
    public void switchCamera(final int cameraId, final CaptureCommonCallback callback) {
        // Ignores a request for the already open camera, and any request made while a switch is
        // pending.
        if( (cameraId == this.cameraId && cameraCreated) || switching == true){
            logWarning("switch camera camera id:" + cameraId + ",is open:" + cameraCreated + ",is switching:" + switching );
            return;
        }
        switching = true;
        // An id of -1 toggles the camera, for example 1 becomes 2 and 2 (or any other id) becomes
        // 1.
        if (cameraId == -1) {
            if (this.cameraId == 1) {
                this.cameraId = 2;
            } else {
                this.cameraId = 1;
            }
        } else {
            this.cameraId = cameraId;
        }
        // With no camera created, the new camera is opened directly.
        if (!cameraCreated) {
            openCamera(this.cameraId, callback);
            return;
        }
        // Otherwise the new camera is opened only from the stop callback, so the stop has finished first.
        stopCamera(new CaptureCommonCallback() {
            @Override
            public void onResult(int cameraId,int errorCode) {
                openCamera(CameraKitCaptureImpl.this.cameraId, callback);
            }
        });
    }

    @Override
    public void setFrameCallback(CaptureFrameCallback callback) {
        frameCallback = callback;
    }

    public int[] clipVideoSize2(int videoWidth, int videoHeight, int surfaceViewWidth, int surfaceViewHeight, float amplifyScale) {
        int result[] = new int[2];
        // Both sides are first scaled and aligned; the side that overshoots the surface's aspect
        // ratio is then trimmed to match it.
        int clippedWidth = alignTo16((int) (((float) videoWidth * amplifyScale)));
        int clippedHeight = alignTo16((int) (((float) videoHeight * amplifyScale)));
        float surfaceRatio = (float) surfaceViewHeight * 1.0F / (float) surfaceViewWidth;
        // For a 1280x720 video on a 1080x1920 surface, 0.5625 is below 1.78, so the width becomes
        // about 720/1.78 ≈ 405 and is aligned to 400, giving 400x720; for 640x480 on 1920x1080,
        // the height becomes 640*0.5625 = 360 and is aligned to 368.
        if ((float) videoHeight * 1.0F / (float) videoWidth > surfaceRatio) // standout
        {
            clippedHeight = alignTo16((int) ((float) clippedWidth * surfaceRatio));
        } else {
            clippedWidth = alignTo16((int) ((float) clippedHeight / surfaceRatio));
        }
        result[0] = clippedWidth;
        result[1] = clippedHeight;
        logInfo("clipVideoSize(" + videoWidth + "," + videoHeight + "," + surfaceViewWidth + "," + surfaceViewHeight + "," + amplifyScale + ") = (" + result[0] + "," + result[1] + ")");
        return result;
    }



    @Override
    public void setCaptureSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
        cameraProxy.a(new CameraSize(previewWidth, previewHeight), fps);
        // 计算聚焦用的转换矩阵
        int[] size = clipVideoSize2(previewWidth,previewHeight,screenWidth,screenHeight,1f);
        int scaledWidth = size[0];
        int scaledHeight = size[1];
        transformMatrix = focusOperator.a(scaledWidth, scaledHeight, screenWidth, screenHeight, cameraId);
        logInfo("set capture size,width:" + width + ",height:" + height);
    }

    @Override
    public void setFocusArea(Rect rect) {
        if (rect == null)
            return ;
        // Only the rect's left/top corner is passed on, together with the current orientation, the
        // screen size and the transform matrix.
        cameraProxy.a(transformMatrix, new CameraProxy.CameraAutoFocusCallBack() {
            @Override
            public void a(boolean b) {
                logInfo("on auto focus callback:" + b);
            }
        }, orientation, screenWidth, screenHeight, rect.left, rect.top);
        logInfo("set focus screen width:" + screenWidth + ", height:" + screenHeight);
        logInfo("set focus rect,left:" + rect.left + "," + rect.right + "," + rect.top + "," + rect.bottom);
    }

    // CameraProxy 的事件通知，每次调用都会打印Log
    @Override
    public void a(int type, int errorCode, String msg, Object... params) {
        logInfo("notify, eventId:" + type + "  errorCode:" + errorCode + "  errorMsg:" + msg + "  args:"+ Arrays.toString(params));

        // A create error clears switching but leaves the open callback uncalled, so callers
        // receive only the success result.
        if (type == 1) { // 摄像机创建
            switching = false;
            if (errorCode != 0) {
                logWarning("create camera error!!!!");
            } else {
                cameraCreated = true;
                if (commonCallback != null) {
                    commonCallback.onResult(cameraId, 0);
                }
            }
        } else if (type == 3) { // 开始预览
            // Any other event type is only logged.
            if (errorCode != 0) {
                logWarning("start preview error:" + msg);
            } else {
                previewStarted = true;
            }
        }
    }
}
