/*
 * Hosts the draw thread for a container. attach adds a full-size MyTextureView, and once its
 * SurfaceTexture is available, a DrawSpriteThread starts on a Surface wrapping it, clipped to a 95
 * x 250 dp rectangle. Sprite calls are forwarded to that thread and return false or null while no
 * thread exists. The thread is stopped and released when the surface texture is destroyed or the
 * view reports a detach exception; a new surface then starts a fresh thread.
 */
package com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface.engine;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface.sprite.ImageSprite;
import com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface.sprite.Sprite;

public class TextureEngine implements TextureView.SurfaceTextureListener, IEngine {
    public Context context;
    public FrameLayout container;
    public int layer = Integer.MIN_VALUE;
    public MyTextureView textureView;
    public DrawSpriteThread drawThread;
    public Rect bounds = new Rect();
    public Paint paint;

    public TextureEngine(FrameLayout container) {
        this.context = container.getContext();
        this.container = container;
        // bounds becomes the draw thread's clip rect from the top-left corner, so drawing beyond
        // 95 x 250 dp is cut off.
        int playHeight = UIUtil.dpToPx(context, 250.0F);
        int width = UIUtil.dpToPx(context, 95.0F);
        bounds.set(0, 0, width, playHeight);
    }

    /**
     * The Paint must be set before the surface becomes available, since the thread keeps the Paint
     * it was given.
     */
    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public void attach() {
        addTextureView(null);
    }

    public void clearDrawThread() {
        drawThread = null;
    }

    public void stopDrawThread() {
        if (drawThread != null) {
            // quit ends the loop, interrupt cuts short its frame sleep, and join waits up to 150
            // ms before the pool is released.
            drawThread.quit();
            try {
                drawThread.interrupt();
                drawThread.join(150);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            drawThread.release();
            drawThread = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Log.i("TextureEngine", "onSurfaceTextureAvailable");
        // The null check stops repeated availability callbacks from starting a second thread.
        if (drawThread == null) {
            drawThread = new DrawSpriteThread("draw_thread", paint, new Surface(surface), bounds);
            drawThread.start();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Log.i("TextureEngine", "onSurfaceTextureDestroyed");
        stopDrawThread();
        // Returning true tells TextureView to release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Log.i("TextureEngine", "onSurfaceTextureSizeChanged");
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public boolean addSprite(Sprite sprite) {
        // Returns false before any surface has come up, after the thread has stopped, or while the
        // thread is paused.
        if (drawThread != null) {
            return drawThread.addSprite(sprite);
        }
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Shares the stop path with onSurfaceTextureDestroyed; a second stop finds drawThread null and
     * does nothing.
     */
    public MyTextureView.TextureExceptionListener textureListener = new MyTextureView.TextureExceptionListener() {
        @Override
        public void onException() {
            Log.i("TextureEngine", "TextureView exception, just clear");
            stopDrawThread();
        }
    };

    public void addTextureView(FrameLayout.LayoutParams params) {
        textureView = new MyTextureView(context);
        textureView.setSurfaceTextureListener(this);
        textureView.setListener(textureListener);
        // A null params fills the container, which is what attach uses.
        if (params == null) {
            FrameLayout.LayoutParams marginLayoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            container.addView(textureView, marginLayoutParams);
        } else {
            container.addView(textureView, params);
        }
    }

    public void removeSprite(Sprite sprite) {
        if (drawThread != null) {
            drawThread.removeSprite(sprite);
        }
    }

    public ImageSprite obtainSprite() {
        if (drawThread != null) {
            return drawThread.obtainSprite();
        }

        // The result is null until a surface is available and again after the thread stops, so
        // callers must check it.
        return null;
    }
}
