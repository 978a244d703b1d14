// Stand-in for the QQ camera kit's (com.tencent.qqcamerakit) camera front: hands on to Android's
// android.hardware.Camera and tells its observers when the camera is created (event 1) and when
// the preview starts (event 3).
package com.tencent.qqcamerakit.capture;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;

import com.tencent.qqcamerakit.common.Observer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CameraProxy {

    public interface CameraAutoFocusCallBack {
        void a(boolean success);
    }

    private final List<Observer> observers = new CopyOnWriteArrayList<Observer>();
    private Camera camera;
    private boolean mirror;

    public CameraProxy(Context context, Handler handler) {
    }

    /** Whether the front camera preview is mirrored. */
    public void b(boolean mirror) {
        this.mirror = mirror;
    }

    public void a(Observer observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void b(Observer observer) {
        observers.remove(observer);
    }

    private void notifyObservers(int type, int errorCode, String msg) {
        for (Observer observer : observers) {
            observer.a(type, errorCode, msg);
        }
    }

    /** Opens the camera. */
    public void a(int cameraId) {
        try {
            camera = Camera.open(cameraId);
            notifyObservers(1, 0, "");
        } catch (RuntimeException e) {
            camera = null;
            notifyObservers(1, 1, String.valueOf(e.getMessage()));
        }
    }

    /** Preview size and frame rate. */
    public void a(CameraSize size, int fps) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(size.a, size.b);
        parameters.setPreviewFrameRate(fps);
        camera.setParameters(parameters);
    }

    /** Starts the preview into the texture. */
    public void a(SurfaceTexture texture, CameraPreviewCallBack callBack) {
        if (camera == null) {
            notifyObservers(3, 1, "camera not open");
            return;
        }
        try {
            camera.setPreviewTexture(texture);
            camera.startPreview();
            notifyObservers(3, 0, "");
        } catch (IOException | RuntimeException e) {
            notifyObservers(3, 1, String.valueOf(e.getMessage()));
        }
    }

    /** Stops (false) the preview. */
    public void c(boolean preview) {
        if (camera != null && !preview) {
            camera.stopPreview();
        }
    }

    /** Releases (false) the camera. */
    public void a(boolean keep) {
        if (camera != null && !keep) {
            camera.release();
            camera = null;
        }
    }

    /** Focuses on the view point (x, y), mapped through the focus matrix. */
    public void a(Matrix matrix, final CameraAutoFocusCallBack callBack, int orientation, int viewWidth,
                  int viewHeight, int x, int y) {
        if (camera == null) {
            callBack.a(false);
            return;
        }
        RectF area = new RectF(x - 50, y - 50, x + 50, y + 50);
        matrix.mapRect(area);
        Rect focus = new Rect(clamp(area.left), clamp(area.top), clamp(area.right), clamp(area.bottom));
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getMaxNumFocusAreas() > 0) {
            List<Camera.Area> areas = new ArrayList<Camera.Area>(Collections.singletonList(new Camera.Area(focus, 1000)));
            parameters.setFocusAreas(areas);
            camera.setParameters(parameters);
        }
        camera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera c) {
                callBack.a(success);
            }
        });
    }

    private static int clamp(float v) {
        return (int) Math.max(-1000, Math.min(1000, v));
    }
}
