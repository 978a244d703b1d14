/*
 * Contract for the statistics backend that WNSReporter drives. It is initialized with a config and
 * a logger, then reports named events with string parameters. It exposes a Handler for background
 * work and answers network, APN, package and app-id queries.
 */
package com.tencent.wns.report;

import android.os.Handler;

import java.util.Map;

/**
 * 外部统计接口
 */
public interface IReporter {

    /**
     * init of sdk config
     */
    boolean init(int param, IHLAccConfig config, IHLAccLog log);

    String getSdkVersion();

    boolean isNetworkAvailable();

    Handler getHandler();

    void onNetworkChanged();

    int getApnId();

    int getNetworkType();

    String getPackageName();

    boolean reportEvent(String eventName, boolean succ, Map<String, String> params, boolean realtime, long endtime);

    String getAppId();

    void setLogLevel(int logLevel);


}
