/*
 * Binds one video sub-view to a GL render view that is shared through a FrameLayout parent, and
 * forwards per-sub-view calls to that view's IGLRenderFunc proxy, keyed by viewId. init checks the
 * param, then either finds the child tagged "av_videorender" or creates a texture-based or
 * surface-based view. It then registers the sub-view and builds the ImageData for its frame type.
 * Most setters do nothing before init, or after a destroy has nulled renderFunc. Frames go through
 * renderFrame into renderFrameWithType, which fills imageData with size, rotation, mirror and
 * pixels and hands it to the renderer under lock. stop and destroy count the visible or existing
 * sub-views before pausing the shared renderer, and every destroy variant clears context so init
 * or attach can run again.
 */
package com.tencent.ilivesdk.opengl.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.ilivesdk.opengl.R;
import com.tencent.ilivesdk.opengl.data.ImageData;
import com.tencent.ilivesdk.opengl.data.RenderFrame;
import com.tencent.ilivesdk.opengl.interfaces.IGLRender;
import com.tencent.ilivesdk.opengl.interfaces.IGLRenderFunc;
import com.tencent.ilivesdk.opengl.interfaces.IMultiSubViewRender;
import com.tencent.ilivesdk.opengl.interfaces.ISurfaceTextureRenderListener;

import java.util.ArrayList;

/**
 *
 * 多子画面渲染类
 *
 *
 */
public class SubVideoView implements IMultiSubViewRender
{
    // 父布局
    public FrameLayout parentLayout = null;

    /**
     * The shared child view that carries the "av_videorender" tag. init may reuse one already in
     * the parent, so several SubVideoView objects on one parent can point at the same view.
     */
    public View renderView = null;
    // gl view
    public IGLRenderFunc renderFunc = null;

    // 当前上下文
    public Context context = null;

    // 监听数组
    public ArrayList<IGLRender.IRenderLifeListener> listeners = new ArrayList<>();

    // 是否可以使用readPixels
    public boolean readPixelsEnabled = false;

    // 是否启动
    public boolean started = false;

    /**
     * Frame descriptor reused across frames. setImageFormat replaces it during init, and
     * renderFrameWithType overwrites its format, size, rotation and pixel array on each frame.
     */
    public ImageData imageData = null;

    /**
     * Guards view creation, sub-view setup, the frame hand-off, and the start, stop, pause, resume
     * and destroy paths, so a frame cannot reach renderFunc while a destroy is clearing it.
     */
    public Object lock = new Object();

    /**
     * A value of 1 selects GLRenderTextureView and any other value selects GLRenderSurfaceView.
     * init only overwrites it when param.renderType is zero or positive.
     */
    public int renderType = 0;

    // 65535 表示无效的子画面ID
    public int viewId = 65535;

    /**
     * Picks the branch taken by renderFrame and the format chosen by setImageFormat. The root
     * takes param.rootFrameType and a sub-view takes param.frameType.
     */
    public int frameType = 0;
    
    /**
     * When true, stop may pause the renderer instead of hiding this sub-view, and destroyAll
     * leaves the render view attached to the parent.
     */
    public boolean keepView = true;

    /**
     * Returns false for an invalid param, or when context is already set because the instance was
     * inited and not yet destroyed by destroy, destroyAll or destroyRootView.
     */
    public boolean init(SubViewParam param)
    {
        // The id must be positive even for a root view, although a root ends up with viewId 65535.
        if (param == null || param.parentView == null || param.id <= 0)
        {
            LogUtils.error("Render|SubVideoView", "create  param is invalid!");
            return false;
        }

        if (context == null)
        {
            context = param.parentView.getContext();
        }
        else
        {
            LogUtils.error("Render|SubVideoView", "create mContext is inited, need destroy");
            return false;
        }
        readPixelsEnabled = false;
        if (readPixelsEnabled)
        {
            loadReadPixelsLib();
        }
        lastParam = param;
        // The parent must be a FrameLayout; any other view type makes this cast throw
        // ClassCastException.
        parentLayout = (FrameLayout) param.parentView;
        // The view is looked up by tag, so a second SubVideoView on the same parent attaches to
        // the existing render view instead of stacking another one.
        View nView = parentLayout.findViewWithTag("av_videorender");
        keepView = param.keepView;
        if (param.renderType >= 0)
        {
            renderType = param.renderType;
        }
        boolean bCreateView = true;
        if (nView != null)
        {
            // recreateView drops the existing view and falls through to creating a new one.
            // Otherwise the existing view's proxy is reused and nothing is added to the parent.
            if (param.recreateView)
            {
                bCreateView = true;
                parentLayout.removeView(nView);
                LogUtils.error("Render|SubVideoView", "mRootViewParent.removeView(nView);");
            }
            else
            {
                bCreateView = false;
                renderView = nView;
                if (nView instanceof GLRenderSurfaceView)
                {
                    renderFunc = ((GLRenderSurfaceView) nView).getProxy();
                }
                else if (nView instanceof GLRenderTextureView)
                {
                    renderFunc = ((GLRenderTextureView) nView).getProxy();
                }
                else
                {
                    // A tagged view of an unknown type is rejected and the fields are reset so
                    // init can be called again. lastParam still keeps this param.
                    LogUtils.error("Render|SubVideoView", "av_videorender type is error");
                    context = null;
                    renderView = null;
                    parentLayout = null;
                    return false;
                }
            }
        }
        synchronized (lock)
        {
            // 创建GLRenderSurfaceView或者GLRenderTextureView
            if (bCreateView)
            {
                // Only a root uses rootFrameType when building a new view. A non-root creator
                // builds the view with type 0 and then takes param.frameType below.
                if (param.isRoot)
                {
                    if (renderType == 1)
                    {
                        renderView = new GLRenderTextureView(context, param.rootFrameType, false);
                        renderFunc = ((GLRenderTextureView) renderView).getProxy();
                        frameType = param.rootFrameType;
                    }
                    else
                    {
                        renderView = new GLRenderSurfaceView(context, param.rootFrameType, false);
                        renderFunc = ((GLRenderSurfaceView) renderView).getProxy();
                        frameType = param.rootFrameType;
                    }
                }
                else
                {
                    if (renderType == 1)
                    {
                        renderView = new GLRenderTextureView(context, 0, false);
                        renderFunc = ((GLRenderTextureView) renderView).getProxy();
                        frameType = 0;
                    }
                    else
                    {
                        renderView = new GLRenderSurfaceView(context, 0, false);
                        renderFunc = ((GLRenderSurfaceView) renderView).getProxy();
                        frameType = 0;
                    }
                }
            }
            // The root registers no sub-view of its own and addresses the renderer with id 65535.
            // A sub-view is created in the shared renderer under param.id.
            if (param.isRoot)
            {
                viewId = 65535;
            }
            else
            {
                viewId = param.id;
                // relaRect takes precedence over rect, and a missing rect becomes an empty Rect
                // rather than a null argument.
                if (param.relaRect != null)
                {
                    renderFunc.createSubView(param.id, param.relaRect, param.frameType, param.renderOption);
                }
                else
                {
                    Rect tRect = param.rect;
                    if (tRect == null)
                    {
                        tRect = new Rect();
                    }
                    renderFunc.createSubView(param.id, tRect, param.frameType, param.renderOption);
                }
                frameType = param.frameType;
            }

            // Runs for root and sub-view alike, so param.layer always reaches the renderer; for
            // the root it is keyed by 65535.
            renderFunc.setSubViewLayer(viewId, param.layer);
            // Must follow the frameType assignments above so that imageData matches the type
            // renderFrame will dispatch on.
            setImageFormat(frameType);
            // 放入root中
            if (bCreateView)
            {
                // The id and tag are set only on a newly created view. The tag is what later init
                // calls on the same parent search for.
                renderView.setId(R.id.render_view);
                renderView.setTag("av_videorender");
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                parentLayout.addView(renderView, params);
            }
        }

        return true;
    }

    public final boolean renderTextureFrame(RenderFrame frame)
    {
        if (renderFunc == null)
        {
            LogUtils.debug("Render|SubVideoView", "mRootViewFunc == null");
            return false;
        }

        if (imageData == null)
        {

        }
        return false;
    }

    public final boolean renderSurfaceFrame(RenderFrame frame)
    {
        if (renderFunc == null)
        {
            LogUtils.debug("Render|SubVideoView", "mRootViewFunc == null");
            return false;
        }

        if (imageData == null)
        {

        }
        return false;
    }

    public int getId()
    {
        // 65535 for a root, otherwise the id given at init. The value is not reset by any destroy.
        return viewId;
    }

    /*
     * (non-Javadoc)
     * @see com.tencent.ilivesdk.opengl.interfaces.IMultiSubViewRender#getViewRect()
     */
    public Rect getViewRect()
    {
        // Null before init or after a destroy; getWidth and getHeight turn that null into 0.
        if (renderFunc != null)
        {
            return renderFunc.getSubViewRect(viewId);
        }
        return null;
    }

    /*
     * (non-Javadoc)
     * @see com.tencent.ilivesdk.opengl.interfaces.IMultiSubViewRender#setAlpha(int)
     */
    public void setAlpha(int alpha)
    {
        if (renderFunc != null)
        {
            renderFunc.setAlpha(viewId, alpha);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.tencent.ilivesdk.opengl.interfaces.IMultiSubViewRender#setZOrder(int)
     */
    public void setZOrder(int zOrder)
    {
        if (renderFunc != null)
        {
            renderFunc.setSubViewLayer(viewId, zOrder);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.tencent.ilivesdk.opengl.interfaces.IMultiSubViewRender#getAlpha()
     */
    public int getAlpha()
    {
        if (renderFunc != null)
        {
            return renderFunc.getAlpha(viewId);
        }
        // 0 is also what callers get when no renderer is attached.
        return 0;
    }

    /**
     * flag for library load
     */
    public static boolean libLoaded = false;

    /**
     * load lib
     */
    public final void loadReadPixelsLib()
    {
        // libLoaded is static, so once it is set here every instance in the process skips the
        // load. It is also set after a caught Exception.
        if (!libLoaded)
        {
            try
            {
                System.loadLibrary("readpixels");
            }
            catch (Exception e)
            {
                readPixelsEnabled = false;
            }
            libLoaded = true;
        }
    }

    /*
     * (non-Javadoc)
     * @see com.tencent.ilivesdk.opengl.interfaces.IMultiSubViewRender#pause()
     */
    public void pause()
    {
        // Disables only this sub-view in the shared renderer. The renderer keeps running for other
        // sub-views, unlike stop, which can pause it.
        synchronized (lock)
        {
            LogUtils.error("Render|SubVideoView", "SubVideoView pause ");
            if (renderFunc != null)
            {
                renderFunc.setSubViewEnabled(viewId, false);
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see com.tencent.ilivesdk.opengl.interfaces.IMultiSubViewRender#resume()
     */
    public void resume()
    {
        synchronized (lock)
        {
            // Re-enables this sub-view only. It does not resume a renderer that stop paused; start
            // does that.
            LogUtils.info("Render|SubVideoView", "SubVideoView resume ");
            if (renderFunc != null)
            {
                renderFunc.setSubViewEnabled(viewId, true);
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see com.tencent.ilivesdk.opengl.interfaces.IMultiSubViewRender#start()
     */
    public void start()
    {
        synchronized (lock)
        {
            LogUtils.info("Render|SubVideoView", "SubVideoView start ");
            if (renderFunc != null)
            {
                // Makes this sub-view visible before resuming the shared renderer, which an
                // earlier stop or destroy on any sub-view of this parent may have paused.
                setVisible(true);
                // 启动渲染
                renderFunc.resume();
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see com.tencent.ilivesdk.opengl.interfaces.IMultiSubViewRender#stop()
     */
    public void stop()
    {
        synchronized (lock)
        {
            LogUtils.info("Render|SubVideoView", "SubVideoView stop ");
            if (renderFunc != null)
            {
                // 如果不再使用,则不可见,与destroy不同
                if (!keepView)
                {
                    setVisible(false);
                    // 暂停渲染
                    if (!renderFunc.hasVisibleSubView())
                    {
                        renderFunc.pause();
                    }
                }
                else
                {
                    // If this is the only visible sub-view (visible with a count of 1), or none is
                    // visible (count 0), the whole renderer pauses and this sub-view keeps its
                    // visibility. For example, when it is visible with a count of 2, it is only
                    // hidden and the other keeps drawing.
                    boolean needPause = (renderFunc.isSubViewVisible(viewId) && renderFunc.getVisibleSubViewCount() <= 1)
                            || (!renderFunc.isSubViewVisible(viewId) && renderFunc.getVisibleSubViewCount() <= 0);
                    if (needPause)
                    {
                        renderFunc.pause();
                    }
                    else
                    {
                        setVisible(false);
                    }
                }
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see com.tencent.ilivesdk.opengl.interfaces.IMultiSubViewRender#setRotation(int)
     */
    public void setRotation(int htmlPageRotation)
    {
        if (renderFunc != null)
        {
            // Rotation goes to the whole renderer and is not keyed by viewId.
            renderFunc.setRotation(htmlPageRotation);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.tencent.ilivesdk.opengl.interfaces.IMultiSubViewRender#setDisplayMode(int)
     */
    public void setDisplayMode(int mode)
    {
        if (renderFunc != null)
        {
            renderFunc.setSubViewScaleMode(viewId, mode);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.tencent.ilivesdk.opengl.interfaces.IMultiSubViewRender#getRootView()
     */
    public View getRootView()
    {
        // Returns the parent, not the render view, and null after any destroy.
        return parentLayout;
    }

    /*
     * (non-Javadoc)
     * @see com.tencent.ilivesdk.opengl.interfaces.IMultiSubViewRender#getZOrder()
     */
    public int getZOrder()
    {
        if (renderFunc != null)
        {
            return renderFunc.getZOrder(viewId);
        }
        return 0;
    }

    /*
     * (non-Javadoc)
     * @see com.tencent.ilivesdk.opengl.interfaces.IMultiSubViewRender#destroyAll()
     */
    public void destroyAll()
    {
        synchronized (lock)
        {
            if (renderFunc != null)
            {
                // Calls destroyAll on the shared renderer, which other SubVideoView objects on the
                // same parent may also be using.
                renderFunc.pause();
                renderFunc.destroyAll();
            }
            LogUtils.info("Render|SubVideoView", "destroyAll destroy mContext=" + context + "mID= " + viewId);
            // The context check means a second call does not touch the already cleared
            // parentLayout. The view is removed from the parent only when keepView is false.
            if (context != null)
            {
                context = null;
                if (!keepView)
                {
                    parentLayout.removeView(renderView);
                }
                renderView = null;
                renderFunc = null;
                parentLayout = null;
            }
        }
    }

    public void destroyRootView()
    {
        synchronized (lock)
        {
            if (renderFunc != null)
            {
                renderFunc.pause();
                renderFunc.destroyAll();
            }
            LogUtils.info("Render|SubVideoView", "destroyRootView mContext=" + context + "mID= " + viewId);
            if (context != null)
            {
                context = null;
                // Unlike destroyAll, this removes the render view whatever keepView says, so the
                // next init on this parent creates a fresh one.
                parentLayout.removeView(renderView);
                renderView = null;
                renderFunc = null;
                parentLayout = null;
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see com.tencent.ilivesdk.opengl.interfaces.IMultiSubViewRender#centerView(int)
     */
    public void centerView(int mode)
    {
        synchronized (lock)
        {
            if (renderView != null)
            {
                // Replaces the view's layout params with parent-filling ones centred by gravity.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER;
                renderView.setLayoutParams(layoutParams);
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see com.tencent.ilivesdk.opengl.interfaces.IMultiSubViewRender#setVisible(boolean)
     */
    public void setVisible(boolean visible)
    {
        // Takes no lock itself; start and stop call it while already holding lock.
        LogUtils.info("Render|SubVideoView", "setVisible mID=" + viewId + " visible=" + visible);
        if (renderFunc != null)
        {
            renderFunc.setSubViewVisible(viewId, visible);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.tencent.ilivesdk.opengl.interfaces.IMultiSubViewRender#setLayer(int)
     */
    public void setLayer(int depth)
    {
        if (renderFunc != null)
        {
            renderFunc.setSubViewLayer(viewId, depth);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.tencent.ilivesdk.opengl.interfaces.IMultiSubViewRender#setFrameSize(int, int)
     */
    public void setFrameSize(int dwWidth, int dwHeight)
    {
        if (renderFunc != null)
        {
            // Every rendered frame with positive dimensions also sets the content size, so this
            // value holds only until the next such frame.
            renderFunc.setSubViewContentSize(viewId, dwWidth, dwHeight);
        }
    }

    public final void setImageFormat(int dwFrameType)
    {

        // Builds a format with no size or pixels yet. Type 1 gives format 4, 2 gives 2, 3 gives 1,
        // 4 gives 3 with rotated set, 5 gives 5, 6 gives 6, and any other type gives 1.
        switch (dwFrameType)
        {
            case 1:
                imageData = new ImageData(4, null, 0, 0, false);
                break;
            case 2:
                imageData = new ImageData(2, null, 0, 0, false);
                break;
            case 3:
                imageData = new ImageData(1, null, 0, 0, false);
                break;
            case 4:
                imageData = new ImageData(3, null, 0, 0, true);
                break;
            case 5:
                imageData = new ImageData(5, null, 0, 0, false);
                break;
            case 6:
                imageData = new ImageData(6, null, 0, 0, false);
                break;
            default:
                imageData = new ImageData(1, null, 0, 0, false);
                break;

        }
    }

    /*
     * (non-Javadoc)
     * @see com.tencent.ilivesdk.opengl.interfaces.IMultiSubViewRender#renderFrame(com.tencent.ilivesdk.opengl.data.RenderFrame)
     */
    public boolean renderFrame(RenderFrame frame)
    {

        // Types 2 to 5 pass to renderFrameWithType unchanged, 1 and 6 go to the surface and
        // texture paths, and any other value, such as 0, is rendered as type 3.
        switch (frameType)
        {
            case 1:
                renderSurfaceFrame(frame);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                renderFrameWithType(frame, frameType);
                break;
            case 6:
                renderTextureFrame(frame);
                break;
            default:
                renderFrameWithType(frame, 3);
                break;

        }

        return false;
    }

    /**
     * Returns false when there is no renderer, no imageData or no frame, and true once the frame
     * has been handed on.
     */
    public final boolean renderFrameWithType(RenderFrame frame, int type)
    {
        if (renderFunc == null)
        {
            LogUtils.error("Render|SubVideoView", "mRootViewFunc == null");
            return false;
        }

        if (imageData == null)
        {
            return false;
        }
        // Bytes per pixel for the expected buffer: 1.5 by default and 4.0 for type 2. For example,
        // 640x480 gives 460800 bytes for type 3 and 1228800 for type 2.
        float rate = 1.5f;
        // Format and rotation are reset on every call, following the same type-to-format mapping
        // as setImageFormat for types 2 to 5.
        switch (type)
        {
            case 2:
                imageData.format = 2;
                imageData.rotated = false;
                rate = 4.0f;
                break;
            case 3:
                imageData.format = 1;
                imageData.rotated = false;
                break;
            case 4:
                imageData.format = 3;
                imageData.rotated = false;
                break;
            case 5:
                imageData.format = 5;
                imageData.rotated = false;
                break;
            default:
                imageData.format = 1;
                imageData.rotated = false;
                break;
        }

        if (frame != null)
        {
            imageData.width = frame.width;
            imageData.height = frame.height;
            // Only a rotation whose remainder is 180 sets the flag. 180 and 540 do, while 90, 270
            // and -180 (whose remainder is -180 in Java) do not.
            if (frame.rotation % 360 == 180)
            {
                imageData.rotated = true;
            }
            else
            {
                imageData.rotated = false;
            }
            // Mirroring flips the result, so a 180-degree frame with mirror set ends up not
            // rotated.
            imageData.rotated ^= mirror;
            int size = (int) (imageData.width * imageData.height * rate);

            // frame.data wins over frame.buffer, and imageData then points at the frame's own
            // array, not a copy.
            if (frame.data != null)
            {
                if (imageData.data == null || imageData.data.length != size)
                {
                    imageData.data = new byte[size];
                }
                imageData.data = frame.data;
            }
            else if (frame.buffer != null)
            {
                if (imageData.data == null || imageData.data.length != size)
                {
                    imageData.data = new byte[size];
                }
                // The buffer is rewound first so each call reads from its start; then exactly size
                // bytes are copied into imageData's array.
                frame.buffer.position(0);
                frame.buffer.get(imageData.data, 0, size);
            }

            // renderFunc is checked again under lock because destroy may have cleared it since the
            // check at the top.
            synchronized (lock)
            {
                // 设置图片数据
                if (renderFunc != null)
                {
                    // A zero or negative size keeps the previous content size, but the frame data
                    // is still passed on.
                    if (frame.width > 0 && frame.height > 0)
                    {
                        renderFunc.setSubViewContentSize(viewId, frame.width, frame.height);
                    }
                    renderFunc.setSubViewFrameData(viewId, imageData);
                }
            }
            return true;
        }
        else if (frame != null)
        {
            imageData.width = frame.width;
            imageData.height = frame.height;
            imageData.rotated = frame.rotated;
            imageData.rotated ^= mirror;
            int size = (int) (imageData.width * imageData.height * rate);

            if (frame.data != null)
            {
                if (imageData.data == null || imageData.data.length != size)
                {
                    imageData.data = new byte[size];
                }
                imageData.data = frame.data;
            }
            synchronized (lock)
            {
                // 设置图片数据
                if (renderFunc != null)
                {
                    if (frame.width > 0 && frame.height > 0)
                    {
                        renderFunc.setSubViewContentSize(viewId, frame.width, frame.height);
                    }
                    renderFunc.setSubViewFrameData(viewId, imageData);
                }
            }
            return true;
        }

        return false;

    }

    /*
     * (non-Javadoc)
     * @see com.tencent.ilivesdk.opengl.interfaces.IMultiSubViewRender#destroy()
     */
    public void destroy()
    {
        synchronized (lock)
        {
            // When this is the last sub-view (count of 1 or less), the renderer is paused before
            // and fully destroyed after this sub-view is removed. With others present, only this
            // sub-view goes and they keep rendering.
            if (renderFunc != null)
            {
                // 摧毁具体视频
                boolean isNeedPause = renderFunc.getSubViewCount() > 1 ? false : true;
                if (isNeedPause)
                {
                    renderFunc.pause();
                }
                renderFunc.destroySubView(viewId);
                if (isNeedPause)
                {
                    renderFunc.destroyAll();
                }
            }

            LogUtils.info("Render|SubVideoView", "destroy mContext=" + context + "mID= " + viewId);
            // The render view stays in the parent here, unlike in destroyAll and destroyRootView,
            // so a later init on the same parent finds it by tag and reuses it unless recreateView
            // is set.
            if (context != null)
            {
                context = null;
                renderView = null;
                renderFunc = null;
                parentLayout = null;
            }
        }
    }

    // 增加监听器
    /*
     * (non-Javadoc)
     * @see com.tencent.ilivesdk.opengl.interfaces.IMultiSubViewRender#addLifeListener(com.tencent.ilivesdk.opengl.interfaces.IGLRender.IRenderLifeListener)
     */
    public void addLifeListener(IGLRender.IRenderLifeListener listener)
    {
        // 去重复
        for (int i = 0; i < listeners.size(); i++)
        {
            // A listener already in the list is removed before being appended, so adding it again
            // moves it to the end instead of registering it twice.
            if (listener == listeners.get(i))
            {
                listeners.remove(listener);
            }
        }
        // 添加生命监听器
        listeners.add(listener);
    }

    /*
     * (non-Javadoc)
     * @see com.tencent.ilivesdk.opengl.interfaces.IMultiSubViewRender#setBitmap(android.graphics.Bitmap)
     */
    public void setBitmap(Bitmap bm)
    {
        if (renderFunc != null)
        {
            renderFunc.setSubViewBitmap(viewId, bm);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.tencent.ilivesdk.opengl.interfaces.IMultiSubViewRender#setRect(android.graphics.Rect)
     */
    public void setRect(Rect rect)
    {
        if (renderFunc != null)
        {
            renderFunc.setSubViewRect(viewId, rect);
        }
    }

    public void setDisplaySize(int displayWidth, int displayHeight)
    {
        if (renderFunc != null)
        {
            renderFunc.setDisplaySize(viewId, displayWidth, displayHeight);
        }
    }

    public void setEnabled(boolean enable)
    {
        if (renderFunc != null)
        {
            // Applies to the whole renderer rather than to this sub-view.
            renderFunc.setEnabled(enable);
        }
    }

    public void setSurfaceListener(ISurfaceTextureRenderListener listener)
    {
        if (renderFunc != null)
        {
            // The listener is registered under this sub-view's id.
            renderFunc.setSurfaceTextureRenderListener(viewId, listener);
        }
    }

    // 最近一次init的参数, attach用它重新加入
    public SubViewParam lastParam = null;

    /**
     * Only stored and returned through setIndex and getIndex; nothing else in this class reads it.
     */
    public int index = 0;

    // 水平镜像, 与帧自身的翻转叠加
    public boolean mirror = false;

    /**
     * Joins the shared render view again with the param of the last init, after a destroy.
     */
    public void attach()
    {
        // Does nothing while still initialized, or if init never got past its first checks.
        // Otherwise it repeats init with the stored param, which may create or reuse the tagged
        // view.
        if (context == null && lastParam != null)
        {
            init(lastParam);
        }
    }

    public int getIndex()
    {
        return index;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    public int getWidth()
    {
        // 0 when no renderer is attached.
        Rect rect = getViewRect();
        return rect != null ? rect.width() : 0;
    }

    public int getHeight()
    {
        Rect rect = getViewRect();
        return rect != null ? rect.height() : 0;
    }

    public void setWidth(int width)
    {
        // Keeps the current height as read from the sub-view rect. With no renderer, getHeight
        // gives 0 and setDisplaySize does nothing.
        setDisplaySize(width, getHeight());
    }

    public void setHeight(int height)
    {
        // Keeps the current width in the same way setWidth keeps the height.
        setDisplaySize(getWidth(), height);
    }

    public void setOffset(int x, int y)
    {
        if (renderFunc != null)
        {
            renderFunc.setSubViewPosition(viewId, x, y);
        }
    }

    public void setMirror(boolean mirror)
    {
        // Takes effect with the next frame passed through renderFrameWithType.
        this.mirror = mirror;
    }
}
