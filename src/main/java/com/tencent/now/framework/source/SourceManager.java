/*
 * Singleton that keeps device-linking state (a cooperating flag, a device count and devices keyed
 * by index) and serves it through getters that lock the shared instance. init logs the device
 * model and manufacturer, subscribes to login events and unzips the asset "2428" on a background
 * thread. Every login event schedules a report of manufacturer, model and app version five seconds
 * later. The report is sent only if the instance is cooperating when the delay ends.
 */
package com.tencent.now.framework.source;

import android.content.Context;
import android.os.Build;
import android.util.SparseArray;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.common.utils.FileUtils;
import com.tencent.misc.event.NoUsedLogin;
import com.tencent.now.framework.report.ReportTask;

/**
 * 联动设备管理
 */
public class SourceManager {
    /**
     * Built eagerly when the class loads, so getInstance needs no locking and always returns this
     * one object.
     */
    private static SourceManager instance = new SourceManager();

    private boolean initialized = false;

    // 登录后延迟上报联动设备信息
    private Subscriber<NoUsedLogin> loginSubscriber = new Subscriber<NoUsedLogin>() {
        @Override
        public void onEvent(NoUsedLogin noUsedLogin) {
            // The check runs when the 5000 ms delay ends, not when the login arrives, so the state
            // at that moment decides whether anything is reported.
            ThreadCenter.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (SourceManager.this.isCooperating()) {
                        new ReportTask()
                                .setModule("cooperation_device")
                                .setAction("login")
                                .putString("obj1", Build.MANUFACTURER)
                                .putString("obj2", Build.MODEL)
                                .putString("obj3", BasicUtils.getVersionName()).report();
                    }
                }
            }, 5000);
        }
    };
    // 是否联动
    private boolean cooperating = false;
    // 个数
    private int count;
    /**
     * SparseArray maps an int index to a device without boxing; getDevice returns null for any
     * index with no entry.
     */
    private SparseArray<DeviceInfo> devices = new SparseArray<DeviceInfo>();


    private SourceManager() {
    }

    public static SourceManager getInstance() {
        return instance;
    }

    /**
     * 打印机型信息，订阅登录事件，并在后台解压 2428
     *
     * @param context
     */
    public void init(final Context context) {
        LogUtil.info("SourceManager", "model=" + Build.MODEL + ",product=" + Build.MANUFACTURER);
        NotificationCenter.getInstance().subscribe(NoUsedLogin.class, loginSubscriber);
        // Unzipping runs off the calling thread, so init returns before the asset is extracted;
        // completion is only logged.
        ThreadCenter.post(new Runnable() {
            @Override
            public void run() {
                FileUtils.unzipAssets(context, "2428");
                LogUtil.info("SourceManager", "unzip 2428 finish");
            }
        });
    }

    /**
     * Where this install came from: the distribution channel the build names.
     */
    public String getSource() {
        return com.tencent.component.utils.DeviceUtils.getChannelId();
    }

    /**
     * True when this install runs linked (cooperating) on a Huawei device.
     */
    public synchronized boolean isHuaweiChannel() {
        // The comparison ignores case, so a manufacturer string of "huawei" or "Huawei" matches as
        // well.
        return this.cooperating && "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * 是否联动
     */
    public synchronized boolean isCooperating() {
        if (!initialized) {

        }
        return this.cooperating;
    }

    /**
     * 获取个数
     */
    public synchronized int getCount() {
        if (!initialized) {

        }
        return this.count;
    }

    /**
     * 获取device
     *
     * @param index
     */
    public synchronized DeviceInfo getDevice(int index) {
        if (!initialized) {

        }
        return this.devices.get(index);
    }

}
