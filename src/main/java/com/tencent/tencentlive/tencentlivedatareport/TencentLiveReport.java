/*
 * Starts the Beacon reporting SDK on a background thread and hands out builders for tracking
 * events. initBeacon is expected to run before events are sent through the tasks that createTask
 * returns.
 */
package com.tencent.tencentlive.tencentlivedatareport;

import android.content.Context;
import android.util.Log;

import com.tencent.beacon.event.open.BeaconConfig;
import com.tencent.beacon.event.open.BeaconReport;
import com.tencent.tencentlive.tencentlivedatareport.impl.TencentLiveReportTaskImpl;

public class TencentLiveReport {
    /**
     * @param context     applicationContext
     * @param appVersion  产品版本号
     * @param channelD    渠道号
     * @param isPrint     选择上报使用的 appkey
     */
    public static void initBeacon(final Context context, final String appVersion, final String channelD,
                                  final boolean isPrint) {
        // A new thread keeps SDK startup off the caller's thread; the method returns before Beacon
        // has started.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Turns off collection of the MAC address, IMEI and Android ID.
                    BeaconConfig beaconConfig = BeaconConfig.builder()
                            .collectMACEnable(false)
                            .collectIMEIEnable(false)
                            .collectAndroidIdEnable(false)
                            .build();

                    BeaconReport beaconReport = BeaconReport.getInstance();
                    beaconReport.setLogAble(false);
                    beaconReport.setChannelID(channelD);
                    beaconReport.setAppVersion(appVersion);

                    // isPrint picks one of two app keys; any exception during startup is printed
                    // and swallowed, so a failed init is not reported to the caller.
                    beaconReport.start(context, isPrint ? "YOUR_BEACON_APP_KEY_1" : "YOUR_BEACON_APP_KEY_2", beaconConfig);
                    Log.d("beaconTest", "TencentLiveReport init appkey = " + (isPrint ? "YOUR_BEACON_APP_KEY_1" : "YOUR_BEACON_APP_KEY_2"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 获取埋点Task
     */
    public static TencentLiveReportTask createTask() {
        // Returns a new task each time, so parameters never carry over between events.
        return new TencentLiveReportTaskImpl();
    }

}
