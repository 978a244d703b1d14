/*
 * Keeps one process-wide AVContext and drives its lifecycle through shared flags. startContext
 * creates the context, tags it with an app version string, starts it with this object as the SDK
 * callback and queues the caller. The SDK's onComplete then clears isStarting, sets isCompleted on
 * result 0 and notifies every queued caller. Callers arriving during a start are queued; callers
 * after a successful start get result 0 at once. stopContext and destroyContext clear the flags,
 * and destroyContext also drops the context so the next start builds a new one.
 */
package com.tencent.impl;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.av.sdk.AVCallback;
import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVQualityStats;
import com.tencent.av.sdk.AVSDKLogSetting;
import com.tencent.base.AppRuntime;
import com.tencent.base.LogUtils;
import com.tencent.utils.MediaUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link AVContext}的单例封装，负责其创建、启动、停止和销毁
 */
public class AVContextModel implements AVCallback
{
    private final static String TAG = "OpenSdk|AVContextModel";
    public static AVContextModel instance = null;

    public AVContext avContext = null;

    /**
     * These two flags and avContext choose startContext's branch. isStarting is set just before
     * start() and cleared in onComplete. isCompleted is set only on result 0. Both are cleared by
     * destroyContext and by a successful stopContext.
     */
    public boolean isCompleted = false; // 当前的context是否已经初始化完成了
    public boolean isStarting = false; // 当前的context是否已经开始初始化

    /**
     * The same instance goes to every start() call, so changes made through getStartParam before
     * startContext apply to the next start.
     */
    public AVContext.StartParam startParam = new AVContext.StartParam();

    /**
     * Callbacks waiting for the current start. onComplete empties the list and then notifies all
     * of the taken callbacks with the same result.
     */
    public List<AVCallback> pendingCallbacks = new ArrayList<AVCallback>();
    /**
     * Only records the value. enableLoopback2 changes the audio control without touching this
     * field.
     */
    public boolean loopbackEnabled = false;

    /**
     * Created lazily by getQualityStats and then reused, refilled on each call.
     */
    public AVSdkCoreQualityStats qualityStats = null;

    /**
     * 获取单例
     * 
     * @return 返回单例
     */
    public static AVContextModel getInstance()
    {
        if (instance == null) {
            synchronized (AVContextModel.class) {
                if (instance == null) {
                    instance = new AVContextModel();
                }
            }
        }
        return instance;
    }

    /**
     * 当前{@link AVContext}是否存在，无论是否准备就绪{@link #isContextReady()}。
     * 
     * @return 当前{@link AVContext}是否存在，true表示存在，false表示不存在
     */
    public boolean hasContext()
    {
        return (avContext != null);
    }

    /**
     * 获取记录的耳返开关状态
     * 
     * @return 记录的耳返开关状态
     */
    public boolean getLoopbackEnabled()
    {
        return loopbackEnabled;
    }

    /**
     * 记录耳返开关状态
     * 
     * @param enable
     *            要记录的耳返开关状态
     */
    public void setLoopbackEnabled(boolean enable)
    {
        loopbackEnabled = enable;
    }

    /**
     * 获取Sdk开始时传入的StartParam
     * 
     * @return 返回Sdk开始时传入的StartParam
     */
    public AVContext.StartParam getStartParam()
    {
        return startParam;
    }

    /**
     * 当前{@link AVContext}是否存在并启动完成
     * 
     * @return true表示存在并启动完成，false表示不存在或未启动完成
     */
    public boolean isContextReady()
    {
        return (avContext != null && isCompleted);
    }

    /**
     * 创建并启动{@link AVContext}。若已启动完成则直接回调成功，若正在启动则等待启动结果后回调。
     * 
     * @param context
     *            用于初始化{@link AVContext}
     * @param callback
     *            用于回调，通知是否{@link AVContext}启动成功
     * @see #onComplete(int, String)
     * @see #destroyContext()
     */
    public void startContext(Context context, AVCallback callback)
    {
        if (avContext == null) {
            // Logs go to an opensdklogs folder under the app's external files directory; each log
            // file is capped at 10 * 1024 * 1024 = 10485760 bytes.
            String logDir = context.getExternalFilesDir(null) + "/" + "opensdklogs";
            AVSDKLogSetting avsdkLogSetting = new AVSDKLogSetting.Builder().isEnablePrintLog(true)
                    .isEnableWriteLog(true).maxFileSize(10 * 1024 * 1024).logDir(logDir).build();
            LogUtils.getLogger().info(TAG, "open sdk log path:" + logDir);
            avContext = AVContext.createInstance(context, false);
            LogUtils.getLogger().info(TAG, " startContext mAVContext is null? " + (avContext == null));
            if (avContext == null) {
                // Creation failed: the caller is answered at once with the library-extract error
                // if it is nonzero, else 1101. Nothing is queued and isStarting stays false, so
                // the next call tries to create the context again.
                if (AVContext.getSoExtractError() != 0) {
                    callback.onComplete(AVContext.getSoExtractError(), null);
                } else {
                    callback.onComplete(1101, null);
                }
            } else {
                // Only the text before the first underscore is kept. For example, "5.2.0_1234"
                // gives "AND_LIVE_SDK_5.2.0"; an empty or missing name gives
                // "AND_LIVE_SDK_unknown".
                String versionName = MediaUtil.getVersionName(AppRuntime.getInstance().getContext());
                String appV = "unknown";
                if (!TextUtils.isEmpty(versionName)) {
                    String[] split = versionName.split("_");
                    if (split != null && split.length > 0) {
                        appV = split[0];
                    }
                }
                avContext.setAppVersion("AND_LIVE_SDK_" + appV);
                LogUtils.getLogger().debug(TAG, "versionName = " + "AND_LIVE_SDK_" + appV);
                // Set before start() so that a second startContext during startup takes the
                // queueing branch instead of creating another context.
                isStarting = true;
                avContext.start(startParam, avsdkLogSetting, this);
                pendingCallbacks.add(callback); // 保存回调
            }
        } else if (isCompleted) {
            callback.onComplete(0, null);
        } else if (isStarting) {
            pendingCallbacks.add(callback);
        } else {
            // Reached when a context exists but is neither starting nor ready, for example after a
            // failed start result or a successful stopContext. destroyContext nulls avContext, so
            // the recursive call takes the create branch and recurses only once.
            LogUtils.getLogger().debug(TAG,
                    "startContext but context != null and not bStarting and not bComplete");
            destroyContext();
            startContext(context, callback);
        }
    }

    /**
     * 销毁{@link AVContext}并重置状态。
     * 
     * @see #onComplete(int, String)
     * @see #startContext(Context, AVCallback)
     */
    public void destroyContext()
    {
        LogUtils.getLogger().info(TAG, "destroyContext");

        // Only logged; the flags are cleared either way.
        if (isStarting) {
            LogUtils.getLogger().debug(TAG, "destroyContext but bStarting==true");
        }
        isCompleted = false;
        isStarting = false;

        if (avContext != null) {
            // 销毁SDK
            avContext.destroy();
            // Clearing the reference makes hasContext false and makes the next startContext create
            // a fresh context.
            avContext = null;
        }
    }

    /**
     * 获取当前的{@link AVContext}，如果存在。
     * 
     * @return 当前的{@link AVContext}实例，如果为null表示当前{@link AVContext}不存在
     */
    public AVContext getAVContext()
    {
        return avContext;
    }

    /**
     * 停止{@link AVContext}，成功后重置状态。
     * 
     * @return 停止结果，0表示成功；不存在{@link AVContext}时返回0
     * @see #startContext(Context, AVCallback)
     * @see #destroyContext()
     */
    public int stopContext()
    {
        int result = 0;
        if (hasContext()) {
            LogUtils.getLogger().info(TAG, " stopContext");
            // 停止SDK
            result = avContext.stop();
            LogUtils.getLogger().info(TAG, " stopContext result = " + result);
        } else {
            LogUtils.getLogger().info(TAG,
                    " stopContext not run  isCompleted=" + isCompleted + " avContext=" + avContext);
        }

        // A nonzero stop result leaves both flags as they were, so isContextReady can still return
        // true.
        if (result == 0) {
            // 停止成功，重置状态
            isCompleted = false;
            isStarting = false;
        }

        return result;
    }

    /**
     * 判断{@link AVContext}的音频控制是否存在
     * 
     * @return true表示存在，false表示不存在
     */
    public boolean hasAudioCtrl()
    {
        return (avContext != null && avContext.getAudioCtrl() != null);
    }

    /**
     * 当前是否已经存在房间
     * 
     * @return true表示存在房间，false表示不存在房间或者当前不存在{@link AVContext}
     * @see #isContextReady()
     */
    public boolean hasRoom()
    {
        return (avContext != null && avContext.getRoom() != null);
    }

    /**
     * 设置耳返开关
     * 
     * @param enable
     *            true表示打开，false表示关闭
     * @return 设置结果；音频控制不存在时返回true
     */
    public boolean enableLoopback2(boolean enable)
    {
        if (avContext != null && avContext.getAudioCtrl() != null) {
            return avContext.getAudioCtrl().enableLoopback(enable);
        }
        return true; // 默认是true
    }

    /**
     * 根据传进来的类型和音量数值，设置音频数据音量。
     * 
     * @param audioDataVolumeType
     *            音频数据类型
     * @param audioDataVolume
     *            音量数值
     * @see #hasAudioCtrl()
     */
    public void setAudioDataVolume2(int audioDataVolumeType, float audioDataVolume)
    {
        if (avContext != null && avContext.getAudioCtrl() != null) {
            avContext.getAudioCtrl().setAudioDataVolume(audioDataVolumeType, audioDataVolume);
        }
    }

    /**
     * 获取麦克风采集到播放的延时时间
     * 
     * @return 返回麦克风采集到播放的延时时间，音频控制不存在时返回0
     */
    public int getCapturePlayDelayMs()
    {
        int audioCapturePlayDelay = 0;
        if (avContext != null && avContext.getAudioCtrl() != null) {
            audioCapturePlayDelay = avContext.getAudioCtrl().GetCapPlayDelayMs();
        }
        return audioCapturePlayDelay;
    }

    /**
     * Returns the room's statistics string, or null when there is no context or no room.
     */
    public String getStatisticsParam2()
    {
        if (avContext != null && avContext.getRoom() != null) {
            return avContext.getRoom().getStatisticsParam();
        } else {
            return null;
        }
    }

    /**
     * Always returns the same object, so a reference held from an earlier call sees later refills.
     * With no context or no room, it keeps the values from the last fill, or zeros if it has never
     * been filled.
     */
    public AVSdkCoreQualityStats getQualityStats()
    {
        if (null == qualityStats) {
            qualityStats = new AVSdkCoreQualityStats();
        }

        if (null == qualityStats || null == qualityStats.videoEncodeParams
                || null == qualityStats.videoDecodeParams) {
            return null;
        } else {
            if (null == avContext) {
                return qualityStats;
            }

            if (null != avContext.getRoom()) {
                AVQualityStats avQualityStats = avContext.getRoom().getAVQualityStats();
                if (avQualityStats != null) {
                    qualityStats.fillFrom(avQualityStats);
                }
            }

            return qualityStats;
        }
    }

    @Override
    public void onComplete(final int result, final String errInfo)
    {
        // Reads the hardware-encode flag through the singleton only to put it in the log line.
        boolean supportHWEnc = getInstance().getAVContext().supportHWEnc();

        LogUtils.getLogger().info(TAG, "startContext onComplete result" + result + " errInfo=" + errInfo + " supportHWEnc="
                + supportHWEnc);
        isStarting = false;
        if (0 == result) {
            isCompleted = true;
        }

        // 通知所有等待启动结果的回调
        List<AVCallback> callbacks = new ArrayList<AVCallback>(pendingCallbacks);
        // Working on a copy lets a callback that calls startContext again add to a fresh
        // pendingCallbacks list while this loop runs.
        pendingCallbacks.clear();
        for (AVCallback callback : callbacks) {
            if (callback == null) {
                continue;
            }
            callback.onComplete(result, errInfo);
        }
    }

}
