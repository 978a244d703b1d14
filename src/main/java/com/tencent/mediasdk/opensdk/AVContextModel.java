/*
 * Keeps one process-wide AVContext behind a lazily created singleton, together with start
 * parameters that callers fill in through getStartParam before startContext. startContext creates
 * and starts a context only when none exists; otherwise it reports 0 to the callback right away.
 * stopContext stops the context but keeps the reference. destroyContext destroys it and clears the
 * reference so a later startContext builds a new one.
 */
package com.tencent.mediasdk.opensdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.av.sdk.AVCallback;
import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVSDKLogSetting;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.DeviceUtils;

public class AVContextModel {

    private static AVContextModel instance;
    private AVContext avContext = null;
    private AVContext.StartParam startParam = new AVContext.StartParam();
    private static boolean debugMode = false;

    private AVContextModel() {
    }

    /**
     * Creates the instance on the first call; later calls return the same object.
     */
    public static AVContextModel getInstance() {
        if (instance == null) {
            synchronized (AVContextModel.class) {
                if (instance == null) {
                    instance = new AVContextModel();
                }
            }
        }
        return instance;
    }

    public AVContext.StartParam getStartParam() {
        return startParam;
    }

    public void startContext(final Context context, final AVCallback cb) {
        if (!isContextActive()) {

            // The log file limit is 9 MiB (9 × 1048576 = 9437184 bytes), raised to 50 MiB only for
            // the one sdkAppId checked below.
            int maxSize = 9 * 1024 * 1024;
            if(startParam != null && startParam.sdkAppId == 1400015341)
            {
                maxSize = 50 * 1024 * 1024;
            }
            AVSDKLogSetting logSet  = new AVSDKLogSetting.Builder()
                    .isEnablePrintLog(true)
                    .isEnableWriteLog(true)
                    .maxFileSize(maxSize)
                    .logDir("/sdcard/tencent/imsdklogs/" + "com/tencent/litenow")
                    .build();
            // createInstance can return null. In that case the callback gets the native library
            // extraction error if it is non-zero, and 1101 otherwise.
            avContext = AVContext.createInstance(context, debugMode);

            Log.d("opensdk|AVRoom.ContextModel", " startContext mAVContext is null? " + (avContext == null));

            if (avContext != null) {

                // Version is the part before the first "_", with a fixed fallback
                String version = "1.11.0";
                String info = DeviceUtils.getVersionName();
                if(!TextUtils.isEmpty(info))
                {
                    // For example, a version name of "3.2.1_beta" becomes "3.2.1", reported as
                    // "AND_NOW_3.2.1".
                    String[] versionInfo = info.split("_");
                    if(versionInfo != null && versionInfo.length > 0)
                    {
                        version = versionInfo[0];
                    }
                }
                LogUtil.error("AVContextModel", "ver=AND_NOW_" + version);
                avContext.setAppVersion("AND_NOW_" + version);
                avContext.start(startParam, logSet, cb);
            } else {
                if (AVContext.getSoExtractError() != 0) {
                    cb.onComplete(AVContext.getSoExtractError(), null);
                } else {
                    cb.onComplete(1101, null);
                }

            }

        } else {
            // Already active: nothing restarts, so changes made to startParam after the first
            // start do not take effect here.
            cb.onComplete(0, null);
        }
    }

    public void stopContext() {
        if (isContextActive()) {
            Log.d("opensdk|AVRoom.ContextModel", " stopContext");
            // The reference is kept, so isContextActive stays true until destroyContext.
            avContext.stop();
        }
    }

    public boolean isContextActive() {
        return avContext != null;
    }

    public AVContext getAVContext() {
        return avContext;
    }

    public void destroyContext() {
        Log.d("opensdk|AVRoom.ContextModel", "destroyContext");
        if (null != avContext) {
            avContext.destroy();
            // Clearing the reference makes isContextActive false, so the next startContext creates
            // a fresh context.
            avContext = null;
        }
    }
}
