/*
 * Reporting backend behind IReporter, held as an eagerly built process-wide singleton. init
 * installs the logger, initializes the shared SDKBaseInfo state with the app id, and keeps the id
 * for getAppId. Most other methods read static SDKBaseInfo or ApnInfo state rather than fields of
 * this object, so their results depend on init having run.
 */
package com.tencent.wns.report;

import android.os.Handler;

import com.tencent.wns.report.common.SDKBaseInfo;
import com.tencent.wns.report.common.base.ApnInfo;
import com.tencent.wns.report.common.base.HLAccInitParam;
import com.tencent.wns.report.common.event.UserActionWrapper;
import com.tencent.wns.report.common.utils.HLAccLog;

import java.util.Map;

public class ReporterImpl implements IReporter {

    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    public static ReporterImpl instance = new ReporterImpl();

    private int appId;

    public static ReporterImpl getInstance() {
        return instance;
    }

    @Override
    public boolean init(int appId, IHLAccConfig config, IHLAccLog log) {
        // A null config fails before any shared state changes, leaving the logger, SDKBaseInfo and
        // appId untouched; WNSReporter then keeps no reporter.
        if (config == null) {
            return false;
        }

        HLAccLog.setLogger(log);

        SDKBaseInfo.init(appId, new HLAccInitParam(appId), config);
        this.appId = appId;

        return true;
    }

    @Override
    public String getSdkVersion() {
        return SDKBaseInfo.appName;
    }

    @Override
    public boolean isNetworkAvailable() {
        return ApnInfo.isNetworkAvailable();
    }

    @Override
    public Handler getHandler() {
        return SDKBaseInfo.getWorkHandler();
    }

    @Override
    public void onNetworkChanged() {
        // With no work handler the network change is dropped; otherwise ApnInfo.updateApn runs
        // later on the handler's thread, not the caller's.
        if (SDKBaseInfo.getWorkHandler() != null) {
            SDKBaseInfo.getWorkHandler().post(new Runnable() {

                @Override
                public void run() {
                    ApnInfo.updateApn();
                }
            });
        }
    }

    @Override
    public int getApnId() {
        return ApnInfo.getApnId();
    }

    @Override
    public int getNetworkType() {
        return ApnInfo.getNetworkType();
    }

    @Override
    public String getPackageName() {
        return SDKBaseInfo.getPackageName();
    }

    @Override
    public boolean reportEvent(String eventName, boolean succ, Map<String, String> params, boolean realtime, long startTime) {
        // Passes true as the fifth argument to UserActionWrapper and forwards the last argument
        // unchanged.
        return UserActionWrapper.reportUserAction(eventName, succ, params, realtime, true, startTime);
    }

    @Override
    public String getAppId() {
        // Decimal text of the stored id, "0" before a successful init.
        return String.valueOf(appId);
    }

    @Override
    public void setLogLevel(int logLevel) {
        SDKBaseInfo.setAppId(logLevel);
    }
    
}
