/*
 * Hosts a GLRenderView inside a FrameLayout and draws ImageData frames into it. When GLES 3.0 is
 * usable and recording is on, each drawn frame's buffer and size are replaced with the view's
 * recorded render output, and the frame is passed to the output listener. The native library is
 * loaded at most once per process through static flags, and a failed load turns off the GLES 3.0
 * path. create and destroy use mContext as the created marker, so repeated calls do nothing.
 */
package com.tencent.mediasdk.nowsdk.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.component.core.log.LogUtil;
import com.tencent.mediasdk.common.AVCRenderHelper;
import com.tencent.mediasdk.common.ImageData;
import com.tencent.mediasdk.common.Logger;
import com.tencent.mediasdk.common.render.GLRenderView;
import com.tencent.mediasdk.interfaces.IAVFrame;
import com.tencent.mediasdk.interfaces.IRender;
import com.tencent.mediasdk.interfaces.IStreamPacket;
import com.tencent.qt.R;

public class VideoRender
  implements IRender
{
  private static final String TAG = "AVTRACE|VideoRenderPlugin|Video2";
  /**
   * Static, so the load is attempted once per process and its result is shared by every instance.
   */
  private static boolean mLoadlib = false;
  private static boolean mLoadFailed = false;
  private GLRenderView mRootView = null;
  private FrameLayout mRootViewParent = null;
  private Context mContext = null;
  private boolean mSupportGLES30 = false;
  private IStreamPacket mFrameListener;
  private boolean mRecording = false;
  Logger.IntervalFpsLogTimer mDrawLogTimer = new Logger.IntervalFpsLogTimer(4000);
  
  /**
   * Called only when GLES 3.0 is reported supported; a failed load clears mSupportGLES30 here and,
   * through mLoadFailed, in every later instance too.
   */
  private void loadLibrary()
  {
    if (!mLoadlib)
    {
      try
      {
        System.loadLibrary("readpixels");
      }
      catch (Throwable e)
      {
        mLoadFailed = true;
      }
      mLoadlib = true;
    }
    if (mLoadFailed) {
      mSupportGLES30 = false;
    }
  }
  
  @Override
  public boolean create(View view)
  {
    Logger.info("AVTRACE|VideoRenderPlugin|Video2", "create view=%s, mContext=%s", new Object[] { view, mContext });
    // The passed view must be a FrameLayout, or the cast below throws ClassCastException.
    if (mContext == null)
    {
      mContext = view.getContext();
      mSupportGLES30 = AVCRenderHelper.isSupportGLES30(mContext);
      if (mSupportGLES30) {
        loadLibrary();
      }
      mRootView = new GLRenderView(mContext, AVCDecoderHelper.isSupportAVCCodec());
      // VideoReceiverForNow finds this view through the same id.
      mRootView.setId(R.id.render_view);
      mRootViewParent = ((FrameLayout)view);
      // The render view fills the parent in both directions.
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
      LogUtil.error("AVTRACE|VideoRenderPlugin|Video2", "videoRender findViewWithTag");
      // Drop a render view left behind by an earlier instance.
      View oldView = mRootViewParent.findViewWithTag("av_videorender");
      if (oldView != null)
      {
        mRootViewParent.removeView(oldView);
        LogUtil.error("AVTRACE|VideoRenderPlugin|Video2", "mRootViewParent.removeView(nView);");
      }
      mRootViewParent.addView(mRootView, layoutParams);
    }
    return true;
  }
  
  @Override
  public boolean destroy()
  {
    Logger.info("AVTRACE|VideoRenderPlugin|Video2", "destroy mContext=%s", new Object[] { mContext });
    // Does nothing unless create ran; always returns false.
    if (mContext != null)
    {
      mContext = null;
      mRootViewParent.removeView(mRootView);
      mRootView = null;
      mRootViewParent = null;
    }
    return false;
  }
  
  @Override
  public boolean draw(IAVFrame frame)
  {
    // Frames drawn before create or after destroy are dropped.
    if (mRootView == null)
    {
      Logger.debug("AVTRACE|VideoRenderPlugin|Video2", "mRootView == null");
      return false;
    }
    if ((frame instanceof ImageData))
    {
      ImageData imageData = (ImageData)frame;
      // Logs at most once per timer interval, together with the measured fps.
      if (mDrawLogTimer.shouldLog()) {
        Logger.info("AVTRACE|VideoRenderPlugin|Video2", "draw data=%s, fps=%d", new Object[] { imageData.buffer, mDrawLogTimer.getFps() });
      }
      mRootView.drawFrame(imageData);
      if ((mSupportGLES30) && (mRecording))
      {
        byte[] renderRecordByte = mRootView.getRenderRecordByte();
        if ((renderRecordByte != null) && (mFrameListener != null))
        {
          // Hand the recorded render output on in place of the original frame data.
          imageData.format = 2;
          imageData.buffer = renderRecordByte;
          imageData.width = mRootView.getRecordWidth();
          imageData.height = mRootView.getRecordHeight();
          // The listener receives the same frame object, now mutated, while this code holds the
          // render view's monitor.
          synchronized (mRootView)
          {
            mFrameListener.onDataArrived(frame);
          }
        }
      }
    }
    // Returns false in every case.
    return false;
  }
  
  @Override
  public void start()
  {
    Logger.info("GLCameraPreview2", "video render start, GLCameraPreview2 need resume ");
    if (mRootView != null) {
      mRootView.onResume();
    }
  }
  
  @Override
  public void stop()
  {
    Logger.info("GLCameraPreview2", "video render stop, GLCameraPreview2 need pause ");
    if (mRootView != null)
    {
      mRootView.onPause();
      mRootView.stopRender();
    }
  }
  
  public void setOnOutputListener(IStreamPacket frameListener)
  {
    mFrameListener = frameListener;
  }
  
  public Bitmap getLastFrame()
  {
    return null;
  }
  
  @Override
  public void setRotation(int rotation)
  {
    if (mRootView != null)
    {
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
      layoutParams.gravity = Gravity.CENTER;
      if (layoutParams != null) {
        mRootView.setLayoutParams(layoutParams);
      }
    }
  }
  
  /**
   * Ignored without GLES 3.0 or a view, in which case mRecording stays false and draw never
   * forwards frames.
   */
  public void startRecordRender()
  {
    if ((mSupportGLES30) && (mRootView != null))
    {
      mRootView.setRecordEnabled(true);
      mRecording = true;
    }
  }
  
  public void stopRecordRender()
  {
    if ((mSupportGLES30) && (mRootView != null))
    {
      mRootView.setRecordEnabled(false);
      mRecording = false;
    }
  }
}
