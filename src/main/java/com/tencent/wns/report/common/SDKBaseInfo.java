/*
 * Holds the SDK's process-wide state in static fields: app id, package and process names, test
 * mode, the config object and two background handlers. init must run first; it stores the config,
 * works out the process identity, starts a worker thread and a report thread, and posts a task to
 * the worker that sets up ApnInfo and fills versionCode and appName later. Most getters return the
 * static fields directly, but getContext and readConfigInt call through the stored config, so they
 * require init to have run.
 */
package com.tencent.wns.report.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.wns.report.IHLAccConfig;
import com.tencent.wns.report.common.base.ApnInfo;
import com.tencent.wns.report.common.base.HLAccInitParam;
import com.tencent.wns.report.common.utils.HLAccLog;
import com.tencent.wns.report.common.utils.PlatformUtil;
import com.tencent.wns.report.common.utils.Utils;

/**
 * 管理SDK的基础信息，提供加速SDK通用内部功能
 */
public class SDKBaseInfo {
    public static String packageName = "";
    public static String appName = "";
    public static int appId = 0;
    public static int versionCode = 0;
    public static boolean testMode = false;

    public static String currentProcessName = "";
    /**
     * Stays -1 until init records the current process id.
     */
    public static int pid = -1;

    /**
     * True only when the current process name is exactly the package name.
     */
    public static boolean isMainProcess = false;
    public static String processName = "";

    public static Handler workHandler;
    public static Handler reportHandler;

    public static IHLAccConfig config;

    /**
     * 获取管理器定义的接口配置类
     * @return 配置接口的实现
     */
    public static IHLAccConfig getConfig() {
        return config;
    }

    /**
     * 获取上下文对象
     * @return 上下文
     */
    public static Context getContext() {
        return config.getContext();
    }

    /**
     * 获取当前服务的appId
     * @return 当前服务的appId
     */
    public static int getAppId() {
        return appId;
    }

    /**
     * 获取包名
     * @return 包名
     */
    public static String getPackageName() {
        return packageName;
    }

    /**
     * 获取进程名
     * @return 进程名
     */
    public static String getProcessName() {
        // Prefers the cached processName; otherwise returns the text after the first colon of
        // currentProcessName, so "com.app:push" gives "push", while a name with no colon gives "".
        if (!Utils.isEmpty(processName)) {
            return processName;
        } else if (!Utils.isEmpty(currentProcessName) && currentProcessName.contains(":")) {
            int index = currentProcessName.indexOf(":");
            return currentProcessName.substring(index + 1);
        }
        return "";
    }

    /**
     * 获取上报线程的句柄
     * @return 上报线程句柄
     */
    public static Handler getReportHandler() {
        return reportHandler;
    }

    /**
     * 获取执行工作线程句柄，通常异步执行任务发到此线程
     * @return 工作线程句柄
     */
    public static Handler getWorkHandler() {
        return workHandler;
    }

    /**
     * 获取当前配置是否为测试模式
     * @return 是否为测试模式
     */
    public static boolean isTestMode() {
        return testMode;
    }

    /**
     * sdk基础信息初始化
     * @param appId 当前服务的appid
     * @param initParam sdk初始化参数
     * @param config sdk初始化配置
     */
    public static void init(final int appId, final HLAccInitParam initParam, final IHLAccConfig config) {
        HLAccLog.info("SDKBaseInfo", "initSDKBaseInfo,isTestMode:" + config.isDebugMode() + ",appid:" + appId);

        testMode = config.isDebugMode();
        pid = android.os.Process.myPid();
        Context context = config.getContext();
        packageName = context.getPackageName();

        SDKBaseInfo.appId = appId;
        SDKBaseInfo.config = config;
        // currentProcessName must be set before the next line, because getProcessName derives its
        // result from it while processName is still empty.
        currentProcessName = PlatformUtil.getProcessName(context, packageName);
        processName = getProcessName();
        isMainProcess = (packageName.equals(currentProcessName) ? true : false);

        // Each init call starts two new background looper threads, named with the app id, which
        // keep running afterwards.
        HandlerThread thread = new HandlerThread("HLAcc_Worker_" + appId, android.os.Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        workHandler = new Handler(thread.getLooper());

        HandlerThread reportThread = new HandlerThread("HLAcc_Report_" + appId, android.os.Process.THREAD_PRIORITY_BACKGROUND);
        reportThread.start();
        reportHandler = new Handler(reportThread.getLooper());

        // versionCode and appName keep 0 and "" until this task runs on the worker thread. Any
        // failure while reading package info is swallowed, which can leave versionCode set but
        // appName unchanged.
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                ApnInfo.init();
                try{
                    Context context = SDKBaseInfo.getConfig().getContext();
                    PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    versionCode = pi.versionCode;
                    appName = pi.applicationInfo.loadLabel(context.getPackageManager()).toString();
                } catch (Throwable th) {}
            }
        });
    }

    /**
     * 设置appid
     * @param appId 新的appid
     */
    public static void setAppId(int appId) {
        // Only the field changes; the thread names chosen in init keep the earlier id.
        SDKBaseInfo.appId = appId;
    }

    /**
     * 从配置中读取整型设置
     * @param key 配置项
     * @param min 最小值
     * @param max 最大值
     * @param value 默认值
     * @return 配置值
     */
    public static int readConfigInt(String key, int min, int max, int value) {
        // Range handling is up to the config implementation; SettingQuerier checks the result
        // again.
        return config.getConfigInt(key, min, max, value);
    }
}
