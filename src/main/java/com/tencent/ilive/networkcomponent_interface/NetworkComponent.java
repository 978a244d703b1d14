/*
 * Takes its helper object through setAdapter, then start and stop bracket the monitoring period.
 */
package com.tencent.ilive.networkcomponent_interface;

import com.tencent.ilive.uicomponent.UIOuter;

/**
 * 网络监控组件，用于提供对网络状态的监控
 */
public interface NetworkComponent extends UIOuter {
    void setAdapter(NetworkComponentAdapter adapter);
    void start();
    void stop();
}
