/*
 * Drives a beauty filter on a dedicated GL thread and hands the filtered frames to a stream
 * packet. Frames enter through processFrame, which applies the saved filter items once, feeds the
 * frame to the filter and asks the render thread to draw. onDrawFrame then pulls the processed
 * frame from the filter and delivers it to the stream packet on a ThreadCenter task. Setting
 * changes, and start, stop and release, are posted as events so they run on the render thread, and
 * they are dropped until startRenderThread has run. The filter must be set before the thread
 * creates its surface.
 */
package com.tencent.impl.videobeauty;

import android.graphics.SurfaceTexture;

import com.tencent.base.AppRuntime;
import com.tencent.base.LogUtils;
import com.tencent.ilive.opensdk.bridgeinterface.SimpleBeautyFilter;
import com.tencent.ilive.opensdk.coreinterface.ICoreFrame;
import com.tencent.ilive.opensdk.coreinterface.IStreamPacket;
import com.tencent.ilive.opensdk.params.PTFilterItem;
import com.tencent.ilive.opensdk.params.VFrame;
import com.tencent.thread.ThreadCenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CaptureFrameRender implements GLSurfaceRenderThread.IGLRender {
    /**
     * These defaults are replaced by setSize, and onSurfaceCreated passes them to the filter, so a
     * new size takes effect only at the next surface creation.
     */
    public int width = 368;
    public int height = 640;
    public SimpleBeautyFilter beautyFilter;
    public GLSurfaceRenderThread renderThread;
    public IStreamPacket streamPacket;
    public CaptureFrameSurfaceCreatedListener surfaceCreatedListener;
    /**
     * Set by the first applyFilterItems call, so the saved items are applied only on the first
     * frame processed with a filter.
     */
    public boolean filtersInitialized = false;

    /**
     * Events are queued, not run here. With no render thread they are dropped, and the thread's
     * own queue also drops them until its EGL helper exists.
     */
    public final void post(Runnable runnable) {
        if (renderThread != null) {
            renderThread.queueEvent(runnable);
        }
    }

    /**
     * Starts a new thread if none exists or the old one has stopped. A running thread instead gets
     * a queued call to the listener's onSurfaceCreated with null arguments, so the listener reacts
     * as if the surface were new.
     */
    public void startRenderThread() {
        if (renderThread == null) {
            LogUtils.getLogger().info("OpenSdk|CaptureFrameRender", "new GLThread");
            renderThread = new GLSurfaceRenderThread();
            renderThread.setRenderer(this);
            renderThread.start();
        } else if (!renderThread.isRunning()) {
            renderThread = new GLSurfaceRenderThread();
            renderThread.setRenderer(this);
            renderThread.start();
            LogUtils.getLogger().info("OpenSdk|CaptureFrameRender", "GLThread exists and status is bad,restart !");
        } else {
            LogUtils.getLogger().info("OpenSdk|CaptureFrameRender", "GLThread exists.");
            post(new Runnable() {
                @Override
                public void run() {
                    surfaceCreatedListener.onSurfaceCreated(null, null);
                }
            });
        }
    }

    public void startFilter() {
        post(new Runnable() {
            @Override
            public void run() {
                if (beautyFilter != null) {
                    beautyFilter.startFilter();
                }
            }
        });

    }

    public void stopFilter() {
        post(new Runnable() {
            @Override
            public void run() {
                if (beautyFilter != null) {
                    beautyFilter.stopFilter();
                }
            }
        });
    }

    public void updateTexture() {
        post(new Runnable() {
            @Override
            public void run() {
                beautyFilter.getSurfaceTexture().updateTexImage();
            }
        });
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Reads the field once so the null check and the lock use the same filter object; the lock
        // covers only the capture, not the delivery.
        SimpleBeautyFilter beautyFilterProcess = beautyFilter;
        if (beautyFilterProcess == null) {
            LogUtils.getLogger().error("OpenSdk|CaptureFrameRender", "draw frame beautyFilterProcess is null");
            return;
        }
        synchronized (beautyFilterProcess) {
            final ICoreFrame frame = captureFrame(gl);
            // Delivery runs off the GL thread. The frame is captured before posting, and nothing
            // is sent when the frame or the stream packet is null.
            ThreadCenter.postTask(new Runnable() {
                @Override
                public void run() {
                    if (streamPacket != null && frame != null) {
                        streamPacket.onDataArrived(frame);
                    }
                }
            }, true, "capture_frame_render");
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        LogUtils.getLogger().info("OpenSdk|CaptureFrameRender", "->onSurfaceCreated.in.");
        // This exception propagates out of runRenderLoop and is logged by the thread's run, which
        // ends the thread before it handles any event.
        if (beautyFilter == null) {
            throw new RuntimeException("beautyFilterProcess is empty!");
        } else {
            // The size goes to the filter under the keys width and height before initGl is called.
            Map<String, Object> map = new HashMap<>();
            map.put("width", width);
            map.put("height", height);
            beautyFilter.setParams(map);
            beautyFilter.initGl();

            // The listener is notified on the render thread, after the filter's GL setup.
            if (surfaceCreatedListener != null) {
                surfaceCreatedListener.onSurfaceCreated(gl10, eglConfig);
            }
            LogUtils.getLogger().info("OpenSdk|CaptureFrameRender", "->onSurfaceCreated.out.");
        }
    }

    public void setBeautyFilter(SimpleBeautyFilter filter) {
        beautyFilter = filter;
    }

    /**
     * Runs on the caller's thread. The setFilterValue and setFilterLevel calls only queue events,
     * so the values reach the filter later, on the render thread, in the order they were queued.
     */
    public void applyFilterItems() {
        if (filtersInitialized) {
            return;
        }
        filtersInitialized = true;
        List<PTFilterItem> list = AppRuntime.getInstance().getFilterItems();
        if (list != null) {
            for (PTFilterItem item : list) {
                // Items before the reset item have already queued their values, but the zeros
                // queued after them win because events run in order.
                if (item.type == -1 && item.selected) {
                    // a selected reset item clears all other items
                    for (PTFilterItem tI : list) {
                        if (tI.type == -1) {
                            continue;
                        }
                        tI.value = 0;
                        setFilterValue(tI.type, 0);
                    }
                    break;
                }
                // Example: value 75 is sent as 2 * 75 - 100 = 50, and value 50 is sent as 0.
                if (item.bidirectional) {
                    // maps 0..100 to -100..100
                    setFilterValue(item.type, 2 * item.value - 100);
                } else {
                    setFilterValue(item.type, item.getLevel());
                }
            }
        }

        List<PTFilterItem> extraFilterItemList = AppRuntime.getInstance().getExtraFilterItems();
        if (extraFilterItemList != null) {
            // Only the first selected extra item counts. A selected reset item sends an empty path
            // with level 0; any other sends its level divided by 100, so 80 becomes 0.8f.
            for (PTFilterItem item : extraFilterItemList) {
                if (item.selected) {
                    if (item.type == -1) {
                        setFilterLevel("", 0.0f);
                    } else {
                        setFilterLevel(item.path, item.getLevel() * 1.0f / 100);
                    }
                    break;
                }
            }
        }
    }

    public SurfaceTexture getSurfaceTexture() {
        return beautyFilter.getSurfaceTexture();
    }

    /**
     * Stores the size in portrait order, so 1280 by 720 is kept as width 720 and height 1280. Both
     * keys must hold Integers, or unboxing throws NullPointerException or ClassCastException.
     */
    public void setSize(Map<String, Object> params) {
        if (params == null) {
            return;
        }

        int w = (Integer) params.get("width");
        int h = (Integer) params.get("height");
        if (w > h) {
            width = h;
            height = w;
        } else {
            width = w;
            height = h;
        }
    }

    /**
     * Returns false, leaving the frame untouched, when no filter is set. The filter processes the
     * frame on the caller's thread, and the render request wakes the GL thread, whose onDrawFrame
     * captures and delivers the result.
     */
    public boolean processFrame(VFrame frame) {
        if (beautyFilter == null) {
            return false;
        }
        applyFilterItems();
        beautyFilter.processFrame(frame);
        if (renderThread != null)
            renderThread.requestRender();
        return true;
    }

    /**
     * Called from onDrawFrame on the render thread while the filter's lock is held.
     */
    public VFrame captureFrame(GL10 gl10) {
        return beautyFilter.processTexture(gl10);
    }

    public void setSurfaceCreatedListener(CaptureFrameSurfaceCreatedListener surfaceCreatedListener) {
        this.surfaceCreatedListener = surfaceCreatedListener;
    }

    public void setStreamPacket(IStreamPacket iStreamPacket) {
        this.streamPacket = iStreamPacket;
    }

    /**
     * Queues a call to the filter's init on the render thread; the thread itself keeps running.
     */
    public void release() {
        post(new Runnable() {
            @Override
            public void run() {
                if (beautyFilter != null) {
                    beautyFilter.init();
                }
            }
        });
    }

    public void setEnabled(final boolean flag) {
        post(new Runnable() {
            @Override
            public void run() {
                if (beautyFilter != null) {
                    beautyFilter.setEnabled(flag);
                }
            }
        });
    }

    public void setFilterValue(final int type, final int value) {
        post(new Runnable() {
            @Override
            public void run() {
                if (beautyFilter != null) {
                    beautyFilter.setParam(String.valueOf(type), value);
                }
            }
        });
    }

    public void setFilterLevel(final String path, final float level) {
        post(new Runnable() {
            @Override
            public void run() {
                if (beautyFilter != null) {
                    beautyFilter.setParam(path, level);
                }
            }
        });
    }

    /**
     * Sets the filter's viewport from its fields on whatever thread runs it; render must be
     * assigned before it is posted, or run throws NullPointerException.
     */
    public static class SetViewportTask implements Runnable {
        public int x;
        public int y;
        public int width;
        public int height;
        public CaptureFrameRender render;

        @Override
        public void run() {
            if(render.beautyFilter != null) {
                render.beautyFilter.setViewport(this.x, this.y, this.width, this.height);
            }

        }
    }
}
