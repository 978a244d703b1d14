/*
 * Runs one frame check off the caller's thread. The caller fills the public fields yuvBytes,
 * frame, hwDecode, sdkParams and appContext before calling start(). run checks a 16-row strip at
 * each end of the frame with a threshold of 90 and logs the result. For a flagged frame it also
 * saves the raw bytes to external storage and adds session, frame and device details before
 * passing the values to CheckImgExceptionUtils.report.
 */
package com.tencent.impl.decodeutils;

import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;

import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.base.LogUtils;
import com.tencent.ilive.opensdk.params.OpenSdkParams;

import java.io.File;

public final class VideoFrameCheckThread extends Thread {
    public byte[] yuvBytes;
    public AVVideoCtrl.VideoFrameWithByteBuffer frame;
    public boolean hwDecode;
    public OpenSdkParams sdkParams;
    public Context appContext;

    @Override
    public void run() {
      super.run();
      // Read from the elapsed-time clock before the check, so the final ret shows how long the
      // whole check took.
      long UT = SystemClock.elapsedRealtime();
      ContentValues values = CheckImgExceptionUtils.checkException(yuvBytes,frame.width,frame.height,16,90);
      LogUtils.getLogger().error("OpenSdk|CheckImgExceptionUtils","checkExceptionYuv nValues=" + values);
      if (values.getAsBoolean("hasexception").booleanValue()) {
        String dir = Environment.getExternalStorageDirectory().getPath() + "/now/avtest/";
        // The name combines size, frame identifier and timestamp, so dumps of different frames get
        // different files.
        String fileName = dir +  frame.width + "X" + frame.height + "_" + frame.identifier + "_" + frame.timeStamp + ".yuv";
        File file = new File(dir);
        // Creates the dump directory on first use, including any missing parents.
        if (!file.exists()) {
          file.mkdirs();
        }
        CheckImgExceptionUtils.writeFile(fileName, yuvBytes, false);
        values.put("ishwdec", hwDecode);
        values.put("anchoruin", sdkParams.getAnchorUin());
        values.put("selfuin", sdkParams.getSelfUin());
        values.put("roomid", sdkParams.getRoomId());
        values.put("switchroom", sdkParams.isSwitchRoom());
        values.put("role", sdkParams.getAvControlRole());
        values.put("livetype", sdkParams.getLiveType());
        values.put("frameid", frame.identifier);
        values.put("width", frame.width);
        values.put("height", frame.height);
        values.put("ts", frame.timeStamp);
        values.put("srctype", frame.srcType);
        values.put("format", frame.videoFormat);
        values.put("stride", frame.stride);
        values.put("rotate", frame.rotate);
        values.put("mode", Build.MODEL);
        values.put("os", Build.VERSION.SDK_INT + "");
        values.put("release", Build.VERSION.RELEASE);
        values.put("product", Build.MANUFACTURER);
        values.put("board", Build.BOARD);
        values.put("screen", appContext.getResources().getDisplayMetrics().widthPixels + "X" + appContext.getResources().getDisplayMetrics().heightPixels);
        // ret becomes a string such as 0_UT=35ms, replacing the integer stored by checkException.
        values.put("ret", values.getAsString("ret") + "_UT=" + (SystemClock.elapsedRealtime() - UT) + "ms");

        CheckImgExceptionUtils.report(values);
      }
    }
  }
