/*
 * Forwards each capture call to whichever source initCamera last picked: a BitmapVideoSource when
 * the parameter carries a bitmap, otherwise a VideoCaptureSource. Before any initCamera, and again
 * after destroy, calls fall back to the camera source, which is created on first use. Each source
 * object is kept once made and is reused by later initCamera calls, so switching back and forth
 * does not build new ones.
 */
package com.tencent.impl.videosource;

import android.graphics.Rect;
import android.view.View;

import com.tencent.ilive.opensdk.coreinterface.IStreamPacket;
import com.tencent.interfaces.CommonParam;
import com.tencent.interfaces.IParam;

/**
 * The video source of an upload: the camera, or a still picture when initCamera is given a
 * bitmap parameter that holds a source bitmap. Every call goes to the source chosen there.
 */
public class VideoSourceManager implements VideoSourceInterface {
    public VideoCaptureSource cameraSource;
    public BitmapVideoSource bitmapSource;
    /**
     * null until the first call or initCamera. destroy resets it to null, so the next call falls
     * back to the camera.
     */
    public VideoSourceInterface currentSource;

    public VideoSourceInterface source() {
        if (currentSource == null) {
            currentSource = camera();
        }
        return currentSource;
    }

    public VideoCaptureSource camera() {
        if (cameraSource == null) {
            cameraSource = new VideoCaptureSource();
        }
        return cameraSource;
    }

    @Override
    public void setCaptureParameter(IParam param) {
        source().setCaptureParameter(param);
    }

    @Override
    public void initCamera(IParam param, View previewView) {
        // A bitmap parameter whose sourceBitmap is null falls through to the camera branch.
        boolean still = param instanceof CommonParam.BmpVideoSourceParameter
                && ((CommonParam.BmpVideoSourceParameter) param).sourceBitmap != null;
        if (still) {
            if (bitmapSource == null) {
                bitmapSource = new BitmapVideoSource();
            }
            currentSource = bitmapSource;
            bitmapSource.initCamera(param, previewView);
            // The bitmap source also receives the same parameter as its capture setting here; the
            // camera branch does not.
            bitmapSource.setCaptureParameter(param);
        } else {
            currentSource = camera();
            cameraSource.initCamera(param, previewView);
        }
    }

    @Override
    public void setStreamPacket(IStreamPacket listener) {
        source().setStreamPacket(listener);
    }

    @Override
    public void destroy() {
        // Destroys both sources whichever one is current, but keeps the references, so later calls
        // reach the same objects.
        if (cameraSource != null) {
            cameraSource.destroy();
        }
        if (bitmapSource != null) {
            bitmapSource.destroy();
        }
        currentSource = null;
    }

    @Override
    public void setMirror(boolean mirror) {
        source().setMirror(mirror);
    }

    @Override
    public boolean startCapture(CaptureCallback callback) {
        return source().startCapture(callback);
    }

    @Override
    public void setFocusArea(Rect rect) {
        source().setFocusArea(rect);
    }

    @Override
    public void stopCapture(CaptureCallback callback) {
        source().stopCapture(callback);
    }

    @Override
    public boolean isMirror() {
        return source().isMirror();
    }

    @Override
    public void switchCamera(CaptureCallback callback) {
        source().switchCamera(callback);
    }

    @Override
    public void requestSave() {
        source().requestSave();
    }
}
