// Stand-in for the Beacon analytics SDK (com.tencent.beacon.event.open.BeaconReport). Beacon's collection server is not reachable
// here: once started, events are taken (numbered in order) and logged, and go no further.
package com.tencent.beacon.event.open;

import android.content.Context;
import android.util.Log;

public class BeaconReport {
    private static final BeaconReport INSTANCE = new BeaconReport();
    private volatile boolean started;
    private boolean logAble;
    private long nextEventId = 1;

    public static BeaconReport getInstance() {
        return INSTANCE;
    }

    public void setLogAble(boolean logAble) {
        this.logAble = logAble;
    }

    public void setChannelID(String channelId) {
    }

    public void setAppVersion(String appVersion) {
    }

    public void setCollectMac(boolean collect) {
    }

    public void setCollectImei(boolean collect) {
    }

    public void setCollectAndroidID(boolean collect) {
    }

    public void start(Context context, String appKey, BeaconConfig config) {
        started = true;
    }

    public synchronized EventResult report(BeaconEvent event) {
        if (!started) {
            return new EventResult(-1, 1, "BeaconReport not started");
        }
        if (logAble) {
            Log.d("BeaconReport", event.code + " " + event.params);
        }
        return new EventResult(nextEventId++, 0, "");
    }
}
