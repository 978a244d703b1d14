package com.tencent.mediasdk.common.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tencent.mediasdk.common.ImageData;

import java.nio.ByteBuffer;

/**
 * The Now SDK's picture view. The hardware decoder draws into its surface directly; pictures handed
 * in as ImageData (RGBA, format 2) are drawn onto it here. While recording is on, the last picture
 * drawn is kept for the recorder. Paused (onPause) it draws nothing.
 */
public class GLRenderView extends SurfaceView {
    private static final int FORMAT_RGBA = 2;

    private boolean paused;
    private boolean recordEnabled;
    private byte[] recordBytes;
    private int recordWidth;
    private int recordHeight;

    /** hardwareDecoding: whether the device's decoder will draw into the surface; both ways use it. */
    public GLRenderView(Context context, boolean hardwareDecoding) {
        super(context);
    }

    /** Null until the surface exists. */
    public Surface getSurface() {
        SurfaceHolder holder = getHolder();
        Surface surface = holder.getSurface();
        return surface != null && surface.isValid() ? surface : null;
    }

    public void drawFrame(ImageData frame) {
        if (paused || frame.buffer == null) {
            return;
        }
        synchronized (this) {
            if (recordEnabled) {
                recordBytes = frame.buffer.clone();
                recordWidth = frame.width;
                recordHeight = frame.height;
            }
        }
        if (frame.format != FORMAT_RGBA || frame.width <= 0 || frame.height <= 0
                || frame.buffer.length < frame.width * frame.height * 4 || getSurface() == null) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(frame.width, frame.height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(frame.buffer, 0, frame.width * frame.height * 4));
        Canvas canvas = getHolder().lockCanvas();
        if (canvas != null) {
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
            getHolder().unlockCanvasAndPost(canvas);
        }
        bitmap.recycle();
    }

    public void onResume() {
        paused = false;
    }

    public void onPause() {
        paused = true;
    }

    public synchronized void stopRender() {
        recordBytes = null;
    }

    public synchronized void setRecordEnabled(boolean enabled) {
        recordEnabled = enabled;
        if (!enabled) {
            recordBytes = null;
        }
    }

    /** The last picture drawn while recording, null before one. */
    public synchronized byte[] getRenderRecordByte() {
        return recordBytes;
    }

    public synchronized int getRecordWidth() {
        return recordWidth;
    }

    public synchronized int getRecordHeight() {
        return recordHeight;
    }
}
