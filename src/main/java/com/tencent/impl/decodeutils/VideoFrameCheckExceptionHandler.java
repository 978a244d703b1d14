/*
 * Logs the message of any exception that escapes a frame-check thread, or an empty message when
 * the throwable is null, instead of rethrowing it.
 */
package com.tencent.impl.decodeutils;

import com.tencent.base.LogUtils;

public final class VideoFrameCheckExceptionHandler implements Thread.UncaughtExceptionHandler {
          @Override
          public void uncaughtException(Thread t, Throwable ex) {
            LogUtils.getLogger().error("OpenSdk|CheckImgExceptionUtils","VideoFrameCheckThread Error=" + (ex != null ? ex.getMessage() : ""));
          }
        }
