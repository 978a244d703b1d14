/*
 * Turns a still bitmap into a repeating video source. A bitmap parameter passed to
 * setCaptureParameter is converted to I420 bytes on a posted ThreadCenter task and stored in the
 * shared frame. startCapture sets isCapturing and schedules mCaptureBmpRunnable, which hands that
 * same frame to the stream packet every mCaptureIntervalMs. stopCapture clears the flag and
 * removes the task, ending the loop. Frames flow only once a stream packet is set and conversion
 * has filled frame.data; until then the runnable re-checks every 100 ms.
 */
package com.tencent.impl.videosource;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import com.tencent.base.LogUtils;
import com.tencent.ilive.opensdk.coreinterface.IStreamPacket;
import com.tencent.ilive.opensdk.params.VFrame;
import com.tencent.impl.videorender.VideoViewHelper;
import com.tencent.interfaces.CommonParam;
import com.tencent.interfaces.IParam;
import com.tencent.thread.ThreadCenter;
import com.tencent.utils.BitmapUtils;

public class BitmapVideoSource implements VideoSourceInterface
{
    /**
     * Receiver of pushed frames; while it is null, the runnable only reschedules itself.
     */
    public IStreamPacket streamPacket             = null;
    /**
     * One frame object is reused for every push, so each delivery carries whatever the last
     * conversion wrote into it.
     */
    public VFrame        frame                    = new VFrame();
    /**
     * Read by the runnable at the end of each run; once false, no further run is posted.
     */
    public boolean       isCapturing              = false;
    /**
     * Defaults to 40 ms between pushes, about 25 frames per second; a CaptureParameter replaces it
     * with 1000 / fps.
     */
    public int           mCaptureIntervalMs       = 0x28;
    /**
     * Overlay image handed to the view helper when capture starts; the pushed frame data comes
     * from the source bitmap instead.
     */
    public Bitmap        mPreviewBmp              = null;

    // Pushes the prepared frame while capturing; retries later until frame data is ready.
    public Runnable      mCaptureBmpRunnable      = new Runnable()
                                                   {
        @Override
        public void run()
        {
            if (streamPacket == null || frame.data == null || frame.data.length <= 0)
            {
                if (isCapturing)
                {
                    ThreadCenter.postDelayed(mCaptureBmpRunnable,
                            100);
                }
                return;
            }
            // Delivery holds the frame's monitor, and exceptions from the packet are only printed,
            // so the rescheduling below still happens.
            synchronized (frame)
            {
                try
                {
                    streamPacket.onDataArrived(frame);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            // After a push, the next run is spaced by the capture interval rather than the 100 ms
            // used while data is missing.
            if (isCapturing)
            {
                ThreadCenter.postDelayed(mCaptureBmpRunnable,
                            mCaptureIntervalMs);
            }
        }
    };

    @Override
    public void initCamera(IParam param,
                           View view)
    {
        LogUtils.getLogger().info("OpenSdk|BitmapVideoSource",
                "create   ");
    }

    @Override
    public boolean isMirror()
    {
        return false;
    }

    @Override
    public void setMirror(boolean isMirror)
    {

    }

    @Override
    public boolean startCapture(final CaptureCallback callback)
    {
        LogUtils.getLogger().info("OpenSdk|BitmapVideoSource",
                "start  callback= " + callback);
        // The view is updated only when a bitmap parameter supplied an overlay bitmap.
        if (mPreviewBmp != null)
        {

            if (VideoViewHelper.getInstance() != null)
            {
                VideoViewHelper.getInstance().setBitmap(
                                  1,
                                  mPreviewBmp);
            }
        }

        isCapturing = true;
        if (callback != null)
        {
            callback.onResult(
                        -1,
                        0);
        }
        // The first run comes after 100 ms; if conversion has not finished by then, the runnable
        // keeps polling.
        ThreadCenter.postDelayed(mCaptureBmpRunnable,
                100);
        return true;
    }

    @Override
    public void stopCapture(CaptureCallback callback)
    {
        LogUtils.getLogger().info("OpenSdk|BitmapVideoSource",
                "stop  callback= " + callback);
        if (callback != null)
        {
            callback.onResult(
                    0,
                    0);
        }
        // With the flag cleared, a run already in progress will not post itself again.
        isCapturing = false;
        ThreadCenter.removeTask(mCaptureBmpRunnable);
    }

    @Override
    public void switchCamera(CaptureCallback callback)
    {
        LogUtils.getLogger().info("OpenSdk|BitmapVideoSource",
                "switchCamera  callback= " + callback);
        // Removing the task before posting it again keeps a single chain of the runnable running;
        // no camera is involved.
        isCapturing = true;
        ThreadCenter.removeTask(mCaptureBmpRunnable);
        ThreadCenter.postDelayed(mCaptureBmpRunnable,
                            100);
        if (callback != null)
        {
            callback.onResult(
                    0,
                    0);
        }
    }

    @Override
    public void requestSave()
    {
    }

    @Override
    public void setCaptureParameter(IParam para)
    {
        LogUtils.getLogger().info("OpenSdk|BitmapVideoSource",
                "setCaptureParameter  param= " + para);
        if (para instanceof CommonParam.BmpVideoSourceParameter)
        {
            final  CommonParam.BmpVideoSourceParameter bmpParam = (CommonParam.BmpVideoSourceParameter) para;
            LogUtils.getLogger().info("OpenSdk|BitmapVideoSource",
                    "setCaptureParameter  BmpVideoSourceParameter= " + bmpParam);
            // These values apply at once with the requested size; the posted task later overwrites
            // width and height with the converted bitmap's real size.
            frame.mirror = false;
            mPreviewBmp = bmpParam.overlayBitmap;
            frame.width = bmpParam.width;
            frame.height = bmpParam.height;
            frame.timestamp = 0;
            frame.format = 1;
            // Conversion runs as a posted task, so frame.data stays null, or keeps any earlier
            // image, until the task completes.
            ThreadCenter.post(new Runnable()
            {
                @Override
                public void run()
                {
                LogUtils.getLogger().info("OpenSdk|BitmapVideoSource",
                        "PreviewPlayer,HandlerBmp");
                Bitmap nSourceBmp = bmpParam.sourceBitmap;
                try
                {
                    // On OutOfMemoryError the original source bitmap is kept and converted
                    // unchanged.
                    nSourceBmp = BitmapUtils.rotateAndScale(nSourceBmp,
                            bmpParam.width, bmpParam.height,
                            bmpParam.scale);

                } catch (OutOfMemoryError e)
                {
                        LogUtils.getLogger().info("OpenSdk|BitmapVideoSource",
                                ",HandlerBmp error mDstWidth="
                                        + bmpParam.width + " mDstHeight=" + bmpParam.height
                                        + " Rotate=" + bmpParam.scale + " eeor="+ e.getMessage());
                }
                LogUtils.getLogger().info("OpenSdk|BitmapVideoSource",
                        "PreviewPlayer,BitmapToI420 nSourceBmp w="
                                + nSourceBmp.getWidth() + " h=" + nSourceBmp.getHeight() + " w="
                                + bmpParam.width + " h=" + bmpParam.height);
                LogUtils.getLogger().info("OpenSdk|BitmapVideoSource",
                        "setCaptureParameter  mDstWidth= " + bmpParam.width + " mDstHeight="
                                + bmpParam.height + " mRotateDegree="
                                + bmpParam.scale + " SourceBmp w="
                                + nSourceBmp.getWidth() + " h=" + nSourceBmp.getHeight());
                // The frame takes the bitmap's own dimensions so that width and height match the
                // I420 buffer built from it.
                frame.width = nSourceBmp.getWidth();
                frame.height = nSourceBmp.getHeight();
                frame.data = BitmapUtils.bitmapToI420(
                         	 nSourceBmp.getWidth(),nSourceBmp.getHeight(),
                            nSourceBmp);
                LogUtils.getLogger().info("OpenSdk|BitmapVideoSource",
                        "PreviewPlayer,BitmapToI420 over");
                frame.rotation = 0;
                // Once converted, only the I420 bytes are kept, so both bitmaps are recycled and
                // the parameter's reference is cleared.
                if (nSourceBmp != null && !nSourceBmp.isRecycled())
                {
                    nSourceBmp.recycle();
                }
                if (bmpParam.sourceBitmap != null && !bmpParam.sourceBitmap.isRecycled())
                {
                    bmpParam.sourceBitmap.recycle();
                    bmpParam.sourceBitmap = null;
                }
                }
            });
        }
        else if (para instanceof CommonParam.CaptureParameter)
        {
            CommonParam.CaptureParameter parameter = (CommonParam.CaptureParameter) para;
            LogUtils.getLogger().info("OpenSdk|BitmapVideoSource",
                    "setCaptureParameter  CaptureParameter= " + parameter);
            // Zero fps falls back to 40 ms; otherwise the interval uses integer division, so 30
            // fps gives 1000 / 30 = 33 ms.
            if(parameter == null || parameter.fps == 0)
            {
                mCaptureIntervalMs = 0x28;
            }
            else
            {
                mCaptureIntervalMs = 1000 / parameter.fps;
            }
        }
    }

    @Override
    public void setStreamPacket(IStreamPacket packet)
    {
        // The runnable reads this field on every run, so it can be set before or after
        // startCapture.
        streamPacket = packet;
    }

    @Override
    public void setFocusArea(Rect rect)
    {
        LogUtils.getLogger().info("OpenSdk|BitmapVideoSource",
                "setFocus   ");
    }

    @Override
    public void destroy()
    {
        LogUtils.getLogger().info("OpenSdk|BitmapVideoSource",
                "destroy   ");
        // Only the frame data is dropped here; a running loop continues and, with no data, polls
        // every 100 ms while isCapturing stays true.
        if (frame != null)
        {
            frame.data = null;
        }
    }
}
