/*
 * Pipeline element that owns two renders from MultiSubViewRenderFactory: mainRender draws the
 * frames passed to doProcess, and backgroundRender shows a full-size background canvas. Pipeline
 * lifecycle calls and most setDescription keys act on mainRender only. The background is created,
 * started, paused and given a bitmap only through the render_background_* keys. getDescription
 * publishes the main render's view and rect into the inherited mediaBaseDictionary before
 * delegating to the base class.
 */
package com.tencent.pe.impl.common;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import com.tencent.base.LogUtils;
import com.tencent.ilive.opensdk.bridgeinterface.SimpleMultiSubViewRender;
import com.tencent.ilive.opensdk.coreinterface.IGLRender;
import com.tencent.ilive.opensdk.coreinterface.IMultiSubViewRender;
import com.tencent.ilive.opensdk.coreinterface.IStreamPacket;
import com.tencent.ilive.opensdk.params.RenderFrame;
import com.tencent.ilive.opensdk.params.RtcRelaRect;
import com.tencent.pe.core.MediaArray;
import com.tencent.pe.core.MediaBuffer;
import com.tencent.pe.core.MediaDictionary;
import com.tencent.pe.core.MediaElement;

import java.util.Iterator;
import java.util.Map;

public class RenderElement extends MediaElement {
    /**
     * Created from whichever factory is registered when this element is constructed; a later
     * setFactory does not replace it.
     */
    public SimpleMultiSubViewRender mainRender = MultiSubViewRenderFactory.getFactory().createRender();
    /**
     * A separate render instance, untouched by start, stop, pause, resume and destroy.
     */
    public SimpleMultiSubViewRender backgroundRender = MultiSubViewRenderFactory.getFactory().createRender();
    /**
     * Reused for every frame; doProcess clears it first so no field from the previous frame
     * carries over.
     */
    public RenderFrame renderFrame = new RenderFrame();


    /**
     * Attaches only mainRender; the background is attached separately by startBackground.
     */
    @Override
    public boolean start() {
        mainRender.attach();
        return true;
    }

    @Override
    public boolean stop() {
        mainRender.detach();
        return true;
    }

    /**
     * Only the main render is affected; the "render_pasue" and "pipeline_pause" keys also land
     * here.
     */
    @Override
    public boolean pause() {
        mainRender.onStart();
        LogUtils.getLogger().info("MediaPE|RenderElement","pause.");
        return true;
    }

    @Override
    public boolean resume() {
        mainRender.onStop();
        LogUtils.getLogger().info("MediaPE|RenderElement","resume.");

        return true;
    }

    /**
     * Resets only mainRender; the background needs destroyBackground.
     */
    @Override
    public boolean destroy() {
        mainRender.reset();
        return true;
    }

    /**
     * 在 parent 上创建背景画布
     */
    public final void createBackground(View parent) {
        // The relative rect (0, 0, 1, 1) makes the canvas cover the whole parent. It starts
        // hidden, with an opaque black ARGB background, no mirroring and a fixed view id.
        IMultiSubViewRender.SubViewParam canvasParam = new IMultiSubViewRender.SubViewParam();
        canvasParam.visible = false;
        canvasParam.parentView = parent;
        canvasParam.mirror = false;
        canvasParam.cropMode = 2;
        canvasParam.viewId = 0xffff0001;
        canvasParam.backgroundColor = 0xff000000;
        canvasParam.relativeRect = new RtcRelaRect((float) 0, (float) 0, (float) 1, (float) 1);
        backgroundRender.addSubView(canvasParam);
        LogUtils.getLogger().info("MediaPE|RenderElement","->createCanvansbackground(View parent:{}).ok", parent);
    }


    public final void destroyBackground() {
        // These null checks, like those in the other background helpers, guard against the public
        // field having been set to null. A null render is skipped silently except here and in
        // setBackground2, which log an error.
        if (backgroundRender != null) {
            backgroundRender.reset();
            LogUtils.getLogger().info("MediaPE|RenderElement","->destroycanvansbackground().ok");
        } else {
            LogUtils.getLogger().error("MediaPE|RenderElement","->destroycanvansbackground().error");
        }
    }

    /***
     * 设置背景图
     *
     * @param bitmap 显示内容
     */
    public void setBackground2(Bitmap bitmap, Rect backgoundRect) {
        if (backgroundRender != null) {
            backgroundRender.setBitmap(bitmap);
            LogUtils.getLogger().info("MediaPE|RenderElement","->setBackground(Bitmap bitmap,Rect backgoundRect).ok");
        } else {
            LogUtils.getLogger().error("MediaPE|RenderElement","->setBackground(Bitmap bitmap,Rect backgoundRect).error");
        }
    }

    public final void startBackground() {
        if (backgroundRender != null) {
            backgroundRender.attach();
        }
    }

    public final void stopBackground() {
        if (backgroundRender != null) {
            backgroundRender.detach();
        }
    }

    /**
     * 暂停
     */
    public final void pauseBackground() {
        // Like pause for the main render, but it affects only the background.
        if (backgroundRender != null) {
            backgroundRender.onStart();
        }
    }


    /**
     * 恢复
     */
    public final void resumeBackground() {
        // The background counterpart of resume; mainRender is untouched.
        if (backgroundRender != null) {
            backgroundRender.onStop();
        }
    }

    /**
     * The input must be non-null and carry "mediaData" as a byte array and "videoWidth" and
     * "videoHeight" as Integers; another type throws ClassCastException. The output buffer is not
     * written and the result is always 0.
     */
    @Override
    public int doProcess(MediaBuffer input, MediaBuffer output) {
        renderFrame.clear();
        renderFrame.data = (byte[]) input.getDescriptionMap().get("mediaData");
        renderFrame.width = (Integer) input.getDescriptionMap().get("videoWidth");
        renderFrame.height = (Integer) input.getDescriptionMap().get("videoHeight");
        mainRender.renderFrame(renderFrame);
        return 0;
    }

    /**
     * A requested key is written to mediaBaseDictionary only when mainRender has a view, so with
     * no view any value stored by an earlier call stays in place; the base class then builds the
     * result.
     */
    @Override
    public MediaDictionary getDescription(MediaArray keys) {
        if (keys.contains("render_get_root_parent")) {
            if (mainRender.getView() != null) {
                mediaBaseDictionary.put("render_get_root_parent", mainRender.getView());
            }

        }

        if (keys.contains("render_get_view_rect")) {
            if (mainRender.getView() != null) {
                mediaBaseDictionary
                        .put("render_get_view_rect", mainRender.getRect());

            }

        }

        return super.getDescription(keys);
    }

    /**
     * The base class sees the dictionary first, then each entry is dispatched by key. Values are
     * checked with instanceof, so a wrongly typed value is ignored rather than thrown. Unknown
     * keys fall to default, and the result is always true.
     */
    @Override
    public boolean setDescription(MediaDictionary desc) {

        super.setDescription(desc);
        Iterator<Map.Entry<String, Object>> it = desc.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> entry = it.next();
            String key = entry.getKey();

            Object value = entry.getValue();

            switch (key) {
                case "render_start": {
                    mainRender.attach();
                    break;
                }
                case "render_stop": {
                    mainRender.detach();
                    break;
                }
                case "render_create": {
                    if (value instanceof IMultiSubViewRender.SubViewParam) {
                        IMultiSubViewRender.SubViewParam param = (IMultiSubViewRender.SubViewParam) value;
                        mainRender.addSubView(param);//bind父视图
                        LogUtils.getLogger().info("MediaPE|RenderElement", " mVideoView.create(nViewParams)={}" + mainRender.getWidth(), param);

                    }
                    break;
                }
                case "render_destroy": {
                    mainRender.reset();
                    break;
                }
                case "render_destroy_root_view": {
                    mainRender.resume();
                    break;
                }
                case "render_destroy_all": {
                    mainRender.pause();
                    break;
                }

                case "render_setPosition": {
                    if (value instanceof Rect) {
                        Rect rect = (Rect) value;
                        mainRender.setSize(rect.left, rect.top);
                    }
                    break;
                }
                case "render_setViewPortType": {

                    if ((value instanceof Integer)) {
                        mainRender.setWidth((int) value);
                    }
                    break;
                }
                case "render_setRect": {
                    if ((value instanceof Rect)) {
                         mainRender.setRect((Rect) value);
                    }

                    break;
                }
                case "render_setVisible": {
                    if (value instanceof Boolean) {
                        LogUtils.getLogger().info("MediaPE|RenderElement",
                                "setRenderViewVisiable:setVisible:{}   mVideoView=" + mainRender.getWidth(), value);
                         mainRender.setMirror((Boolean) value);
                    }
                    break;
                }
                case "render_setScreenOrientationPortrait": {
                    if ((value instanceof Boolean)) {
                        mainRender.setVisible((Boolean) value);
                    }
                    break;
                }
                case "render_swap_sub_view": {
                    if ((value instanceof Integer)) {
                        mainRender.setLayer((int) value);
                    }
                    break;
                }
                // Null clears the bitmap explicitly, while a non-null value that is not a Bitmap
                // is ignored.
                case "render_setBG": {
                    if (value == null) {
                        mainRender.setBitmap((Bitmap) null);
                    } else {
                        if ((value instanceof Bitmap)) {
                            mainRender.setBitmap((Bitmap) value);
                        }
                    }

                    break;
                }
                case "render_setBGColor": {
                    if ((value instanceof Integer)) {
                        mainRender.setIndex((int) value);
                    }
                    break;
                }
                case "render_setRenderLifeListener": {
                    if ((value instanceof IGLRender.IRenderLifeListener)) {
                         mainRender.setRenderLifeListener((IGLRender.IRenderLifeListener) value);
                    }

                    break;
                }
                case "render_setOnOutputListener": {
                    if ((value instanceof IStreamPacket)) {
                         mainRender.pushPacket((IStreamPacket) value);
                    }

                    break;
                }
                case "render_setRotation": {
                    if ((value instanceof Integer)) {
                        mainRender.setAlpha((int) value);
                    }
                    break;
                }
                case "render_setZOrder": {
                    if ((value instanceof Integer)) {
                        mainRender.setHeight((int) value);
                    }
                    break;
                }
                // Works as a query through a caller-owned Bundle: the two sizes are written into
                // it under "video_width" and "video_height" for the caller to read after
                // setDescription returns.
                case "render_get_video_size": {
                    if (value instanceof Bundle) {
                        Bundle data = (Bundle) value;
                        data.putInt("video_width",  mainRender.getIndex());
                        data.putInt("video_height",  mainRender.getHeight());
                    }
                    break;
                }
                case "render_setRenderOESListener": {
                    if ((value instanceof IMultiSubViewRender.ISurfaceTextureRenderListener)) {
                         mainRender.setSurfaceTextureListener((IMultiSubViewRender.ISurfaceTextureRenderListener) value);
                    }

                    break;
                }
                case "render_setSpeedMode": {
                    if ((value instanceof Integer)) {
                        mainRender.setRotation((int) value);
                    }
                    break;
                }
                // Expects a RenderElementFormat; its width and height are passed together in one
                // call.
                case "render_setContentSize":{
                    if(value instanceof RenderElementFormat){
                        RenderElementFormat format = (RenderElementFormat) value;
                         mainRender.setOffset(format.width,format.height);
                    }

                    break;
                }
                // Each pair of keys is an alias for the same pause or resume call.
                case "render_pasue":
                case "pipeline_pause":{
                    pause();
                    break;
                }
                case "pipeline_resume":
                case "render_resume":{
                    resume();
                    break;
                }
                // Only parentView is taken from the param; createBackground supplies all other
                // settings itself.
                case "render_background_create": {
                    if (value instanceof IMultiSubViewRender.SubViewParam) {
                        View view = ((IMultiSubViewRender.SubViewParam) value).parentView;
                        createBackground(view);
                    }
                    break;
                }
                case "render_background_destroy": {
                    destroyBackground();
                    break;
                }
                case "render_background_start": {
                    startBackground();
                    break;
                }
                case "render_background_stop": {
                    stopBackground();
                    break;
                }
                case "render_background_resume": {
                    resumeBackground();
                    break;
                }
                case "render_background_pause": {
                    pauseBackground();
                    break;
                }
                // Unlike render_setBG, a null or non-Bitmap value is ignored, so this key cannot
                // clear the background image.
                case "render_background_src": {
                    Bitmap bitmap = null;
                    if (value instanceof Bitmap) {
                        bitmap = (Bitmap) value;
                    }
                    if (bitmap != null) {
                        setBackground2(bitmap, null);
                    }
                    break;
                }
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * 设置内容尺寸的格式
     */
    public static class RenderElementFormat {
        /**
         * Width and height handed together to the main render by render_setContentSize.
         */
        public int width;
        public int height;
    }
}
