/*
 * Result of AVMediaServiceInterface.init, reported as success or failure without any detail.
 */
package com.tencent.ilivesdk.avmediaservice_interface;

public interface AvInitCallBack {
    void onSuccess();
    void onFailure();
}
