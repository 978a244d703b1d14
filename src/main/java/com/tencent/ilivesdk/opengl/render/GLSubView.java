/*
 * Holds one rectangular region of a shared GL surface and draws up to three layers into it on each
 * draw call: a texture, a background bitmap and a video frame, in that order. The setters for
 * position, parent size, orientation, content size and bitmap store pixel geometry, derive a crop
 * fraction through computeCrop, and raise dirty flags. draw consumes those flags on the GL thread,
 * recomputing viewports before it draws. Video bytes arrive through setFrameData into a buffer
 * that draw reads, and both hold the instance lock. For render types 5 and 6, a director, a touch
 * listener and a sensor controller drive the panoramic view.
 */
package com.tencent.ilivesdk.opengl.render;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.tencent.ilivesdk.opengl.data.ImageData;

/**
 * 绘制载体，功能如下：
 * 1. 根据View的宽高比，自动计算图片的裁剪区域，使视频和View的宽高比一致
 * 2. 支持旋转
 */
public class GLSubView implements Comparable<GLSubView> {
    public int mViewId = 0;
    public int mLayer = 1;
    public int mViewX = 0;
    public int mViewY = 0;
    /**
     * Width and height stay -1 until a rect with positive size is applied, or until a relative
     * rect is applied after the parent size is known. The crop and draw paths check for values
     * above zero first.
     */
    public int mViewWidth = -1;
    public int mViewHeight = -1;

    /**
     * Size of the latest video frame. setFrameData updates it when a frame of a new size arrives,
     * and that also recomputes the crop.
     */
    public int mContentWidth;
    public int mContentHeight;

    /**
     * Set when the bitmap viewport must be recomputed; draw clears it and calls
     * updateBitmapViewport.
     */
    public boolean mNeedsLayout = false;
    /**
     * Own copy of the last frame's bytes. setFrameData sizes it by render type, and draw reads it
     * under the same lock.
     */
    public byte[] mVideoFrameData = null;
    /**
     * Set when the video viewport must be recomputed; draw clears it and calls
     * updateContentViewport.
     */
    public boolean mIsContentDirty = false;

    public AbsMVDirector mMVDirector = null;
    public MV360SensorController mMvSensorController = null;

    public boolean mIsVisible = true;
    public boolean mIsPortrait;
    /**
     * Position and size as fractions of the parent. It is kept in step with the pixel rect
     * whenever the parent size is known, and setParentSize replays it when called with changeRadio
     * true.
     */
    public RelaRect mTmpRectRatio = new RelaRect(0f, 0f, 1.0f, 1.0f);
    public int mParentWidth = 0;
    public int mParentHeight = 0;

    public View mSurfaceView;

    public Bitmap mBitmap = null;
    public int mBitmapWidth;
    public int mBitmapHeight;
    public int mViewTextureId = 0;

    /**
     * Crop fraction from computeCrop for the bitmap. It is passed to the bitmap renderer when the
     * bitmap viewport is next recomputed.
     */
    public float mBgBitmapCrop;
    public boolean mIsHorizontalReverseRender;

    public GLRender mVideoRender;
    public GLES20RenderRGBA mBitmapRender = new GLES20RenderRGBA();
    public GLES20RenderRGBA mTextureRender = new GLES20RenderRGBA();
    public boolean mIsBGBitmapDirty = false;
    public boolean mIsTextureDirty = true;

    /**
     * GL viewport for the video, in bottom-left origin coordinates, filled by
     * updateContentViewport.
     */
    public int mVideoRenderX;
    public int mVideoRenderY;
    public int mVideoRenderWidth;
    public int mVideoRenderHeight;

    /**
     * Crop fraction for the video. updateContentCrop sets it, and updateContentViewport hands it
     * to the renderer.
     */
    public float mVideoCrop;
    /**
     * When false, setFrameData drops every incoming frame, while draw keeps drawing the bytes
     * already copied.
     */
    public boolean mEnable = true;

    public int mBitmapRenderX;
    public int mBitmapRenderY;
    public int mBitmapRenderWidth;
    public int mBitmapRenderHeight;

    /**
     * The render is assigned before initMV360, which reads its type. Content size is still zero
     * here, so setViewRect only stores geometry and computes no crop. The dirty flag makes the
     * first draw lay out the video.
     */
    public GLSubView(View surfaceView, int id, Rect rect, GLRender render, int layer) {
        mSurfaceView = surfaceView;
        mViewId = id;
        setViewRect(rect);
        mVideoRender = render;
        mLayer = layer;
        mIsContentDirty = true;
        initMV360();
    }

    /**
     * If the parent size is still 0, the relative rect is only stored. The pixel size then stays
     * -1 until setParentSize applies it.
     */
    public GLSubView(View surfaceView, int id, RelaRect rect, GLRender render, int layer) {
        mSurfaceView = surfaceView;
        mViewId = id;
        setRelaRect(rect);
        mVideoRender = render;
        mLayer = layer;
        mIsContentDirty = true;
        initMV360();
    }

    /**
     * 计算内容在视图中需要裁剪的比例
     */
    public final float computeCrop(int contentWidth, int contentHeight, int viewWidth, int viewHeight) {
        // Compares aspect ratios by cross-multiplying (contentH*viewW against contentW*viewH), so
        // no division happens unless the ratios differ. The result is positive when the content is
        // taller than the view and negative when it is wider. For example, content 720x1280 in a
        // 1080x1080 view gives 0.5 - 0.28125 = 0.21875, and content 1280x720 gives -0.21875. Any
        // zero size, or equal ratios, give 0.
        float crop = 0f;

        if (contentHeight == 0 || viewWidth == 0 || contentWidth == 0 || viewHeight == 0) {
            return crop;
        }

        int r1 = contentHeight * viewWidth;
        int r2 = contentWidth * viewHeight;
        if (r1 != r2) {
            if (r1 > r2) {
                crop = 0.5f - (float) viewHeight * contentWidth * 0.5f / viewWidth / contentHeight;
            } else {
                crop = (float) viewWidth * contentHeight * 0.5f / viewHeight / contentWidth - 0.5f;
            }
        }
        return crop;
    }

    /**
     * 旋转 (上下、左右转)，并且控制转动角度
     */
    public final boolean rotateDirector(float disX, float disY) {
        // mMVDirector must be non-null here; initMV360 creates it only for render types 5 and 6.
        // In landscape the two distances are swapped and X is negated before they reach the
        // director.
        if (!mIsPortrait) {
            return mMVDirector.onScroll(disY, -disX);
        }
        return mMVDirector.onScroll(disX, disY);
    }

    /**
     * 设置父窗口的宽、高
     */
    public void setParentSize(int w, int h, boolean changeRadio) {
        // The same size returns early, leaving the dirty flags and geometry untouched.
        if (mParentWidth == w && mParentHeight == h) {
            // 父窗口大小没变化
            return;
        }

        mParentWidth = w;
        mParentHeight = h;
        // The GL y offset depends on the parent height, so both viewports are placed again.
        mIsContentDirty = true;
        mNeedsLayout = true;
        LogUtils.error("Render|GLSubView", "changeParentSize, subview id = " + getViewId() + ", w = " + w + ", h = "
                + h + " , changeRadio = " + changeRadio);

        // 更新参数
        if (mTmpRectRatio != null && changeRadio) {
            LogUtils.info("Render|GLSubView", "changeParentSize, mTmpRectRatio = " + mTmpRectRatio.toString());
            // Rebuilds the pixel rect from the stored fractions against the new parent size; for
            // example, a width fraction of 0.5 in a 1080-wide parent gives 540.
            setRelaRect(mTmpRectRatio);
        }
    }

    /**
     * 设置视频内容的宽高
     */
    public void setContentSize(int w, int h) {
        mContentWidth = w;
        mContentHeight = h;
        // The crop is recomputed only when both the content and view sizes are positive; otherwise
        // it waits for a later setter that has both.
        if (mContentWidth > 0 && mContentHeight > 0 && mViewWidth > 0 && mViewHeight > 0) {
            updateContentCrop();
        }
    }

    /**
     * 是否可用，如果不可用，则不再接收新的视频数据
     */
    public void setEnabled(boolean enable) {
        mEnable = enable;
    }

    /**
     * 设置视频数据
     */
    public synchronized boolean setFrameData(ImageData image) {
        // Returns true only when bytes were copied into mVideoFrameData. A null image, a missing
        // render or a disabled view drops the frame.
        if (image == null || mVideoRender == null) {
            return false;
        }

        if (!mEnable) {
            return false;
        }

        byte[] data = image.data;
        int width = image.width;
        int height = image.height;

        // 如果视频宽高改变，更新裁剪区域
        if ((mContentWidth != width) || (mContentHeight != height)) {
            // A size change recomputes the crop before the buffer is resized below, so the next
            // draw lays out the video for the new size.
            mContentWidth = width;
            mContentHeight = height;
            updateContentCrop();
            LogUtils.info("Render|GLSubView", "imagedata.width = " + width + ", imagedata.height =" + height);
        }

        if (image.rotated != mIsHorizontalReverseRender) {
            // draw passes this flag to the video renderer as its horizontal reverse argument.
            mIsHorizontalReverseRender = image.rotated;
            LogUtils.info("Render|GLSubView", "imagedata.mHorizonalReverseRender = " + image.rotated);
        }

        // 分配内存：类型2每像素4字节，类型3、4、5每像素1.5字节，其余类型不拷贝
        boolean newFrame = false;
        // The buffer is reallocated only when its length does not match the frame. For example,
        // 640x480 needs 460800 bytes for types 3 to 5 and 1228800 for type 2. On OutOfMemoryError
        // the frame is dropped and the old buffer is kept.
        if (mVideoRender.getRenderType() == 3) {
            if (mVideoFrameData == null || mVideoFrameData.length != width * height * 3 / 2) {
                try {
                    mVideoFrameData = new byte[width * height * 3 / 2];
                } catch (OutOfMemoryError e) {
                    System.gc();
                    return false;
                }
            }
            // A frame with null data still resizes the buffer, but it reports no new frame.
            if (data != null) {
                newFrame = true;
            }
        } else if (mVideoRender.getRenderType() == 4) {
            if (mVideoFrameData == null || mVideoFrameData.length != width * height * 3 / 2) {
                try {
                    mVideoFrameData = new byte[width * height * 3 / 2];
                } catch (OutOfMemoryError e) {
                    System.gc();
                    return false;
                }
            }
            if (data != null) {
                newFrame = true;
            }
        } else if (mVideoRender.getRenderType() == 5) {
            if (mVideoFrameData == null || mVideoFrameData.length != width * height * 3 / 2) {
                try {
                    mVideoFrameData = new byte[width * height * 3 / 2];
                } catch (OutOfMemoryError e) {
                    System.gc();
                    return false;
                }
            }
            if (data != null) {
                newFrame = true;
            }
        } else if (mVideoRender.getRenderType() == 2) {
            if (mVideoFrameData == null || mVideoFrameData.length != width * height * 4) {
                try {
                    mVideoFrameData = new byte[width * height * 4];
                } catch (OutOfMemoryError e) {
                    System.gc();
                    return false;
                }
            }
            if (null != data) {
                newFrame = true;
            }
        }

        // A render type other than 2 to 5 leaves newFrame false, so frames of that type are not
        // copied here.
        if (!newFrame) {
            return false;
        }

        try {
            synchronized (this) {
                // 按两者中较短的长度拷贝
                final int length = mVideoFrameData.length > data.length ? data.length : mVideoFrameData.length;
                // If the source is shorter than the buffer, the tail of the buffer keeps bytes
                // from an earlier frame.
                System.arraycopy(data, 0, mVideoFrameData, 0, length);
                return true;
            }
        } catch (Exception e) {
            LogUtils.error("Render|GLSubView", e.getMessage());
        }

        return false;
    }

    public void setBitmap(Bitmap bitmap) {
        synchronized (this) {
            // A non-null bitmap is uploaded to the renderer at the next draw through the dirty
            // flag, and its crop waits for a valid view size. A null bitmap makes draw skip the
            // bitmap layer.
            if (bitmap != null) {
                mBitmap = bitmap;
                mIsBGBitmapDirty = true;
                mBitmapWidth = mBitmap.getWidth();
                mBitmapHeight = mBitmap.getHeight();
                if (mBitmapWidth > 0 && mBitmapHeight > 0 && mViewWidth > 0 && mViewHeight > 0) {
                    updateBitmapCrop();
                }
            } else {
                mBitmap = null;
            }
        }
    }

    /*
     * 设置是否显示该视窗，并标记视频渲染区域需要重新计算
     */
    public void setVisible(boolean visible) {
        mIsVisible = visible;
        mIsContentDirty = true;
    }

    public void setTextureId(int textureId) {
        // Zero means no texture layer. A new id is handed to the texture renderer at the next
        // draw.
        mViewTextureId = textureId;
        mIsTextureDirty = true;
    }

    public void setPortrait(boolean portrait) {
        // Switching orientation swaps the stored width and height, so a 1080x1920 view becomes
        // 1920x1080 at the same x and y, and then both crops are recomputed. Setting the current
        // orientation again does nothing.
        if (portrait != mIsPortrait) {
            mIsPortrait = portrait;
            int tmpVal = mViewWidth;
            mViewWidth = mViewHeight;
            mViewHeight = tmpVal;

            if (mContentWidth > 0 && mContentHeight > 0 && mViewWidth > 0 && mViewHeight > 0) {
                updateContentCrop();
            }

            if (mBitmap != null && mBitmapWidth > 0 && mBitmapHeight > 0 && mViewWidth > 0 && mViewHeight > 0) {
                updateBitmapCrop();
            }
        }
    }

    @Override
    public int compareTo(@NonNull GLSubView other) {
        // Sorting ascends by layer, so lower layers come first.
        return mLayer - other.getLayer();
    }

    public int getViewId() {
        return mViewId;
    }

    public void setViewPosition(int x, int y) {
        // Moves the view without changing its size; the fractions are refreshed only when the
        // parent size is known.
        mViewX = x;
        mViewY = y;

        // 更新比例
        if (mParentWidth > 0 && mParentHeight > 0) {
            mTmpRectRatio.left = mViewX / (float) mParentWidth;
            mTmpRectRatio.top = mViewY / (float) mParentHeight;
            mTmpRectRatio.width = mViewWidth / (float) mParentWidth;
            mTmpRectRatio.height = mViewHeight / (float) mParentHeight;
        }

        if (mContentWidth > 0 && mContentHeight > 0 && mViewWidth > 0 && mViewHeight > 0) {
            updateContentCrop();
        }

        if (mBitmap != null && mBitmapWidth > 0 && mBitmapHeight > 0 && mViewWidth > 0 && mViewHeight > 0) {
            updateBitmapCrop();
        }
    }

    /**
     * 设置viewRect
     */
    public void setViewRect(Rect rect) {
        // A null rect is ignored. A rect with zero or negative size is logged and ignored, leaving
        // the previous geometry in place.
        if (rect != null) {
            if (rect.width() > 0 && rect.height() > 0) {
                mViewX = rect.left;
                mViewY = rect.top;
                mViewWidth = rect.width();
                mViewHeight = rect.height();

                // 更新比例
                if (mParentWidth > 0 && mParentHeight > 0) {
                    mTmpRectRatio.left = mViewX / (float) mParentWidth;
                    mTmpRectRatio.top = mViewY / (float) mParentHeight;
                    mTmpRectRatio.width = mViewWidth / (float) mParentWidth;
                    mTmpRectRatio.height = mViewHeight / (float) mParentHeight;
                }

                // A square view counts as portrait.
                mIsPortrait = mViewWidth <= mViewHeight;

                if (mContentWidth > 0 && mContentHeight > 0 && mViewWidth > 0 && mViewHeight > 0) {
                    updateContentCrop();
                }
                if (mBitmap != null && mBitmapWidth > 0 && mBitmapHeight > 0 && mViewWidth > 0 && mViewHeight > 0) {
                    updateBitmapCrop();
                }
            } else {
                LogUtils.error("Render|GLSubView", "rect is error, w & h must > 0");
            }
        }
    }

    public void setRelaRect(RelaRect rect) {
        if (rect == null) {
            return;
        }
        // A zero width or height passes this check; only negative values are rejected.
        if (!(rect.width < 0) && !(rect.height < 0)) {
            // Keeps a reference to the caller's object rather than a copy, and setViewRect and
            // setViewPosition write into that same object.
            mTmpRectRatio = rect;
            // 更新srcRect
            if (mParentWidth > 0 && mParentHeight > 0) {
                // Truncates to whole pixels; for example, left 0.25 in a 1080-wide parent gives x
                // 270.
                mViewX = (int) (mParentWidth * rect.left);
                mViewY = (int) (mParentHeight * rect.top);
                mViewWidth = (int) (mParentWidth * rect.width);
                mViewHeight = (int) (mParentHeight * rect.height);
                mIsPortrait = mViewWidth <= mViewHeight;

                if (mContentWidth > 0 && mContentHeight > 0 && mViewWidth > 0 && mViewHeight > 0) {
                    updateContentCrop();
                }

                if (mBitmap != null && mBitmapWidth > 0 && mBitmapHeight > 0 && mViewWidth > 0 && mViewHeight > 0) {
                    updateBitmapCrop();
                }
            }
        } else {
            LogUtils.error("Render|GLSubView", "rela rect is error, w & h must > 0");
        }
    }

    /**
     * Must run on the GL thread with the context current. Each layer sets its own glViewport, so
     * later layers cover earlier ones where they overlap.
     */
    public void draw() {
        synchronized (this) {
            // The texture and bitmap layers run under the instance lock, so setBitmap cannot
            // replace the bitmap partway through this block.
            if (mViewTextureId != 0) {
                if (!mTextureRender.isInitialized()) {
                    mTextureRender.init();
                }
                if (mIsTextureDirty) {
                    mIsTextureDirty = false;
                    mTextureRender.setTextureId(mViewTextureId);
                }
                if (mViewWidth > 0 && mViewHeight > 0 && mIsVisible) {
                    // getGlViewY converts the top-left view y into GL's bottom-left origin.
                    GLES20.glViewport(mViewX, getGlViewY(), mViewWidth, mViewHeight);
                    mTextureRender.draw();
                }
            }

            if (mBitmap != null) {
                if (!mBitmapRender.isInitialized()) {
                    mBitmapRender.init();
                }

                if (mIsBGBitmapDirty) {
                    mIsBGBitmapDirty = false;
                    mBitmapRender.setBitmap(mBitmap);
                }

                if (mBitmapWidth > 0 && mBitmapHeight > 0 && mViewWidth > 0 && mViewHeight > 0) {
                    // Set by updateBitmapCrop and setParentSize; the bitmap viewport is recomputed only then.
                    if (mNeedsLayout) {
                        mNeedsLayout = false;
                        updateBitmapViewport();
                    }
                    if (mIsVisible) {
                        GLES20.glViewport(mBitmapRenderX, mBitmapRenderY, mBitmapRenderWidth, mBitmapRenderHeight);
                        mBitmapRender.draw();
                    }
                }
            }
        }

        // The video layer takes the lock only around the draw call, which reads mVideoFrameData
        // while setFrameData may be writing to it.
        if (mVideoRender != null) {
            if (!mVideoRender.isInitialized()) {
                mVideoRender.init();
            }

            if (mContentWidth > 0 && mContentHeight > 0 && mViewWidth > 0 && mViewHeight > 0) {
                // 是否需要重新计算视频的渲染区域
                if (mIsContentDirty) {
                    mIsContentDirty = false;

                    // The viewport is recomputed only after a setter has marked it dirty, not on
                    // every frame.
                    updateContentViewport();
                }

                if (mIsVisible) {
                    GLES20.glViewport(mVideoRenderX, mVideoRenderY, mVideoRenderWidth, mVideoRenderHeight);
                    synchronized (this) {

                        if (mViewWidth > 0 && mViewHeight > 0) {
                            // 360度全景渲染需要设置导演
                            if (mVideoRender.getRenderType() == 5) {
                                ((GLES20Render360YUV) mVideoRender).setDirector(mMVDirector);
                            } else if (mVideoRender.getRenderType() == 6) {
                                ((GLES20Render360OES) mVideoRender).setDirector(mMVDirector);
                            }

                            mVideoRender.draw(mVideoFrameData, mContentWidth, mContentHeight, mIsHorizontalReverseRender);
                        }
                    }
                }
            }
        }
    }

    public void initMV360() {
        // 360度全景渲染时初始化导演、触摸监听和陀螺仪
        if (mVideoRender.getRenderType() == 5 || mVideoRender.getRenderType() == 6) {
            if (mMVDirector == null) {
                mMVDirector = new MV360Director();
            }
            ((MV360Director) mMVDirector).setDisplayMode(102);
            mSurfaceView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (getDirector(GLSubView.this) != null) {
                        getDirector(GLSubView.this).onTouchEvent(event);
                    }
                    return true;
                }
            });

            // A running controller is stopped before it is replaced, so calling this twice leaves
            // a single active sensor.
            if (mMvSensorController != null && mMvSensorController.isRunning()) {
                mMvSensorController.stop();
            }
            mMvSensorController = new MV360SensorController(mSurfaceView.getContext());
            // The listener must be set before start, because registerSensorListener does nothing
            // while the controller is running.
            registerSensorListener();
            mMvSensorController.start();
        }
    }

    public final void registerSensorListener() {
        if (mMvSensorController != null && !mMvSensorController.isRunning()) {
            mMvSensorController.setListener(new MV360SensorController.SensorChangeListener() {
                @Override
                public void onRotationChanged(float light, float endPitch, float roll) {
                    // Roll is ignored. The first two values go to rotateDirector, which swaps them
                    // in landscape.
                    applyRotation(GLSubView.this, light, endPitch);
                }

                @Override
                public void onTiltChanged(float tilt) {
                    // The tilt is mapped before the fling. A value above 90 becomes -90, a value
                    // in (0, 90] becomes 90, and a value of 0 or below is shifted up by 90 (for
                    // example, -30 gives 60). The result is passed as the second onFling argument.
                    if (tilt > 90) {
                        tilt = -180.0f;
                    } else if ((tilt <= 90) && (tilt > 0)) {
                        tilt = -0.0f;
                    }

                    tilt += 90;
                    getDirector(GLSubView.this).onFling(0f, tilt);
                }
            });
        }
    }

    public void releaseSensor() {
        // 释放内置陀螺仪
        if (mVideoRender.getRenderType() == 5 || mVideoRender.getRenderType() == 6) {
            if (mMvSensorController != null && mMvSensorController.isRunning()) {
                mMvSensorController.stop();
            }
            mMvSensorController = null;
        }
    }

    /*
     * 获取该SubView的显示区域
     */
    public Rect getViewRect() {
        // Returns a new Rect on each call, in view coordinates with a top-left origin. Before any
        // size is set, its width and height are -1.
        Rect rect = new Rect();
        rect.left = mViewX;
        rect.top = mViewY;
        rect.right = rect.left + mViewWidth;
        rect.bottom = rect.top + mViewHeight;
        return rect;
    }

    /*
     * 判断视窗宽高是否都大于0
     */
    public boolean hasValidSize() {
        return !(mViewWidth <= 0 || mViewHeight <= 0);
    }

    /*
     * 该函数用于判断是否需要绘制该SubView
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    public void setContentViewport(int x, int y, int width, int height) {
        mVideoRenderX = x;
        mVideoRenderY = y;
        mVideoRenderWidth = width;
        mVideoRenderHeight = height;
    }

    public void setBitmapViewport(int x, int y, int width, int height) {
        mBitmapRenderX = x;
        mBitmapRenderY = y;
        mBitmapRenderWidth = width;
        mBitmapRenderHeight = height;
    }

    /*
     * 更新视频的viewPort 区域
     */
    public final void updateContentViewport() {
        if (mVideoRender == null) {
            return;
        }

        // Panoramic types 5 and 6 fill the whole view and tell the director its size; the other
        // types are fitted by orientation.
        if (mVideoRender.getRenderType() != 5 && mVideoRender.getRenderType() != 6) {
            if (mIsPortrait) {
                // 容器是竖屏的情况
                if (mContentWidth < mContentHeight) {
                    // 视频是竖屏的情况
                    if (mVideoRender != null) {
                        mVideoRender.setCrop(mVideoCrop);
                        setContentViewport(mViewX + 0, getGlViewY() + 0, mViewWidth, mViewHeight);
                    }
                } else {
                    // 视频是横屏的情况
                    int height = mViewWidth * 9 / 16;
                    // The 9/16 default height remains only when the content width is 0; otherwise
                    // the height follows the content ratio at full view width.
                    if (mContentWidth != 0) {
                        height = mViewWidth * mContentHeight / mContentWidth;
                    }
                    int denominator = 3;
                    // Two thirds of the spare height becomes the offset added to the GL y, which
                    // counts upward, so the video sits above that gap. For example, a 1080x1920
                    // view with 1280x720 content gives height 607 and offset (1920-607)*2/3 = 875,
                    // leaving 438 pixels above.
                    int top = (mViewHeight - height) * (denominator - 1) / denominator;

                    if (mVideoRender != null) {
                        mVideoRender.setCrop(mVideoCrop);
                        setContentViewport(mViewX + 0, getGlViewY() + top, mViewWidth, height);
                    }
                }
            } else {
                // 容器是横屏的情况
                if (mContentWidth * mViewHeight > mContentHeight * mViewWidth) {
                    // 视频太宽，导致上下有黑边
                    int height = mViewWidth * mContentHeight / mContentWidth;
                    // Centered vertically; for example, 1920x800 content in a 1920x1080 view gives
                    // height 800 and top 140.
                    int top = (mViewHeight - height) / 2;
                    if (mVideoRender != null) {
                        mVideoRender.setCrop(mVideoCrop);
                        setContentViewport(mViewX + 0, getGlViewY() + top, mViewWidth, height);
                    }
                } else if (mContentWidth < mContentHeight && mViewWidth > mViewHeight) {
                    // 视频是竖屏的情况
                    if (mVideoRender != null) {
                        // Uses the full view together with the nonzero crop that updateContentCrop
                        // computed for this case.
                        mVideoRender.setCrop(mVideoCrop);
                        setContentViewport(mViewX + 0, getGlViewY() + 0, mViewWidth, mViewHeight);
                    }
                } else {
                    // 视频太高，导致左右有黑边
                    int width = mViewHeight * mContentWidth / mContentHeight;
                    // Centered horizontally; for example, 720x720 content in a 1920x1080 view
                    // gives width 1080 and left 420.
                    int left = (mViewWidth - width) / 2;

                    if (mVideoRender != null) {
                        mVideoRender.setCrop(mVideoCrop);
                        setContentViewport(mViewX + left, getGlViewY() + 0, width, mViewHeight);
                    }
                }
            }
        } else {
            mMVDirector.onSurfaceChanged(mViewWidth, mViewHeight);
            setContentViewport(mViewX + 0, getGlViewY() + 0, mViewWidth, mViewHeight);
        }
    }

    /**
     * 更新内容的裁剪比例
     */
    public final void updateContentCrop() {
        LogUtils.info("Render|GLSubView", "mContentWidth =  " + mContentWidth + " , mContentHeight = " + mContentHeight +
                ", mViewWidth =" + mViewWidth + ", mViewHeight = " + mViewHeight);
        // Only two cases get a nonzero crop. One is a portrait container with content no wider
        // than tall. The other is a non-portrait container with portrait content and a view wider
        // than tall. All other cases use 0.
        float contentCrop = 0f;
        if (mIsPortrait) {
            if (mContentWidth > mContentHeight) {
                // 视频是横屏，且容器竖屏的情况，这种情况视频置满容器，上下会有黑边
                liveLogPortraitLandscape();
            } else {
                LogUtils.info("Render|GLSubView", " crop mIsPortrait mContentWidth <= mContentHeight ");
                // 视频是竖屏的情况
                contentCrop = computeCrop(mContentWidth, mContentHeight, mViewWidth, mViewHeight);
            }
        } else {
            if (mContentWidth < mContentHeight) {
                if (mViewWidth > mViewHeight) {
                    LogUtils.info("Render|GLSubView", " crop !mIsPortrait mContentWidth < mContentHeight && mViewWidth > mViewHeight ");
                    // 视频是竖屏，且容器横屏的情况，这种情况直接将裁剪比例计算出来，更新到截图区域
                    contentCrop = computeCrop(mContentWidth, mContentHeight, mViewWidth, mViewHeight);
                } else {
                    LogUtils.info("Render|GLSubView", " crop !mIsPortrait not mContentWidth < mContentHeight && mViewWidth > mViewHeight ");
                    // 容器不是横屏，不裁剪
                    contentCrop = 0f;
                }
            } else {
                // 视频是横屏的情况
                LogUtils.info("Render|GLSubView", " crop !mIsPortrait not mContentWidth < mContentHeight && mViewWidth > mViewHeight ");
                contentCrop = 0f;
            }
        }
        mVideoCrop = contentCrop;
        // Marks the viewport dirty, so the new crop reaches the renderer at the next draw.
        mIsContentDirty = true;
    }

    private void liveLogPortraitLandscape() {
        LogUtils.info("Render|GLSubView", " crop mIsPortrait mContentWidth > mContentHeight ");
    }

    public final void updateBitmapCrop() {
        // Applies the same case split as updateContentCrop, but to the bitmap size.
        float contentCrop = 0f;
        if (mIsPortrait) {
            if (mBitmapWidth > mBitmapHeight) {
                // 图片是横屏，且容器竖屏的情况，这种情况图片置满容器宽度，不裁剪
            } else {
                // 图片是竖屏的情况
                contentCrop = computeCrop(mBitmapWidth, mBitmapHeight, mViewWidth, mViewHeight);
            }
        } else {
            if (mBitmapWidth < mBitmapHeight) {
                if (mViewWidth > mViewHeight) {
                    // 图片是竖屏，且容器横屏的情况，这种情况直接将裁剪比例计算出来
                    contentCrop = computeCrop(mBitmapWidth, mBitmapHeight, mViewWidth, mViewHeight);
                } else {
                    // 容器不是横屏，不裁剪
                    contentCrop = 0f;
                }
            } else {
                // 图片是横屏的情况
                contentCrop = 0f;
            }
        }
        mBgBitmapCrop = contentCrop;
        // Marks the bitmap viewport for recomputation, and draw applies it together with this
        // crop.
        mNeedsLayout = true;
    }

    /**
     * 更新bitmap的viewPort 区域
     */
    public final void updateBitmapViewport() {
        if (mBitmapRender == null) {
            return;
        }
        // Uses the same placement rules as updateContentViewport with bitmap sizes, but has no
        // panoramic case.
        if (mIsPortrait) {
            // 容器是竖屏的情况
            if (mBitmapWidth < mBitmapHeight) {
                // 图片是竖屏的情况
                if (mBitmapRender != null) {
                    mBitmapRender.setCrop(mBgBitmapCrop);
                    setBitmapViewport(mViewX + 0, getGlViewY() + 0, mViewWidth, mViewHeight);
                }
            } else {
                // 图片是横屏的情况
                int height = mViewWidth * 9 / 16;
                if (mBitmapWidth != 0) {
                    height = mViewWidth * mBitmapHeight / mBitmapWidth;
                }
                int denominator = 3;
                int top = (mViewHeight - height) * (denominator - 1) / denominator;

                if (mBitmapRender != null) {
                    mBitmapRender.setCrop(mBgBitmapCrop);
                    setBitmapViewport(mViewX + 0, getGlViewY() + top, mViewWidth, height);
                }
            }
        } else {
            // 容器是横屏的情况
            if (mBitmapWidth * mViewHeight > mBitmapHeight * mViewWidth) {
                // 图片太宽，导致上下有黑边
                int height = mViewWidth * mBitmapHeight / mBitmapWidth;
                int top = (mViewHeight - height) / 2;
                if (mBitmapRender != null) {
                    mBitmapRender.setCrop(mBgBitmapCrop);
                    setBitmapViewport(mViewX + 0, getGlViewY() + top, mViewWidth, height);
                }
            } else if (mBitmapWidth < mBitmapHeight && mViewWidth > mViewHeight) {
                // 图片是竖屏的情况
                if (mBitmapRender != null) {
                    mBitmapRender.setCrop(mBgBitmapCrop);
                    setBitmapViewport(mViewX + 0, getGlViewY() + 0, mViewWidth, mViewHeight);
                }
            } else {
                // 图片太高，导致左右有黑边
                int width = mViewHeight * mBitmapWidth / mBitmapHeight;
                int left = (mViewWidth - width) / 2;

                if (mBitmapRender != null) {
                    mBitmapRender.setCrop(mBgBitmapCrop);
                    setBitmapViewport(mViewX + left, getGlViewY() + 0, width, mViewHeight);
                }
            }
        }
    }

    public final int getGlViewY() {
        // For example, a parent 1920 high with a view 600 high at y 100 gives 1920-600-100 = 1220.
        // Before setParentSize the parent height is 0, so the value is negative.
        return mParentHeight - mViewHeight - mViewY;
    }

    public int getTextureId() {
        return mViewTextureId;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public GLRender getTextureRender() {
        return mTextureRender;
    }

    public GLRender getBitmapRender() {
        return mBitmapRender;
    }

    public GLRender getRender() {
        return mVideoRender;
    }

    public int getContentHeight() {
        return mContentHeight;
    }

    public int getContentWidth() {
        return mContentWidth;
    }

    public int getLayer() {
        return mLayer;
    }

    public void setLayer(int mLayer) {
        this.mLayer = mLayer;
        mIsContentDirty = true;
    }

    public int mScaleMode;

    /**
     * Keeps the scale mode asked for; the content is placed again at the next draw.
     */
    public void setScaleMode(int scaleMode) {
        mScaleMode = scaleMode;
        mIsContentDirty = true;
    }

    public void noOp(int filter) {
    }

    public static AbsMVDirector getDirector(GLSubView glSubView) {
        // Static accessors used by the anonymous listeners in initMV360 and
        // registerSensorListener.
        return glSubView.mMVDirector;
    }

    public static boolean applyRotation(GLSubView glSubView, float disX, float disY) {
        return glSubView.rotateDirector(disX, disY);
    }

}
