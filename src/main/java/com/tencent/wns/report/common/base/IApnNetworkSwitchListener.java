package com.tencent.wns.report.common.base;

/**
 * 网络状态监听
 */

public interface IApnNetworkSwitchListener {
}
