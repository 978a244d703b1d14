/*
 * Result of Reachabilility.getNetworkStatus: no network, Wi-Fi, or any other connection.
 */
package com.tencent.hy.common.utils;

public enum NetworkStatus {
    NotReachable,
    ReachableViaWiFi,
    ReachableViaWWAN
}
