/*
 * Turns camera frames into beauty-filtered output on the GL thread. onCreate builds an external
 * OES texture, wraps it in the SurfaceTexture that the producer draws into, and sizes a BaseFilter
 * and an AEFilterManager to the destination. For each frame, processFrame reads the source size,
 * rotation and mirroring from an incoming BeautyFrame; updateTransform and resetClipCoord then set
 * rotation, flip and centre-crop texture coordinates on the BaseFilter. drawFrame renders the OES
 * texture through the BaseFilter into a Frame, runs the filter manager's chain on it, reads the
 * result back as YUV bytes and returns them in one reused BeautyFrame. The level and lookup-table
 * setters pass their values to the filter manager.
 */
package com.tencent.ilive.beautyfilter.imp;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.text.TextUtils;

import com.tencent.aekit.api.standard.filter.AEFilterManager;
import com.tencent.aekit.openrender.internal.Frame;
import com.tencent.aekit.openrender.internal.FrameBufferCache;
import com.tencent.filter.BaseFilter;
import com.tencent.ilive.beautyfilter.utils.LogUtils;
import com.tencent.ilive.beautyfilter.utils.RetrieveDataManager;
import com.tencent.ttpic.openapi.config.BeautyRealConfig;
import com.tencent.ttpic.openapi.util.VideoFilterUtil;

import java.util.Arrays;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public class LiveBeautyFilterProcess implements BeautyFilterInterface {

    static {
        // Runs once, when the class is first loaded; if the native library cannot be found, an
        // UnsatisfiedLinkError is thrown and the class cannot be used.
        System.loadLibrary("format_convert");
    }

    public int srcWidth = 0;   //没帧都会更新（可能会变）
    public int srcHeight = 0;
    /**
     * Last rotation (in degrees) and mirror flag applied to baseFilter; updateTransform compares
     * new values with these to skip redundant updates.
     */
    public boolean mirrored;
    public int rotation;
    /**
     * Destination size, set by setSize and by updateTransform, and used for the filter chain, the
     * render size and the clip coordinates.
     */
    public int dstWidth = 0;
    public int dstHeight = 0;
    /**
     * OES texture name from createOesTexture; surfaceTexture is built on it and renderFilters
     * reads from it.
     */
    public int textureId;
    public SurfaceTexture surfaceTexture;
    /**
     * dstWidth / dstHeight, recomputed in updateTransform and passed to RenderProcess; for
     * example, 720x1280 gives 0.5625.
     */
    public double aspectRatio = 0;
    public BaseFilter baseFilter;
    /**
     * Render target reused across frames; renderFilters draws into it and returns the same object.
     */
    public Frame frame;

    /**
     * Single output frame reused by drawFrame, so each draw overwrites its data; callers that keep
     * the bytes across draws must copy them.
     */
    public BeautyFrame beautyFrame;
    public AEFilterManager filterManager;


    /**
     * Creates only Java-side objects; the GL resources are made later in onCreate, which must run
     * on a thread with a current GL context.
     */
    public LiveBeautyFilterProcess() {
        baseFilter = new BaseFilter(BaseFilter.getFragmentShader(9));
        frame = new Frame();
        beautyFrame = new BeautyFrame();
        filterManager = new AEFilterManager();
    }

    @Override
    public void setSize(Map<String, Object> configMap) {
        if (configMap == null) return;
        // The casts unbox, so a missing key throws NullPointerException and a non-Integer value
        // throws ClassCastException; onCreate sizes its filters from these values, so this should
        // run before onCreate.
        dstWidth = (int) configMap.get("width");
        dstHeight = (int) configMap.get("height");
    }

    @Override
    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    /**
     * A SurfaceTexture needs an external OES texture as its target; the binding is reset to 0 at
     * the end so later GL code does not find this texture still bound.
     */
    public final int createOesTexture() {
        final int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_NEAREST);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE );
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        return textures[0];
    }

    public final int getOutputTexture() {
        // The value of frame.e() after rendering is what drawFrame passes to
        // filterManager.drawFrame as its input.
        frame = renderFilters(frame);
        return frame.e();
    }

    public final void resetClipCoord() {
        float wScale;
        float hScale;

        int actualDstWidth = dstWidth;
        int actualDstHeight = dstHeight;
        // A 90 or 270 degree rotation swaps the axes, so the destination is compared in the
        // source's orientation.
        if (rotation == 90 || rotation == 270) {
            actualDstWidth = dstHeight;
            actualDstHeight = dstWidth;
        }

        // Needs nonzero srcWidth and srcHeight, which setSrcSize keeps once a valid frame has
        // arrived.
        float scaleW = (float) actualDstWidth / srcWidth;
        float scaleH = (float) actualDstHeight / srcHeight;
        float[] TEX_COORD;
        // The source is relatively wider, so left and right are cropped; dst 720x720 and src
        // 1280x720 at rotation 0 give scaleW 0.5625 < scaleH 1.0, wScale 0.5625 and offset
        // 0.21875, so x runs from 0.21875 to 0.78125 and the centre 56.25% of the width is kept.
        if (scaleW < scaleH) {
            wScale = scaleW / scaleH;
            float offsetX = (1.0f - wScale) / 2;
            float n = offsetX;
            TEX_COORD = new float[]{
                    n, 0.0f,
                    n, 1.0f,
                    1.0f - n, 1.0f,
                    1.0f - n, 0.0f
            };
        } else {
            // Otherwise top and bottom are cropped the same way; equal aspect ratios give hScale 1
            // and offset 0, which is the full texture.
            hScale = scaleH / scaleW;
            float offsetY = (1.0f - hScale) / 2;
            float n = offsetY;
            TEX_COORD = new float[]{
                    0.0f, n,
                    0.0f, 1.0f - n,
                    1.0f, 1.0f - n,
                    1.0f, n
            };
        }
        baseFilter.setTexCords(TEX_COORD);
        LogUtils.getLogger().e("LocalBeautyFilterProcess", "resetClipCord mDstWidth="+dstWidth+" mDstHeight="+dstHeight+" mSrcWidth="+srcWidth+" mSrcHeight="+srcHeight+" rotate="+rotation+" "+Arrays.toString(TEX_COORD));
    }


    @Override
    public void onCreate() {
        // The texture must exist before the SurfaceTexture wraps it at the end, and both filters
        // take dstWidth/dstHeight as they stand at this point.
        textureId = createOesTexture();
        baseFilter.applyForOES();
        baseFilter.applyFilterChain(true, dstWidth, dstHeight);
        filterManager.initInGL(dstWidth, dstHeight);

        // filter layers in render order
        int[] filters = {108,
                101,
                106,
                102,
                104,
                105,
                103};
        filterManager.defineFiltersAndOrder(filters);

        // set the render mode
        VideoFilterUtil.setRenderMode(baseFilter, 2);

        // Frames posted to this SurfaceTexture land in textureId; getSurfaceTexture returns null
        // until this line has run.
        surfaceTexture = new SurfaceTexture(textureId);
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        if (baseFilter != null) {
            baseFilter.clearGLSLSelf();
            frame.a();
        }
        // Deleting the texture needs the GL context that created it to be current.
        int[] textures = new int[1];
        textures[0] = textureId;
        GLES20.glDeleteTextures(1, textures, 0);
        filterManager.destroy();
        FrameBufferCache.b().a();
        // onDestroy must follow onCreate and run only once: surfaceTexture is null before onCreate
        // and after the first destroy, so another call throws NullPointerException.
        surfaceTexture.release();
        surfaceTexture = null;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onViewportChanged(int width, int height, int x, int y) {
    }

    @Override
    public void setEnabled(boolean enabled) {
    }

    public final void setSrcSize(int srcWidth, int srcHeight) {
        // A zero dimension is ignored and the last nonzero size is kept, so resetClipCoord does
        // not divide by zero once a valid frame has been seen.
        if (srcWidth == 0 || srcHeight == 0) return;
        this.srcWidth = srcWidth;
        this.srcHeight = srcHeight;
    }
    @Override
    public boolean processFrame(BeautyFrame beautyFrame) {
        if (beautyFrame == null) return false;
        // Only frames with dataType 1 change state; other types return true with nothing changed,
        // and drawFrame marks its own output with dataType 0.
        if (beautyFrame.dataType == 1){
            setSrcSize(beautyFrame.width,beautyFrame.height);
            // rotation counts quarter turns, so 3 becomes 270 degrees; outputHeight is passed as
            // the width argument and outputWidth as the height argument.
            updateTransform(beautyFrame.rotation*90,beautyFrame.mirror,beautyFrame.outputHeight,beautyFrame.outputWidth);
            // keep the cached output frame in step with the destination size
            if (beautyFrame.rotation != this.beautyFrame.rotation
                    || beautyFrame.mirror != this.beautyFrame.mirror
                    || beautyFrame.outputWidth != this.beautyFrame.width
                    || beautyFrame.outputHeight != this.beautyFrame.height) {
                // baseFilter has already applied rotation and flip, so the output frame is
                // upright, unmirrored and at destination size, and the filter manager is resized
                // to match.
                this.beautyFrame.rotation = 0;
                this.beautyFrame.mirror = false;
                this.beautyFrame.width = dstWidth;
                this.beautyFrame.height = dstHeight;
                filterManager.updateWidthHeight(dstWidth,dstHeight);
            }
        }
        return true;
    }

    @Override
    public BeautyFrame drawFrame(GL10 gl) {
        // The OES input is rendered through baseFilter, then through the filter manager, stamped
        // with the SurfaceTexture's timestamp; the returned texture is then read back.
        int fuTexture = filterManager.drawFrame(getOutputTexture(), false, surfaceTexture.getTimestamp());
        // Read-back uses beautyFrame.width/height, the destination size that processFrame stored.
        byte[] yuvData = RetrieveDataManager.getInstance().retrieveData(RetrieveDataManager.DATA_TYPE.YUV.value, fuTexture,  beautyFrame.width,  beautyFrame.height);
        beautyFrame.data = yuvData;
        beautyFrame.dataType = 0;
        return beautyFrame;
    }

    @Override
    public void setBeautyLevel(int beautyType, int beautyLevel) {
        if (beautyType == BeautyRealConfig.TYPE.BEAUTY.value) {
            filterManager.setSmoothLevel(beautyLevel);
        } else {
            // Level is doubled for these three types, so 30 becomes 60.
            if (beautyType == BeautyRealConfig.TYPE.FACE_V.value || beautyType == BeautyRealConfig.TYPE.FACE_THIN.value || beautyType == BeautyRealConfig.TYPE.EYE.value) {
                beautyLevel += beautyLevel;
            }
            // beautyType is used as an index into TYPE.values(), so each type's value must equal
            // its ordinal; an index outside the array throws ArrayIndexOutOfBoundsException.
            BeautyRealConfig.TYPE type = BeautyRealConfig.TYPE.values()[beautyType];
            filterManager.setBeautyOrTransformLevel(type,beautyLevel);
        }
    }

    @Override
    public void setLut(String path, float intensity) {
        // A null or empty path passes null to updateLutGL; filter-in-smooth and the intensity are
        // set in both cases.
        if (!TextUtils.isEmpty(path)) {
            filterManager.updateLutGL(path);
        } else {
            filterManager.updateLutGL(null);
        }
        filterManager.setFilterInSmooth(true);
        filterManager.setLookupLevel(intensity);
    }

    /**
     * Updates rotation, flip and destination size; the clip coordinates are
     * reset whenever any of them changed.
     */
    public final void updateTransform(int rotate, boolean flipLR, int width, int height) {
        boolean transformChanged = false;
        if (rotate != rotation || flipLR != mirrored) {
            // At 90 or 270 degrees the image axes are swapped, so left-right mirroring becomes a
            // vertical flip; rotate 90 with flipLR gives flipVertical 1.
            int flipHorizontal = 0, flipVertical = 0;
            if (flipLR) {
                if ((rotate == 90)
                        || (rotate == 270)) {
                    flipVertical = 1;
                } else {
                    flipHorizontal = 1;
                }
            }
            // The filter gets the opposite rotation, so 90 becomes 270 and 270 becomes 90, while 0
            // stays 0 instead of becoming 360.
            baseFilter.setRotationAndFlip(rotate == 0 ? 0 : 360 - rotate,
                    flipHorizontal, flipVertical);
            rotation = rotate;
            mirrored = flipLR;
            transformChanged = true;
        }

        //针对裁剪模式下对前端进行裁剪
        if (transformChanged
                || (dstWidth != width)
                || (dstHeight != height)) {
            // The crop depends on rotation, flip and destination size, so a change in any of them
            // recomputes the aspect ratio and the clip coordinates.
            dstWidth = width;
            dstHeight = height;
            aspectRatio = (double) dstWidth / dstHeight;
            resetClipCoord();
        }
    }

    public final Frame renderFilters(final Frame frame) {
        // Draws textureId into frame at the destination size; if baseFilter is null, the frame
        // comes back untouched.
        if (baseFilter != null) {
            baseFilter.RenderProcess(textureId,
                    dstWidth,dstHeight,
                    -1,
                    aspectRatio,
                    frame);
        }
        return frame;
    }
}
