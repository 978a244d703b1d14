/*
 * Callback that receives one network detection step and its result, with an int array and a string
 * status map.
 */
package com.tencent.ilivesdk.changevideorateservice_interface.model;

import java.util.Map;

/**
 * 网络检测回调
 */

public interface AudNetworkDetectListener {
    void onNetworkDetect(int[] listArray, int aDetectStep, int aStepResult, Map<String, String> netStatusInfoMap);
}
